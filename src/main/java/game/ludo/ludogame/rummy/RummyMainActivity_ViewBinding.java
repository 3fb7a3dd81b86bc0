/*
 * Binds the rummy main activity's views by looking up each layout id in a root view and storing
 * the cast result in the activity's public fields, then clears those fields again on unbind. The
 * one-argument constructor passes the window's decor view as the root to the two-argument one, so
 * the activity's content must be set before binding. After unbind the instance holds no target,
 * and a second unbind fails.
 */
package game.ludo.ludogame.rummy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

import game.ludo.ludogame.R;

/**
 * Implements ButterKnife's Unbinder so the activity can keep this object and drop every bound view
 * reference when it is torn down.
 */
public class RummyMainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. It is set in the constructor and set to null by unbind, which is
     * how a repeated unbind is detected.
     */
    public RummyMainActivity target;

    @UiThread
    public RummyMainActivity_ViewBinding(RummyMainActivity target) {
        // The decor view contains the whole window hierarchy, so ids inflated through
        // setContentView are found from it. Binding before the layout is inflated would fail the
        // required lookups below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RummyMainActivity_ViewBinding(RummyMainActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent
        // from source or the view is not of the given class. The quoted field name is what appears
        // in that error message.
        target.shrebtn = Utils.findRequiredViewAsType(source, R.id.shrebtn, "field 'shrebtn'", RelativeLayout.class);
        target.ratebtn = Utils.findRequiredViewAsType(source, R.id.ratebtn, "field 'ratebtn'", RelativeLayout.class);
        target.infobtn = Utils.findRequiredViewAsType(source, R.id.infobtn, "field 'infobtn'", RelativeLayout.class);
        target.morebtn = Utils.findRequiredViewAsType(source, R.id.morebtn, "field 'morebtn'", RelativeLayout.class);
        target.txtpoints = Utils.findRequiredViewAsType(source, R.id.txtpoints, "field 'txtpoints'", TextView.class);
        target.imgplusbtn = Utils.findRequiredViewAsType(source, R.id.imgplusbtn, "field 'imgplusbtn'", ImageView.class);
        target.btnplus = Utils.findRequiredViewAsType(source, R.id.btnplus, "field 'btnplus'", RelativeLayout.class);
        target.imgprofile = Utils.findRequiredViewAsType(source, R.id.imgprofile, "field 'imgprofile'", CircularImageView.class);
        target.txtname = Utils.findRequiredViewAsType(source, R.id.txtname, "field 'txtname'", TextView.class);
        target.imgball = Utils.findRequiredViewAsType(source, R.id.imgball, "field 'imgball'", ImageView.class);
        target.txtadcount = Utils.findRequiredViewAsType(source, R.id.txtadcount, "field 'txtadcount'", TextView.class);
        target.textTimer = Utils.findRequiredViewAsType(source, R.id.textTimer, "field 'textTimer'", TextView.class);
        target.laytimer = Utils.findRequiredViewAsType(source, R.id.laytimer, "field 'laytimer'", LinearLayout.class);
        target.volta = Utils.findRequiredViewAsType(source, R.id.volta, "field 'volta'", ImageView.class);
        target.headnome = Utils.findRequiredViewAsType(source, R.id.headnome, "field 'headnome'", TextView.class);
        target.headpontos = Utils.findRequiredViewAsType(source, R.id.headpontos, "field 'headpontos'", TextView.class);
        target.headpp = Utils.findRequiredViewAsType(source, R.id.headpp, "field 'headpp'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
        target.icone = Utils.findRequiredViewAsType(source, R.id.icone, "field 'icone'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", LinearLayout.class);
        target.lblpoints = Utils.findRequiredViewAsType(source, R.id.lblpoints, "field 'lblpoints'", TextView.class);
        target.balllay = Utils.findRequiredViewAsType(source, R.id.balllay, "field 'balllay'", RelativeLayout.class);
        target.perfil = Utils.findRequiredViewAsType(source, R.id.perfil, "field 'perfil'", Button.class);
        target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", Button.class);
        target.mural = Utils.findRequiredViewAsType(source, R.id.mural, "field 'mural'", Button.class);
        target.configs = Utils.findRequiredViewAsType(source, R.id.configs, "field 'configs'", Button.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", Button.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.txtsobre = Utils.findRequiredViewAsType(source, R.id.txtsobre, "field 'txtsobre'", TextView.class);
        // Field name and layout id differ here: mainFundo is read from main_fundo.
        target.mainFundo = Utils.findRequiredViewAsType(source, R.id.main_fundo, "field 'mainFundo'", RelativeLayout.class);
        target.laypoints = Utils.findRequiredViewAsType(source, R.id.laypoints, "field 'laypoints'", LinearLayout.class);
        target.layprofile = Utils.findRequiredViewAsType(source, R.id.layprofile, "field 'layprofile'", LinearLayout.class);
        target.adFrame = Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'adFrame'", LinearLayout.class);
        target.btnblockads = Utils.findRequiredViewAsType(source, R.id.btnblockads, "field 'btnblockads'", ImageView.class);
        target.jogar = Utils.findRequiredViewAsType(source, R.id.jogar, "field 'jogar'", ImageView.class);
        target.adViewm = Utils.findRequiredViewAsType(source, R.id.adViewm, "field 'adViewm'", AdView.class);
        // Likewise the tutorial button is read from the tutorialRummy id, not from an id named
        // after the field.
        target.tutorial = Utils.findRequiredViewAsType(source, R.id.tutorialRummy, "field 'tutorial'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first means a later call sees null and throws
        // instead of clearing twice.
        RummyMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so the views and their context
        // are no longer reachable through the activity. Any field added to the constructor needs a
        // matching line here.
        target.shrebtn = null;
        target.ratebtn = null;
        target.infobtn = null;
        target.morebtn = null;
        target.txtpoints = null;
        target.imgplusbtn = null;
        target.btnplus = null;
        target.imgprofile = null;
        target.txtname = null;
        target.imgball = null;
        target.txtadcount = null;
        target.textTimer = null;
        target.laytimer = null;
        target.volta = null;
        target.headnome = null;
        target.headpontos = null;
        target.headpp = null;
        target.header = null;
        target.icone = null;
        target.imageView = null;
        target.lblpoints = null;
        target.balllay = null;
        target.perfil = null;
        target.ranking = null;
        target.mural = null;
        target.configs = null;
        target.online = null;
        target.progress = null;
        target.txtsobre = null;
        target.mainFundo = null;
        target.laypoints = null;
        target.layprofile = null;
        target.adFrame = null;
        target.btnblockads = null;
        target.jogar = null;
        target.adViewm = null;
        target.tutorial = null;
    }
}
