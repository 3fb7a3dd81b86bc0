/*
 * A Butter Knife binding for the load-more footer row of the celebrity list adapter. It finds the
 * row's progress bar and load-more button under the item view it is given, stores them in the
 * holder, and unbind clears both. Only a two-argument constructor exists, because a holder has no
 * window to search; the caller passes the row's root.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectCelebrity$MovieAdapter$ProgressBarViewHolder_ViewBinding implements Unbinder {
  public SelectCelebrity.MovieAdapter.ProgressBarViewHolder target;

  @UiThread
  public SelectCelebrity$MovieAdapter$ProgressBarViewHolder_ViewBinding(SelectCelebrity.MovieAdapter.ProgressBarViewHolder target, View source) {
    this.target = target;

    target.loadMoreProBar = Utils.findRequiredViewAsType(source, R.id.load_more_proBar, "field 'loadMoreProBar'", ProgressBar.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCelebrity.MovieAdapter.ProgressBarViewHolder target = this.target;
    // A repeated unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreProBar = null;
    target.btnLoadMore = null;
  }
}
