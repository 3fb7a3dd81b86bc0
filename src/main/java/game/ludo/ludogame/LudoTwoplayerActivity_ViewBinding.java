/*
 * Assigns the activity's view fields by looking each id up under a root view and casting it, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * root, so it only works after the content view is set. findRequiredViewAsType throws when an id
 * is missing or has the wrong type, naming the quoted field. unbind works once: the held activity
 * reference marks live bindings, and a second call throws IllegalStateException.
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

public class LudoTwoplayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind clears it first so that a repeated call can be
     * detected.
     */
    public LudoTwoplayerActivity activity;

    @UiThread
    public LudoTwoplayerActivity_ViewBinding(LudoTwoplayerActivity ludoTwoplayerActivity) {
        this(ludoTwoplayerActivity, ludoTwoplayerActivity.getWindow().getDecorView());
    }

    @UiThread
    public LudoTwoplayerActivity_ViewBinding(LudoTwoplayerActivity ludoTwoplayerActivity, View view) {
        this.activity = ludoTwoplayerActivity;
        // The quoted description appears in the exception message when the view is absent or of
        // another type.
        ludoTwoplayerActivity.boardView = Utils.findRequiredViewAsType(view, R.id.LudoTwoplayerView, "field 'boardView'", LudoTwoplayerView.class);
        ludoTwoplayerActivity.txtnameplayer2 = Utils.findRequiredViewAsType(view, R.id.txtnameplayer2, "field 'txtnameplayer2'", TextView.class);
        ludoTwoplayerActivity.imgplayer2 = Utils.findRequiredViewAsType(view, R.id.imgplayer2, "field 'imgplayer2'", CircularImageView.class);
        ludoTwoplayerActivity.layPlayer2 = Utils.findRequiredViewAsType(view, R.id.lay_player2, "field 'layPlayer2'", LinearLayout.class);
        ludoTwoplayerActivity.imgplayer1 = Utils.findRequiredViewAsType(view, R.id.imgplayer1, "field 'imgplayer1'", CircularImageView.class);
        ludoTwoplayerActivity.txtnameplayer1 = Utils.findRequiredViewAsType(view, R.id.txtnameplayer1, "field 'txtnameplayer1'", TextView.class);
        ludoTwoplayerActivity.layPlayer1 = Utils.findRequiredViewAsType(view, R.id.lay_player1, "field 'layPlayer1'", LinearLayout.class);
        ludoTwoplayerActivity.imgplayer21 = Utils.findRequiredViewAsType(view, R.id.imgplayer2_1, "field 'imgplayer21'", CircularImageView.class);
        ludoTwoplayerActivity.imgplayer12 = Utils.findRequiredViewAsType(view, R.id.imgplayer1_2, "field 'imgplayer12'", CircularImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LudoTwoplayerActivity ludoTwoplayerActivity = this.activity;
        if (ludoTwoplayerActivity != null) {
            this.activity = null;
            // Nulling each field drops this binding's references to the views, so the bound fields
            // are null again after unbinding.
            ludoTwoplayerActivity.boardView = null;
            ludoTwoplayerActivity.txtnameplayer2 = null;
            ludoTwoplayerActivity.imgplayer2 = null;
            ludoTwoplayerActivity.layPlayer2 = null;
            ludoTwoplayerActivity.imgplayer1 = null;
            ludoTwoplayerActivity.txtnameplayer1 = null;
            ludoTwoplayerActivity.layPlayer1 = null;
            ludoTwoplayerActivity.imgplayer21 = null;
            ludoTwoplayerActivity.imgplayer12 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
