/*
 * Shows no screen of its own. When created, it starts GamePlayActivity with a copy of the extras
 * it was launched with and then finishes at once, so going back from the game skips it.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The stop ImageSelectionActivity makes on every fifth pick: it hands the pick's extras on to
 * GamePlayActivity and closes.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, GamePlayActivity.class).putExtras(getIntent()));
        finish();
    }
}
