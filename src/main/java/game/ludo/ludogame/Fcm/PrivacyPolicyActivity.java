/*
 * Shows the privacy policy screen and lets the user continue only after ticking its checkbox.
 * Acceptance is recorded as "ppdialog"="accept" in the ludo_pref preferences before
 * LudoMainActivity starts.
 */
package game.ludo.ludogame.Fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public Button btnAccept;
    public CheckBox cbAccept;

    public final void initViews()
    {
        // Must run after setContentView, since findViewById searches the inflated layout and
        // returns null before it exists.
        btnAccept = findViewById(R.id.btnAccept);
        cbAccept = findViewById(R.id.cbAccept);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initViews();

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cbAccept.isChecked()){
                    SharedPreferences.Editor editor1 = getSharedPreferences("ludo_pref", MODE_PRIVATE).edit();
                    editor1.putString("ppdialog", "accept");
                    // apply() writes to disk in the background but updates the in-memory value at
                    // once, so the next activity can read it.
                    editor1.apply();
                    Intent intent = new Intent(getApplicationContext(), LudoMainActivity.class);
                    startActivity(intent);
                    // finish() removes this screen so Back from the main activity does not return
                    // to it.
                    finish();

                }else{

                    Toast.makeText(PrivacyPolicyActivity.this, "Please Accept Privacy Policy ", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
