/*
 * Wires the activity's @BindView fields to real views. The two-argument constructor looks up each
 * of the 25 ids under a root view, checks that the view found has the declared type, and stores it
 * in the matching field. unbind reverses this by nulling every field and dropping the activity
 * reference, and it may run only once. The one-argument constructor uses the window's decor view
 * as that root, so the layout must already be set.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * target holds the bound activity while the bindings are live and is null after unbind, which is
 * how a second unbind is detected.
 */
public class LudoVsCompActivity_ViewBinding implements Unbinder {
    public LudoVsCompActivity target;

    /**
     * The decor view contains everything set with setContentView, so building this binding before
     * that call leaves the required ids unfound.
     */
    @UiThread
    public LudoVsCompActivity_ViewBinding(LudoVsCompActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LudoVsCompActivity_ViewBinding(LudoVsCompActivity target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception naming the field in the quoted string when
        // the id is missing or the view has another type, instead of leaving a null or wrongly
        // typed field for later code.
        target.txtnameplayer3 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer3, "field 'txtnameplayer3'", TextView.class);
        target.imgplayer34 = Utils.findRequiredViewAsType(source, R.id.imgplayer3_4, "field 'imgplayer34'", CircularImageView.class);
        target.imgplayer32 = Utils.findRequiredViewAsType(source, R.id.imgplayer3_2, "field 'imgplayer32'", CircularImageView.class);
        target.imgplayer31 = Utils.findRequiredViewAsType(source, R.id.imgplayer3_1, "field 'imgplayer31'", CircularImageView.class);
        target.imgplayer3 = Utils.findRequiredViewAsType(source, R.id.imgplayer3, "field 'imgplayer3'", CircularImageView.class);
        target.layPlayer3 = Utils.findRequiredViewAsType(source, R.id.lay_player3, "field 'layPlayer3'", LinearLayout.class);
        target.imgplayer2 = Utils.findRequiredViewAsType(source, R.id.imgplayer2, "field 'imgplayer2'", CircularImageView.class);
        target.imgplayer21 = Utils.findRequiredViewAsType(source, R.id.imgplayer2_1, "field 'imgplayer21'", CircularImageView.class);
        target.imgplayer23 = Utils.findRequiredViewAsType(source, R.id.imgplayer2_3, "field 'imgplayer23'", CircularImageView.class);
        target.imgplayer24 = Utils.findRequiredViewAsType(source, R.id.imgplayer2_4, "field 'imgplayer24'", CircularImageView.class);
        target.txtnameplayer2 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer2, "field 'txtnameplayer2'", TextView.class);
        target.layPlayer2 = Utils.findRequiredViewAsType(source, R.id.lay_player2, "field 'layPlayer2'", LinearLayout.class);
        target.boardView = Utils.findRequiredViewAsType(source, R.id.LudoVsCompView, "field 'boardView'", LudoVsCompView.class);
        target.txtnameplayer4 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer4, "field 'txtnameplayer4'", TextView.class);
        target.imgplayer43 = Utils.findRequiredViewAsType(source, R.id.imgplayer4_3, "field 'imgplayer43'", CircularImageView.class);
        target.imgplayer42 = Utils.findRequiredViewAsType(source, R.id.imgplayer4_2, "field 'imgplayer42'", CircularImageView.class);
        target.imgplayer41 = Utils.findRequiredViewAsType(source, R.id.imgplayer4_1, "field 'imgplayer41'", CircularImageView.class);
        target.imgplayer4 = Utils.findRequiredViewAsType(source, R.id.imgplayer4, "field 'imgplayer4'", CircularImageView.class);
        target.layPlayer4 = Utils.findRequiredViewAsType(source, R.id.lay_player4, "field 'layPlayer4'", LinearLayout.class);
        target.imgplayer1 = Utils.findRequiredViewAsType(source, R.id.imgplayer1, "field 'imgplayer1'", CircularImageView.class);
        target.imgplayer12 = Utils.findRequiredViewAsType(source, R.id.imgplayer1_2, "field 'imgplayer12'", CircularImageView.class);
        target.imgplayer13 = Utils.findRequiredViewAsType(source, R.id.imgplayer1_3, "field 'imgplayer13'", CircularImageView.class);
        target.imgplayer14 = Utils.findRequiredViewAsType(source, R.id.imgplayer1_4, "field 'imgplayer14'", CircularImageView.class);
        target.txtnameplayer1 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer1, "field 'txtnameplayer1'", TextView.class);
        target.layPlayer1 = Utils.findRequiredViewAsType(source, R.id.lay_player1, "field 'layPlayer1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and the field is cleared first, so the binding
        // already reads as cleared while the view fields are being nulled.
        LudoVsCompActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtnameplayer3 = null;
        target.imgplayer34 = null;
        target.imgplayer32 = null;
        target.imgplayer31 = null;
        target.imgplayer3 = null;
        target.layPlayer3 = null;
        target.imgplayer2 = null;
        target.imgplayer21 = null;
        target.imgplayer23 = null;
        target.imgplayer24 = null;
        target.txtnameplayer2 = null;
        target.layPlayer2 = null;
        target.boardView = null;
        target.txtnameplayer4 = null;
        target.imgplayer43 = null;
        target.imgplayer42 = null;
        target.imgplayer41 = null;
        target.imgplayer4 = null;
        target.layPlayer4 = null;
        target.imgplayer1 = null;
        target.imgplayer12 = null;
        target.imgplayer13 = null;
        target.imgplayer14 = null;
        target.txtnameplayer1 = null;
        target.layPlayer1 = null;
    }
}
