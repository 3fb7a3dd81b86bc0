/*
 * Settings screen for the rummy game, stored in the "PREFS_PRIVATE" preferences. Two radio groups
 * of three buttons each store an index under "card" and "mesa". Two seek bars store a position
 * under "cards" and "games". Each control starts from its stored value, and every change is
 * written back at once with apply. The seek bar handlers go through changeTxtCardSize and
 * changeTxtGameSpeed, which both show a label for the position and save it.
 */
package game.ludo.ludogame.rummy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.R;

public class RummyConfigActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; both change methods need it set before they run.
     */
    public SharedPreferences prefs;

    /**
     * Maps seek position 0..4 to a label and stores the position under "cards"; for example, 3
     * shows "Large". A position outside 0..4 keeps "Very small" but is still stored as given.
     */
    public void changeTxtCardSize(int pos) {
        String txt = "Very small";
        switch (pos) {
            case 0:
                txt = "Very small";
                break;
            case 1:
                txt = "Small";
                break;
            case 2:
                txt = "Normal";
                break;
            case 3:
                txt = "Large";
                break;
            case 4:
                txt = "Very large";
                break;
        }
        ((TextView) findViewById(R.id.config_cs)).setText(txt);
        prefs.edit().putInt("cards", pos).apply();
    }

    /**
     * Same scheme as the card size, stored under "games"; for example, 2 shows "Normal" and 4
     * shows "Very fast".
     */
    public void changeTxtGameSpeed(int pos) {
        String txt = "Very slow";
        switch (pos) {
            case 0:
                txt = "Very slow";
                break;
            case 1:
                txt = "Slow";
                break;
            case 2:
                txt = "Normal";
                break;
            case 3:
                txt = "Fast";
                break;
            case 4:
                txt = "Very fast";
                break;
        }
        ((TextView) findViewById(R.id.config_gs)).setText(txt);
        prefs.edit().putInt("games", pos).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);

        prefs = getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        // Reuses the main screen's shared background drawable when one is set; otherwise the
        // layout's own background stays.
        if (RummyMainActivity.fundo != null) {
            findViewById(R.id.config_tudo).setBackground(RummyMainActivity.fundo);
        }

        // Array order defines the stored index: the first button is 0, the third is 2.
        RadioButton[] cardButtons = new RadioButton[]{findViewById(R.id.config_card1), findViewById(R.id.config_card2), findViewById(R.id.config_card3)};
        RadioGroup rg = findViewById(R.id.config_group_card);

        // The stored index must be 0..2, because it indexes the three-button array directly.
        int choice = prefs.getInt("card", 0);

        rg.check(cardButtons[choice].getId());
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the position of the checked button; an id not in the array leaves 0.
                int c = 0;
                for (int i = 0; i < 3; i++) {
                    if (checkedId == cardButtons[i].getId()) {
                        c = i;
                    }
                }
                prefs.edit().putInt("card", c).apply();
            }
        });

        RadioButton[] mesaButtons = new RadioButton[]{findViewById(R.id.config_mesa1), findViewById(R.id.config_mesa2), findViewById(R.id.config_mesa3)};
        rg = findViewById(R.id.config_group_mesa);

        // Same three-button pattern as the card group, stored under "mesa".
        choice = prefs.getInt("mesa", 0);

        rg.check(mesaButtons[choice].getId());
        rg.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int c = 0;
                        for (int i = 0; i < 3; i++) {
                            if (checkedId == mesaButtons[i].getId()) {
                                c = i;
                            }
                        }
                        prefs.edit().putInt("mesa", c).apply();
                    }
                });

        final SeekBar seekC = findViewById(R.id.config_seekc);

        // Defaults to 3 when nothing is stored; the call below then also writes that default back.
        seekC.setProgress(prefs.getInt("cards", 3));
        changeTxtCardSize(seekC.getProgress());

        // All three callbacks relabel and save, so the value is written on every move and again
        // when a touch starts and stops.
        seekC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeTxtCardSize(seekC.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                changeTxtCardSize(seekC.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeTxtCardSize(seekC.getProgress());
            }
        });


        final SeekBar seekGS = findViewById(R.id.config_seekgs);

        // Defaults to 2, shown as "Normal", and the call below saves it at once.
        seekGS.setProgress(prefs.getInt("games", 2));
        changeTxtGameSpeed(seekGS.getProgress());

        seekGS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeTxtGameSpeed(seekGS.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                changeTxtGameSpeed(seekGS.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeTxtGameSpeed(seekGS.getProgress());
            }
        });

    }

}
