/*
 * Shows a reward screen with a banner ad, which loads unless RummyConstants turns ads off. Tapping
 * the close layout finishes the screen without setting any result.
 */
package game.ludo.ludogame.rummy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.rummyhelper.RummyConstants;

public class RewardDialog extends AppCompatActivity {

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.btnclose)
    LinearLayout btnclose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_dialog);
        ButterKnife.bind(this);


        // The flag is read once here, so changing it later does not affect a screen that is
        // already open.
        if (!RummyConstants.isAdDisabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // GONE also removes the banner's space from the layout.
            adView.setVisibility(View.GONE);
        }

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
