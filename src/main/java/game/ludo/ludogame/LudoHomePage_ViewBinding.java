package game.ludo.ludogame;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binder for LudoHomePage: it fills both image fields on construction and nulls them in unbind.
 */
public class LudoHomePage_ViewBinding implements Unbinder {
    public LudoHomePage target;

    @UiThread
    public LudoHomePage_ViewBinding(LudoHomePage target2) {
        // Uses the decor view as the lookup root, so the content view must already be set.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public LudoHomePage_ViewBinding(LudoHomePage target2, View source) {
        this.target = target2;
        // A missing view, or one of the wrong type, throws here instead of leaving the field null.
        target2.btnpuzzle = Utils.findRequiredViewAsType(source, R.id.btnpuzzle, "field 'btnpuzzle'", ImageView.class);
        target2.btnLudo = Utils.findRequiredViewAsType(source, R.id.btnLudo, "field 'btnLudo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LudoHomePage target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind fails with IllegalStateException.
        this.target = null;
        target2.btnpuzzle = null;
        target2.btnLudo = null;
    }
}
