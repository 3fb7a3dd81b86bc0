package game.ludo.ludogame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LudoMainSubCompActivity_ViewBinding implements Unbinder {
    public LudoMainSubCompActivity target;

    /**
     * Binds against the window's decor view, so it must run after setContentView.
     */
    @UiThread
    public LudoMainSubCompActivity_ViewBinding(LudoMainSubCompActivity target2) {
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public LudoMainSubCompActivity_ViewBinding(LudoMainSubCompActivity target2, View source) {
        this.target = target2;
        target2.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target2.btnLudoVsCompMultiplayer = Utils.findRequiredViewAsType(source, R.id.btnLudoVsCompMultiplayer, "field 'btnLudoVsCompMultiplayer'", ImageView.class);
        target2.btnLudoVsCompTwoPlayer = Utils.findRequiredViewAsType(source, R.id.btnLudoVsCompTwoPlayer, "field 'btnLudoVsCompTwoPlayer'", ImageView.class);
        target2.bottomMenuLay = Utils.findRequiredViewAsType(source, R.id.bottom_menu_lay, "field 'bottomMenuLay'", LinearLayout.class);
        target2.imgbanner = Utils.findRequiredViewAsType(source, R.id.imgbanner, "field 'imgbanner'", LinearLayout.class);
        target2.btnMoreapp = Utils.findRequiredViewAsType(source, R.id.btnMoreapp, "field 'btnMoreapp'", ImageView.class);
        target2.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    }

    /**
     * Only the first call is allowed. A second call throws because target was already cleared. It
     * nulls the bound fields so the binder no longer points at the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        LudoMainSubCompActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.imageView1 = null;
        target2.btnLudoVsCompMultiplayer = null;
        target2.btnLudoVsCompTwoPlayer = null;
        target2.bottomMenuLay = null;
        target2.imgbanner = null;
        target2.btnMoreapp = null;
        target2.adViewContainer = null;
    }
}
