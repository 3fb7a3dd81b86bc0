/*
 * A Butter Knife binding for MarkerDoneActivity. The constructor looks up fifteen views by id and
 * writes each into the activity's matching field, and unbind sets the same fields back to null.
 * The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set; the two-argument form searches whatever root it is given. Each
 * lookup throws, naming the field, if the id is missing or the view has another class, so the
 * layout and the activity's fields must change together.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MarkerDoneActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind; unbind treats null as its
   * already-cleared mark.
   */
  public MarkerDoneActivity target;

  @UiThread
  public MarkerDoneActivity_ViewBinding(MarkerDoneActivity target) {
    // The decor view is the window's root, so every view of the activity's layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerDoneActivity_ViewBinding(MarkerDoneActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when a lookup fails; it does not affect
    // which view is found.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.framemarkerplayer1 = Utils.findRequiredViewAsType(source, R.id.framemarkerplayer1, "field 'framemarkerplayer1'", FrameLayout.class);
    target.framemarkerplayer2 = Utils.findRequiredViewAsType(source, R.id.framemarkerplayer2, "field 'framemarkerplayer2'", FrameLayout.class);
    target.framemarkerplayer3 = Utils.findRequiredViewAsType(source, R.id.framemarkerplayer3, "field 'framemarkerplayer3'", FrameLayout.class);
    target.framemarkerplayer4 = Utils.findRequiredViewAsType(source, R.id.framemarkerplayer4, "field 'framemarkerplayer4'", FrameLayout.class);
    target.player1img = Utils.findRequiredViewAsType(source, R.id.player1img, "field 'player1img'", ImageView.class);
    target.player2img = Utils.findRequiredViewAsType(source, R.id.player2img, "field 'player2img'", ImageView.class);
    target.player3img = Utils.findRequiredViewAsType(source, R.id.player3img, "field 'player3img'", ImageView.class);
    target.player4img = Utils.findRequiredViewAsType(source, R.id.player4img, "field 'player4img'", ImageView.class);
    target.txtplayer1 = Utils.findRequiredViewAsType(source, R.id.txtplayer1, "field 'txtplayer1'", TextView.class);
    target.txtplayer2 = Utils.findRequiredViewAsType(source, R.id.txtplayer2, "field 'txtplayer2'", TextView.class);
    target.txtplayer3 = Utils.findRequiredViewAsType(source, R.id.txtplayer3, "field 'txtplayer3'", TextView.class);
    target.txtplayer4 = Utils.findRequiredViewAsType(source, R.id.txtplayer4, "field 'txtplayer4'", TextView.class);
    // This is required like the rest, so the layout must contain a LinearLayout with this id.
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDoneActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later line failed, the binding would already count
    // as released.
    this.target = null;

    // Releasing these lets the views be collected while the activity object lives on; any later
    // use of these fields by the activity meets null.
    target.btnCancel = null;
    target.btnDone = null;
    target.framemarkerplayer1 = null;
    target.framemarkerplayer2 = null;
    target.framemarkerplayer3 = null;
    target.framemarkerplayer4 = null;
    target.player1img = null;
    target.player2img = null;
    target.player3img = null;
    target.player4img = null;
    target.txtplayer1 = null;
    target.txtplayer2 = null;
    target.txtplayer3 = null;
    target.txtplayer4 = null;
    target.adViewContainer = null;
  }
}
