/*
 * Sends the user either to the privacy policy screen or to a menu whose three buttons each open
 * another activity. The policy check runs before setContentView, and finish plus return stop the
 * menu from being built or staying on the back stack.
 */
package game.ludo.ludogame;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.Fcm.PrivacyPolicyActivity;

/**
 * The Ludo hub every "home" path returns to. Until the privacy policy is accepted ("ppdialog" in
 * "ludo_pref"), it opens the policy screen instead.
 */
public class LudoMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as an empty string and fails the check, so a first launch always
        // opens the policy screen.
        if (!"accept".equals(getSharedPreferences("ludo_pref", MODE_PRIVATE).getString("ppdialog", ""))) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_ludo_main);
        findViewById(R.id.btnPlayFriends).setOnClickListener(v -> startActivity(new Intent(this, LudoMainSubActivity.class)));
        findViewById(R.id.btnPlayComputer).setOnClickListener(v -> startActivity(new Intent(this, LudoMainSubCompActivity.class)));
        findViewById(R.id.btnRummy).setOnClickListener(v -> startActivity(new Intent(this, game.ludo.ludogame.rummy.RummyMainActivity.class)));
    }
}
