/*
 * Binds the activity's start-game text view and clears it again. The one-argument constructor uses
 * the window's decor view as the lookup root, the two-argument constructor finds the required
 * view, and unbind nulls both the activity field and the stored target.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import game.ludo.ludogame.R;

public class GamePlayActivity_ViewBinding implements Unbinder {
    public GamePlayActivity target;

    @UiThread
    public GamePlayActivity_ViewBinding(GamePlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePlayActivity_ViewBinding(GamePlayActivity target, View source) {
        this.target = target;

        target.txtstartgame = Utils.findRequiredViewAsType(source, R.id.txtstartgame, "field 'txtstartgame'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePlayActivity target = this.target;
        // A second unbind call finds the target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtstartgame = null;
    }
}
