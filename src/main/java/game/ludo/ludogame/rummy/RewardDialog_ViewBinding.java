/*
 * Binds RewardDialog's ad banner and close layout from the activity's decor view or from a given
 * root. Binding throws if either id is missing or has another type. unbind sets both fields to
 * null.
 */
package game.ludo.ludogame.rummy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import game.ludo.ludogame.R;

public class RewardDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  public RewardDialog target;

  @UiThread
  public RewardDialog_ViewBinding(RewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDialog_ViewBinding(RewardDialog target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.btnclose = Utils.findRequiredViewAsType(source, R.id.btnclose, "field 'btnclose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.btnclose = null;
  }
}
