/*
 * Finds the grid and the empty-folder text of OfflinePuzzleList's layout and stores them in its
 * fields before onCreate uses them, then clears them on unbind.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.ludo.ludogame.R;

public class OfflinePuzzleList_ViewBinding implements Unbinder {
  public OfflinePuzzleList target;

  @UiThread
  public OfflinePuzzleList_ViewBinding(OfflinePuzzleList target) {
    // Uses the window's decor view as root, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflinePuzzleList_ViewBinding(OfflinePuzzleList target, View source) {
    this.target = target;

    target.recfavart = Utils.findRequiredViewAsType(source, R.id.recfavart, "field 'recfavart'", RecyclerView.class);
    target.txtnotexist = Utils.findRequiredViewAsType(source, R.id.txtnotexist, "field 'txtnotexist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePuzzleList target = this.target;
    // Only one unbind is allowed; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recfavart = null;
    target.txtnotexist = null;
  }
}
