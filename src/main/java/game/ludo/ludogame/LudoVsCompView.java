/*
 * Sets up the shared board with all four seats, the first flag false and the other three true, so
 * one person plays against three computer seats.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The four-seat board against the computer: a person plays red, the computer the other three.
 */
public class LudoVsCompView extends LudoBoardView {

    public LudoVsCompView(Context context, AttributeSet attrs) {
        super(context, attrs, new int[]{0, 1, 2, 3}, false, true, true, true);
    }

    /**
     * The cast requires a LudoVsCompActivity host; any other context throws here.
     */
    @Override
    protected void showWinner() {
        ((LudoVsCompActivity) getContext()).showExitDialog();
    }
}
