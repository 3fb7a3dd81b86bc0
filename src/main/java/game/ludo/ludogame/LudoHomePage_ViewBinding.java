/*
 * Binds and unbinds LudoHomePage's two image fields for ButterKnife. The one-argument constructor
 * looks up views from the activity's decor view, and findRequiredViewAsType throws if an id is
 * missing or is not an ImageView. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LudoHomePage_ViewBinding implements Unbinder {
    public LudoHomePage target;

    @UiThread
    public LudoHomePage_ViewBinding(LudoHomePage target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LudoHomePage_ViewBinding(LudoHomePage target, View source) {
        this.target = target;
        target.btnpuzzle = Utils.findRequiredViewAsType(source, R.id.btnpuzzle, "field 'btnpuzzle'", ImageView.class);
        target.btnLudo = Utils.findRequiredViewAsType(source, R.id.btnLudo, "field 'btnLudo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LudoHomePage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnpuzzle = null;
        target.btnLudo = null;
    }
}
