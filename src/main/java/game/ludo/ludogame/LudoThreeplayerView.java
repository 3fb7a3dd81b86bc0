/*
 * Fixes the seats to colours 0, 1 and 2, all played by people, and passes a win to the hosting
 * activity's exit prompt.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The three-player board: three people, red, green and yellow.
 */
public class LudoThreeplayerView extends LudoBoardView {

    public LudoThreeplayerView(Context context, AttributeSet attrs) {
        super(context, attrs, new int[]{0, 1, 2}, false, false, false);
    }

    @Override
    protected void showWinner() {
        ((LudoThreeplayerActivity) getContext()).showExitPrompt();
    }
}
