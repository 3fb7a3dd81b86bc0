/*
 * Looks up the load-more progress bar and button in a row view and stores them in the holder's
 * fields; unbind nulls those fields and drops the holder reference.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.ludo.ludogame.R;

public class CharListPuzzleActivity$MovieAdapter$ProgressBarViewHolder_ViewBinding implements Unbinder {
  public CharListPuzzleActivity.MovieAdapter.ProgressBarViewHolder target;

  @UiThread
  public CharListPuzzleActivity$MovieAdapter$ProgressBarViewHolder_ViewBinding(CharListPuzzleActivity.MovieAdapter.ProgressBarViewHolder target, View source) {
    this.target = target;

    target.loadMoreProBar = Utils.findRequiredViewAsType(source, R.id.load_more_proBar, "field 'loadMoreProBar'", ProgressBar.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharListPuzzleActivity.MovieAdapter.ProgressBarViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreProBar = null;
    target.btnLoadMore = null;
  }
}
