/*
 * Connects HomeActivity's @BindView fields to views found under a root view, and sets those fields
 * back to null on unbind.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import game.ludo.ludogame.R;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type, so a layout mismatch shows up at bind time.
    target.laysetting = Utils.findRequiredViewAsType(source, R.id.laysetting, "field 'laysetting'", LinearLayout.class);
    target.layplay = Utils.findRequiredViewAsType(source, R.id.layplay, "field 'layplay'", LinearLayout.class);
    target.layoffline = Utils.findRequiredViewAsType(source, R.id.layoffline, "field 'layoffline'", LinearLayout.class);
    target.laymoreapp = Utils.findRequiredViewAsType(source, R.id.laymoreapp, "field 'laymoreapp'", LinearLayout.class);
    target.layShareApp = Utils.findRequiredViewAsType(source, R.id.layShareApp, "field 'layShareApp'", LinearLayout.class);
    target.layRateApp = Utils.findRequiredViewAsType(source, R.id.layRateApp, "field 'layRateApp'", LinearLayout.class);
    target.adViewb = Utils.findRequiredViewAsType(source, R.id.adViewb, "field 'adViewb'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one set target to null. After unbinding, every
    // bound field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laysetting = null;
    target.layplay = null;
    target.layoffline = null;
    target.laymoreapp = null;
    target.layShareApp = null;
    target.layRateApp = null;
    target.adViewb = null;
  }
}
