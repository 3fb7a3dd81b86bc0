/*
 * Binds the two views of one offline-puzzle grid cell, the thumbnail image and its clickable
 * container, into a Catview holder and releases them on unbind.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.ludo.ludogame.R;

public class OfflinePuzzleList$FavAdapter$Catview_ViewBinding implements Unbinder {
  public OfflinePuzzleList.FavAdapter.Catview target;

  @UiThread
  public OfflinePuzzleList$FavAdapter$Catview_ViewBinding(OfflinePuzzleList.FavAdapter.Catview target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the cell layout lacks either id or holds
    // another view type there.
    target.offlineimg = Utils.findRequiredViewAsType(source, R.id.offlineimg, "field 'offlineimg'", ImageView.class);
    target.layoffline = Utils.findRequiredViewAsType(source, R.id.layoffline, "field 'layoffline'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePuzzleList.FavAdapter.Catview target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineimg = null;
    target.layoffline = null;
  }
}
