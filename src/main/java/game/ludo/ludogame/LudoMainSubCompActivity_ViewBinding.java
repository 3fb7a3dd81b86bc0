/*
 * Binds seven views of LudoMainSubCompActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required and typed, so a missing or wrongly typed view fails during binding.
 */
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

    @UiThread
    public LudoMainSubCompActivity_ViewBinding(LudoMainSubCompActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LudoMainSubCompActivity_ViewBinding(LudoMainSubCompActivity target, View source) {
        this.target = target;
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target.btnLudoVsCompMultiplayer = Utils.findRequiredViewAsType(source, R.id.btnLudoVsCompMultiplayer, "field 'btnLudoVsCompMultiplayer'", ImageView.class);
        target.btnLudoVsCompTwoPlayer = Utils.findRequiredViewAsType(source, R.id.btnLudoVsCompTwoPlayer, "field 'btnLudoVsCompTwoPlayer'", ImageView.class);
        target.bottomMenuLay = Utils.findRequiredViewAsType(source, R.id.bottom_menu_lay, "field 'bottomMenuLay'", LinearLayout.class);
        target.imgbanner = Utils.findRequiredViewAsType(source, R.id.imgbanner, "field 'imgbanner'", LinearLayout.class);
        target.btnMoreapp = Utils.findRequiredViewAsType(source, R.id.btnMoreapp, "field 'btnMoreapp'", ImageView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LudoMainSubCompActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView1 = null;
        target.btnLudoVsCompMultiplayer = null;
        target.btnLudoVsCompTwoPlayer = null;
        target.bottomMenuLay = null;
        target.imgbanner = null;
        target.btnMoreapp = null;
        target.adViewContainer = null;
    }
}
