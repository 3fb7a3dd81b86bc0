/*
 * A Butter Knife binding for SelectRandomPlayers. It finds the close and play controls and a
 * banner AdView. For each of four player slots it also finds a circular picture, a container
 * layout, a name text and a progress bar. It stores all of them in the activity, and unbind nulls
 * them all. The one-argument constructor searches from the window's decor view, so it must run
 * after the content view is set. Lookups run in the order written, slot 4 down to slot 1, so the
 * first missing or wrongly typed id is the one reported in the thrown error.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class SelectRandomPlayers_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null is the already-cleared mark checked there.
   */
  public SelectRandomPlayers target;

  @UiThread
  public SelectRandomPlayers_ViewBinding(SelectRandomPlayers target) {
    // The decor view is the window's root, so it covers every view of the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRandomPlayers_ViewBinding(SelectRandomPlayers target, View source) {
    this.target = target;

    // btnclose and imgbtnplay are typed RelativeLayout, so the layout must declare these ids on
    // RelativeLayouts.
    target.btnclose = Utils.findRequiredViewAsType(source, R.id.btnclose, "field 'btnclose'", RelativeLayout.class);
    target.imgbtnplay = Utils.findRequiredViewAsType(source, R.id.imgbtnplay, "field 'imgbtnplay'", RelativeLayout.class);
    // This must be an AdView from the Google Mobile Ads library, matching the field's type.
    target.adViewbs = Utils.findRequiredViewAsType(source, R.id.adViewbs, "field 'adViewbs'", AdView.class);
    // Each slot N has four views: imgplayerN for the picture, relplayerN for its container,
    // txtplayerN for the text and progressN for the bar.
    target.imgplayer4 = Utils.findRequiredViewAsType(source, R.id.imgplayer4, "field 'imgplayer4'", CircularImageView.class);
    target.relplayer4 = Utils.findRequiredViewAsType(source, R.id.relplayer4, "field 'relplayer4'", RelativeLayout.class);
    target.txtplayer4 = Utils.findRequiredViewAsType(source, R.id.txtplayer4, "field 'txtplayer4'", TextView.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.imgplayer3 = Utils.findRequiredViewAsType(source, R.id.imgplayer3, "field 'imgplayer3'", CircularImageView.class);
    target.relplayer3 = Utils.findRequiredViewAsType(source, R.id.relplayer3, "field 'relplayer3'", RelativeLayout.class);
    target.txtplayer3 = Utils.findRequiredViewAsType(source, R.id.txtplayer3, "field 'txtplayer3'", TextView.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.imgplayer2 = Utils.findRequiredViewAsType(source, R.id.imgplayer2, "field 'imgplayer2'", CircularImageView.class);
    target.relplayer2 = Utils.findRequiredViewAsType(source, R.id.relplayer2, "field 'relplayer2'", RelativeLayout.class);
    target.txtplayer2 = Utils.findRequiredViewAsType(source, R.id.txtplayer2, "field 'txtplayer2'", TextView.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.imgplayer1 = Utils.findRequiredViewAsType(source, R.id.imgplayer1, "field 'imgplayer1'", CircularImageView.class);
    target.relplayer1 = Utils.findRequiredViewAsType(source, R.id.relplayer1, "field 'relplayer1'", RelativeLayout.class);
    target.txtplayer1 = Utils.findRequiredViewAsType(source, R.id.txtplayer1, "field 'txtplayer1'", TextView.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRandomPlayers target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields only drops the references; the views themselves are left as they are.
    target.btnclose = null;
    target.imgbtnplay = null;
    target.adViewbs = null;
    target.imgplayer4 = null;
    target.relplayer4 = null;
    target.txtplayer4 = null;
    target.progress4 = null;
    target.imgplayer3 = null;
    target.relplayer3 = null;
    target.txtplayer3 = null;
    target.progress3 = null;
    target.imgplayer2 = null;
    target.relplayer2 = null;
    target.txtplayer2 = null;
    target.progress2 = null;
    target.imgplayer1 = null;
    target.relplayer1 = null;
    target.txtplayer1 = null;
    target.progress1 = null;
  }
}
