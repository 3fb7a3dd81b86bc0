/*
 * Reuses the two-player screen unchanged and then hands the second seat of its board to the
 * computer.
 */
package game.ludo.ludogame;

import android.os.Bundle;

/**
 * One person against the computer: the two-player screen, with the computer in the second seat.
 */
public class LudoVsCompTwoplayerActivity extends LudoTwoplayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate so it acts on the board that the parent's setup leaves
        // in boardView.
        boardView.setComputers(false, true);
    }
}
