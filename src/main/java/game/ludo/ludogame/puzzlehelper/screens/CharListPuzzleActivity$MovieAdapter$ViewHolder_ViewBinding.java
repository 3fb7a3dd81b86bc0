/*
 * Fills a person-card holder's five view fields by id from its row view, and unbind later nulls
 * those fields and drops the holder reference.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.ludo.ludogame.R;

public class CharListPuzzleActivity$MovieAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CharListPuzzleActivity.MovieAdapter.ViewHolder target;

  @UiThread
  public CharListPuzzleActivity$MovieAdapter$ViewHolder_ViewBinding(CharListPuzzleActivity.MovieAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is absent from
    // the row or holds a view of another type.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.animeTitleTxt = Utils.findRequiredViewAsType(source, R.id.anime_title_txt, "field 'animeTitleTxt'", TextView.class);
    target.episodesTxt = Utils.findRequiredViewAsType(source, R.id.episodes_txt, "field 'episodesTxt'", TextView.class);
    target.cardlay = Utils.findRequiredViewAsType(source, R.id.cardlay, "field 'cardlay'", CardView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharListPuzzleActivity.MovieAdapter.ViewHolder target = this.target;
    // Clearing this.target before nulling the fields makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.animeTitleTxt = null;
    target.episodesTxt = null;
    target.cardlay = null;
    target.layout = null;
  }
}
