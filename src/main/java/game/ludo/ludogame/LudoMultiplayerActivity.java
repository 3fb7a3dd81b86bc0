/*
 * Runs the parent onCreate first, since boardView must exist before its seats can be switched to
 * people.
 */
package game.ludo.ludogame;

import android.os.Bundle;

/**
 * Four friends on one board: the screen against the computer, with a person at every seat.
 */
public class LudoMultiplayerActivity extends LudoVsCompActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boardView.setComputers(false, false, false, false);
    }
}
