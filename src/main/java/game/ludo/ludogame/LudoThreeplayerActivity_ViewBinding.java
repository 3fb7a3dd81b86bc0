/*
 * Connects LudoThreeplayerActivity's annotated fields to its views for ButterKnife. The
 * constructor looks up each ID under a root view, checks the view's type and stores it in the
 * matching field, and unbind sets those fields back to null. ButterKnife.bind in onCreate creates
 * it against the window's decor view, so it has to run after setContentView.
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

public class LudoThreeplayerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value marks the bindings as cleared.
     */
    public LudoThreeplayerActivity target;

    /**
     * Uses the window's decor view as the root, so the lookup can find every view in the
     * activity's content layout.
     */
    @UiThread
    public LudoThreeplayerActivity_ViewBinding(LudoThreeplayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LudoThreeplayerActivity_ViewBinding(LudoThreeplayerActivity target, View source) {
        this.target = target;

        target.imgplayer2 = Utils.findRequiredViewAsType(source, R.id.imgplayer2, "field 'imgplayer2'", CircularImageView.class);
        target.txtnameplayer2 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer2, "field 'txtnameplayer2'", TextView.class);
        target.layPlayer2 = Utils.findRequiredViewAsType(source, R.id.lay_player2, "field 'layPlayer2'", LinearLayout.class);
        target.txtnameplayer3 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer3, "field 'txtnameplayer3'", TextView.class);
        target.imgplayer3 = Utils.findRequiredViewAsType(source, R.id.imgplayer3, "field 'imgplayer3'", CircularImageView.class);
        target.layPlayer3 = Utils.findRequiredViewAsType(source, R.id.lay_player3, "field 'layPlayer3'", LinearLayout.class);
        target.boardView = Utils.findRequiredViewAsType(source, R.id.LudoThreeplayerView, "field 'boardView'", LudoThreeplayerView.class);
        target.imgplayer1 = Utils.findRequiredViewAsType(source, R.id.imgplayer1, "field 'imgplayer1'", CircularImageView.class);
        target.txtnameplayer1 = Utils.findRequiredViewAsType(source, R.id.txtnameplayer1, "field 'txtnameplayer1'", TextView.class);
        target.layPlayer1 = Utils.findRequiredViewAsType(source, R.id.lay_player1, "field 'layPlayer1'", LinearLayout.class);
        target.imgplayer32 = Utils.findRequiredViewAsType(source, R.id.imgplayer3_2, "field 'imgplayer32'", CircularImageView.class);
        target.imgplayer31 = Utils.findRequiredViewAsType(source, R.id.imgplayer3_1, "field 'imgplayer31'", CircularImageView.class);
        target.imgplayer21 = Utils.findRequiredViewAsType(source, R.id.imgplayer2_1, "field 'imgplayer21'", CircularImageView.class);
        target.imgplayer23 = Utils.findRequiredViewAsType(source, R.id.imgplayer2_3, "field 'imgplayer23'", CircularImageView.class);
        target.imgplayer12 = Utils.findRequiredViewAsType(source, R.id.imgplayer1_2, "field 'imgplayer12'", CircularImageView.class);
        target.imgplayer13 = Utils.findRequiredViewAsType(source, R.id.imgplayer1_3, "field 'imgplayer13'", CircularImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw rather than run again.
        LudoThreeplayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references, and any later use of
        // these fields reads null.
        target.imgplayer2 = null;
        target.txtnameplayer2 = null;
        target.layPlayer2 = null;
        target.txtnameplayer3 = null;
        target.imgplayer3 = null;
        target.layPlayer3 = null;
        target.boardView = null;
        target.imgplayer1 = null;
        target.txtnameplayer1 = null;
        target.layPlayer1 = null;
        target.imgplayer32 = null;
        target.imgplayer31 = null;
        target.imgplayer21 = null;
        target.imgplayer23 = null;
        target.imgplayer12 = null;
        target.imgplayer13 = null;
    }
}
