/*
 * Connects PlayerRummyProfile's annotated view fields to the views of its layout, and releases
 * them again. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches any given root. Each id is looked up and cast to the field's type, and
 * the lookup fails when a view is absent or of another type. unbind clears the target and every
 * bound field, and may run only once.
 */
package game.ludo.ludogame.rummy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

import game.ludo.ludogame.R;

public class PlayerRummyProfile_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public PlayerRummyProfile target;

  @UiThread
  public PlayerRummyProfile_ViewBinding(PlayerRummyProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerRummyProfile_ViewBinding(PlayerRummyProfile target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong type; the quoted
    // text names the field in that error.
    target.imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgback'", ImageView.class);
    target.layprofile = Utils.findRequiredViewAsType(source, R.id.layprofile, "field 'layprofile'", LinearLayout.class);
    target.imgbtnsubmit = Utils.findRequiredViewAsType(source, R.id.imgbtnsubmit, "field 'imgbtnsubmit'", RelativeLayout.class);
    target.btnclose = Utils.findRequiredViewAsType(source, R.id.btnclose, "field 'btnclose'", RelativeLayout.class);
    target.lblplayerprof = Utils.findRequiredViewAsType(source, R.id.lblplayerprof, "field 'lblplayerprof'", TextView.class);
    target.laylplayerprof = Utils.findRequiredViewAsType(source, R.id.laylplayerprof, "field 'laylplayerprof'", LinearLayout.class);
    target.imgaddprof = Utils.findRequiredViewAsType(source, R.id.imgaddprof, "field 'imgaddprof'", CircularImageView.class);
    target.txtentername = Utils.findRequiredViewAsType(source, R.id.txtentername, "field 'txtentername'", EditText.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRummyProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.imgback = null;
    target.layprofile = null;
    target.imgbtnsubmit = null;
    target.btnclose = null;
    target.lblplayerprof = null;
    target.laylplayerprof = null;
    target.imgaddprof = null;
    target.txtentername = null;
    target.adView = null;
  }
}
