/*
 * Looks up the views of CharListPuzzleActivity's layout by id and stores each one in the matching
 * field of the activity, then clears those fields again on unbind. The one-argument constructor
 * binds against the window's decor view, so setContentView must have run first; the two-argument
 * one takes any root view. A binding can be used once: unbind may be called a single time, and a
 * second call throws.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import game.ludo.ludogame.R;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already released.
 */
public class CharListPuzzleActivity_ViewBinding implements Unbinder {
  public CharListPuzzleActivity target;

  @UiThread
  public CharListPuzzleActivity_ViewBinding(CharListPuzzleActivity target) {
    // The decor view is the root of the whole window, so every id from the content layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharListPuzzleActivity_ViewBinding(CharListPuzzleActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class, so a layout missing any of these views fails
    // here rather than later through a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtimgplayer1 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer1, "field 'txtimgplayer1'", CircularImageView.class);
    target.lblplay1 = Utils.findRequiredViewAsType(source, R.id.lblplay1, "field 'lblplay1'", TextView.class);
    target.imgplay1 = Utils.findRequiredViewAsType(source, R.id.imgplay1, "field 'imgplay1'", LinearLayout.class);
    target.txtimgplayer2 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer2, "field 'txtimgplayer2'", CircularImageView.class);
    target.lblplay2 = Utils.findRequiredViewAsType(source, R.id.lblplay2, "field 'lblplay2'", TextView.class);
    target.imgplay2 = Utils.findRequiredViewAsType(source, R.id.imgplay2, "field 'imgplay2'", LinearLayout.class);
    target.txtimgplayer3 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer3, "field 'txtimgplayer3'", CircularImageView.class);
    target.lblplay3 = Utils.findRequiredViewAsType(source, R.id.lblplay3, "field 'lblplay3'", TextView.class);
    target.imgplay3 = Utils.findRequiredViewAsType(source, R.id.imgplay3, "field 'imgplay3'", LinearLayout.class);
    target.txtimgplayer4 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer4, "field 'txtimgplayer4'", CircularImageView.class);
    target.lblplay4 = Utils.findRequiredViewAsType(source, R.id.lblplay4, "field 'lblplay4'", TextView.class);
    target.imgplay4 = Utils.findRequiredViewAsType(source, R.id.imgplay4, "field 'imgplay4'", LinearLayout.class);
    target.imgplay = Utils.findRequiredViewAsType(source, R.id.imgplay, "field 'imgplay'", LinearLayout.class);
    target.imgrefresh = Utils.findRequiredViewAsType(source, R.id.imgrefresh, "field 'imgrefresh'", ImageView.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    target.btnsearch = Utils.findRequiredViewAsType(source, R.id.btnsearch, "field 'btnsearch'", ImageButton.class);
    // The layout ids et_search, bt_clear and search_bar map to the camel-case fields etSearch,
    // btClear and searchBar, so the id and the field name are matched separately on these lines.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", ImageButton.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgfav, "field 'imgfav'", ImageButton.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // repeated unbind sees null and throws instead of clearing twice.
    CharListPuzzleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected if the activity object outlives its
    // layout.
    target.toolbar = null;
    target.txtimgplayer1 = null;
    target.lblplay1 = null;
    target.imgplay1 = null;
    target.txtimgplayer2 = null;
    target.lblplay2 = null;
    target.imgplay2 = null;
    target.txtimgplayer3 = null;
    target.lblplay3 = null;
    target.imgplay3 = null;
    target.txtimgplayer4 = null;
    target.lblplay4 = null;
    target.imgplay4 = null;
    target.imgplay = null;
    target.imgrefresh = null;
    target.topview = null;
    target.btnsearch = null;
    target.etSearch = null;
    target.btClear = null;
    target.imgfav = null;
    target.searchBar = null;
    target.reccountry = null;
  }
}
