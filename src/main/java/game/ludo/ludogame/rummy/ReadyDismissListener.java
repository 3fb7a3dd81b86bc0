/*
 * Closes the tutorial dialog once Next has become Ready, reaching it through the NextTabListener
 * and its PreviousTabListener.
 */
package game.ludo.ludogame.rummy;

import android.view.View;

public class ReadyDismissListener implements View.OnClickListener {

    public final NextTabListener next;

    public ReadyDismissListener(NextTabListener nextTabListener) {
        next = nextTabListener;
    }

    @Override
    public void onClick(View v) {
        next.previous.dialog.dismiss();
    }
}
