/*
 * Forwarding activity: it opens MyRummyIndiano with the stored "playername" as "nome" and finishes
 * itself, so Back skips it.
 */
package game.ludo.ludogame.rummy;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.rummy.rummyhelper.SharedPrefHelper;

/**
 * The "Play" button's target: seats the player, under the profile's name, at a table against the
 * three computer players.
 */
public class RummyPlayersActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MyRummyIndiano.class);
        // If no name is stored, null is passed and MyRummyIndiano falls back to Guest.
        intent.putExtra("nome", new SharedPrefHelper(this).getString("playername"));
        startActivity(intent);
        finish();
    }
}
