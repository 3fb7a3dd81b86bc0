/*
 * A Butter Knife binding for the SelectCelebrity screen. It pulls twenty-five views out of the
 * layout by id into the activity's fields, and unbind nulls exactly the same set. The one-argument
 * constructor searches from the window's decor view, so it needs the content view already set; the
 * two-argument form takes any root. Every lookup is required: if an id is missing or its view has
 * another class, construction throws with the field named, and fields assigned before that point
 * stay set. The bound views are the OK and cancel buttons, four player slots with a picture and a
 * label each, a toolbar, the search controls and the RecyclerView reccountry.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.Button;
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

public class SelectCelebrity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind, and null afterwards marks the bindings as cleared.
   */
  public SelectCelebrity target;

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target) {
    // Delegates with the decor view as the root, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target, View source) {
    this.target = target;

    target.btnok = Utils.findRequiredViewAsType(source, R.id.btnok, "field 'btnok'", Button.class);
    target.btncancel = Utils.findRequiredViewAsType(source, R.id.btncancel, "field 'btncancel'", Button.class);
    // imgplay1 to imgplay4, and imgplay below, are typed LinearLayout, so the layout must declare
    // these ids on LinearLayouts.
    target.imgplay1 = Utils.findRequiredViewAsType(source, R.id.imgplay1, "field 'imgplay1'", LinearLayout.class);
    target.imgplay2 = Utils.findRequiredViewAsType(source, R.id.imgplay2, "field 'imgplay2'", LinearLayout.class);
    target.imgplay3 = Utils.findRequiredViewAsType(source, R.id.imgplay3, "field 'imgplay3'", LinearLayout.class);
    target.imgplay4 = Utils.findRequiredViewAsType(source, R.id.imgplay4, "field 'imgplay4'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgrefresh = Utils.findRequiredViewAsType(source, R.id.imgrefresh, "field 'imgrefresh'", ImageView.class);
    target.imgplay = Utils.findRequiredViewAsType(source, R.id.imgplay, "field 'imgplay'", LinearLayout.class);
    // btnsearch, btClear and imgfav are ImageButtons; the layout's views with these ids must match
    // that class.
    target.btnsearch = Utils.findRequiredViewAsType(source, R.id.btnsearch, "field 'btnsearch'", ImageButton.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", ImageButton.class);
    target.btnsLay = Utils.findRequiredViewAsType(source, R.id.btns_lay, "field 'btnsLay'", LinearLayout.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgfav, "field 'imgfav'", ImageButton.class);
    // The search text field sits inside searchBar, a CardView from the AndroidX cardview library.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
    // The RecyclerView must be the AndroidX class; a view from another RecyclerView package would
    // fail the type check.
    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
    // Each slot N pairs txtimgplayerN, a CircularImageView, with lblplayN, its TextView.
    target.txtimgplayer1 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer1, "field 'txtimgplayer1'", CircularImageView.class);
    target.lblplay1 = Utils.findRequiredViewAsType(source, R.id.lblplay1, "field 'lblplay1'", TextView.class);
    target.txtimgplayer2 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer2, "field 'txtimgplayer2'", CircularImageView.class);
    target.lblplay2 = Utils.findRequiredViewAsType(source, R.id.lblplay2, "field 'lblplay2'", TextView.class);
    target.txtimgplayer3 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer3, "field 'txtimgplayer3'", CircularImageView.class);
    target.lblplay3 = Utils.findRequiredViewAsType(source, R.id.lblplay3, "field 'lblplay3'", TextView.class);
    target.txtimgplayer4 = Utils.findRequiredViewAsType(source, R.id.txtimgplayer4, "field 'txtimgplayer4'", CircularImageView.class);
    target.lblplay4 = Utils.findRequiredViewAsType(source, R.id.lblplay4, "field 'lblplay4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCelebrity target = this.target;
    // A second unbind throws here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the views can be collected while the
    // activity object remains.
    target.btnok = null;
    target.btncancel = null;
    target.imgplay1 = null;
    target.imgplay2 = null;
    target.imgplay3 = null;
    target.imgplay4 = null;
    target.toolbar = null;
    target.imgrefresh = null;
    target.imgplay = null;
    target.btnsearch = null;
    target.btClear = null;
    target.btnsLay = null;
    target.topview = null;
    target.imgfav = null;
    target.etSearch = null;
    target.searchBar = null;
    target.reccountry = null;
    target.txtimgplayer1 = null;
    target.lblplay1 = null;
    target.txtimgplayer2 = null;
    target.lblplay2 = null;
    target.txtimgplayer3 = null;
    target.lblplay3 = null;
    target.txtimgplayer4 = null;
    target.lblplay4 = null;
  }
}
