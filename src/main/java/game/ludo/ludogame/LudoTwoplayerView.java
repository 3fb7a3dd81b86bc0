/*
 * Sets up the shared board for seats 0 and 2, with both false flags leaving neither seat to the
 * computer, and hands a win to the host activity.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two-player board: two people on opposite corners, red and yellow.
 */
public class LudoTwoplayerView extends LudoBoardView {

    public LudoTwoplayerView(Context context, AttributeSet attrs) {
        super(context, attrs, new int[]{0, 2}, false, false);
    }

    /**
     * The cast ties this view to a LudoTwoplayerActivity host; any other context throws
     * ClassCastException here.
     */
    @Override
    protected void showWinner() {
        ((LudoTwoplayerActivity) getContext()).requestExit();
    }
}
