/*
 * Binds LudoMainSubActivity's imageView1, btnMoreApp and adViewContainer by resource id and clears
 * them again on unbind. A view that is missing or of the wrong type throws while the binding is
 * being constructed.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LudoMainSubActivity_ViewBinding implements Unbinder {
  public LudoMainSubActivity target;

  @UiThread
  public LudoMainSubActivity_ViewBinding(LudoMainSubActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LudoMainSubActivity_ViewBinding(LudoMainSubActivity target, View source) {
    this.target = target;

    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.btnMoreApp = Utils.findRequiredViewAsType(source, R.id.btn_more_app, "field 'btnMoreApp'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LudoMainSubActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.btnMoreApp = null;
    target.adViewContainer = null;
  }
}
