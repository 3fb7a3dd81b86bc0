/*
 * Hosts a three-seat Ludo screen that fills each seat's name and picture slots from the shared
 * player list and shows banner and interstitial ads. onCreate binds the views and starts both ad
 * loads. It then copies Constants.celebplayer into players and, when there are at least three
 * entries, loads each entry's picture into its own seat and into one small slot at each other
 * seat, rotated to that seat's angle. Pressing back goes through showInterstitialAd, which shows a
 * loaded interstitial and opens the exit dialog from showAlertDialog once the ad closes or fails,
 * or opens the dialog at once when none is loaded. The dialog's exit button clears the saved
 * players entry and the shared list before it finishes the activity.
 */
package game.ludo.ludogame;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.CustomProgressDialog;
import game.ludo.ludogame.pojo.Result;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LudoThreeplayerActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    public TextView txtName;
    protected static Integer playerCount = 2;
    /**
     * Set to true in onCreate and to false once an interstitial is dismissed; it is static, so
     * every instance of this activity shares one value.
     */
    protected static Boolean interstitialEnabled;
    /**
     * Used after an interstitial is dismissed to reset the stored "interadcount" value to 0.
     */
    public SharedPrefHelper prefHelper;
    @BindView(R.id.imgplayer2)
    CircularImageView imgplayer2;
    @BindView(R.id.txtnameplayer2)
    TextView txtnameplayer2;
    @BindView(R.id.lay_player2)
    LinearLayout layPlayer2;
    @BindView(R.id.txtnameplayer3)
    TextView txtnameplayer3;
    @BindView(R.id.imgplayer3)
    CircularImageView imgplayer3;
    @BindView(R.id.lay_player3)
    LinearLayout layPlayer3;
    @BindView(R.id.LudoThreeplayerView)
    LudoThreeplayerView boardView;
    @BindView(R.id.imgplayer1)
    CircularImageView imgplayer1;
    @BindView(R.id.txtnameplayer1)
    TextView txtnameplayer1;
    @BindView(R.id.lay_player1)
    LinearLayout layPlayer1;
    public Button cancelButton, rateButton, exitButton;
    public Dialog alertDialog;
    public static CustomProgressDialog progressDialog;
    /**
     * Opened on the private "ludo_pref" file in onCreate; the exit button's handler removes its
     * "players" key, and that handler can only run after onCreate has assigned this field.
     */
    public SharedPreferences prefs;
    /**
     * Starts empty and receives a copy of Constants.celebplayer in onCreate; indices 0, 1 and 2
     * fill seats 1, 2 and 3.
     */
    public ArrayList<Result> players = new ArrayList<>();

    /**
     * In each imgplayerA_B view, onCreate loads the picture of entry B-1 with seat A's rotation: 0
     * degrees for seat 1, 90 for seat 2 and 180 for seat 3.
     */
    @BindView(R.id.imgplayer3_2)
    CircularImageView imgplayer32;
    @BindView(R.id.imgplayer3_1)
    CircularImageView imgplayer31;
    @BindView(R.id.imgplayer2_1)
    CircularImageView imgplayer21;
    @BindView(R.id.imgplayer2_3)
    CircularImageView imgplayer23;
    @BindView(R.id.imgplayer1_2)
    CircularImageView imgplayer12;
    @BindView(R.id.imgplayer1_3)
    CircularImageView imgplayer13;

    /**
     * Each call builds a new Dialog and overwrites alertDialog, so every click handler wired here
     * dismisses the dialog built by this same call.
     */
    public final void showAlertDialog() {
        alertDialog = new Dialog(LudoThreeplayerActivity.this);
        //no title for dialog
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alertdialog_layout);
        // Cancelable, so the back key just closes the dialog and leaves the game running.
        alertDialog.setCancelable(true);
        // A transparent window background means only the layout's own background is drawn, not the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The banner image and the install button open the same store listing for a promoted app,
        // then dismiss the dialog.
        alertDialog.findViewById(R.id.adbanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
                alertDialog.dismiss();
            }
        });
        alertDialog.findViewById(R.id.btninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
                alertDialog.dismiss();
            }
        });
        progressDialog = new CustomProgressDialog();
        txtName = alertDialog.findViewById(R.id.txtname);
        rateButton = alertDialog.findViewById(R.id.btnrate);
        cancelButton = alertDialog.findViewById(R.id.btncancel);
        exitButton = alertDialog.findViewById(R.id.btnexit);
        txtName.setVisibility(View.GONE);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own store page, built from the package name at runtime.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                alertDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Dropping the saved entry and emptying the shared list means the next launch of
                // this screen falls back to placeholder pictures unless the list is refilled
                // first.
                prefs.edit().remove("players").apply();
                if (Constants.celebplayer.size() > 0) {
                    Constants.celebplayer.clear();
                }
                alertDialog.dismiss();
                finish();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public AdView adView;
    public FrameLayout adaptiveContainer;

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner call expects; for example, 1080 px at density 2.625 gives 411.43, which the int cast
     * truncates to 411.
     */
    public final AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs the layout that contains fmAdaptive, so it runs after setContentView; the
     * initialization callback is ignored, and the banner request is sent right away.
     */
    public final void loadBannerAd() {
        adaptiveContainer = findViewById(R.id.fmAdaptive);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adBanner));
        adaptiveContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdaptiveAdSize();
        // The AdView needs its size set before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sounds are set up with the application context, which outlives this activity.
        LudoSounds.initSounds(getApplicationContext());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_three_player);
        // Binding has to follow setContentView, because the generated binding looks the views up
        // in the window's decor view.
        ButterKnife.bind(this);
        interstitialEnabled = true;
        loadBannerAd();
        loadInterstitialAd();
        prefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);
        // Because players starts empty, it now holds exactly the entries of Constants.celebplayer,
        // in the same order.
        players.addAll(Constants.celebplayer);

        // At least three entries are required because indices 0 to 2 are read below; with two or
        // fewer, the else branch puts the placeholder into all nine picture views.
        if (players.size() > 2 && Constants.celebplayer.size() > 0) {
            Log.e("TAG", "Player1 path " + players.get(0).getProfilePath() + "\nPlayer2 path " + players.get(1).getProfilePath() + "\n" +
                    "Player2 path " + players.get(2).getProfilePath() + "\n");

            if (players.get(0).getProfilePath() != null) {
                // Entry 0 is seat 1's unrotated main picture and also fills the slots at seats 2
                // and 3; its path is appended to a fixed image-host base, and a null path falls
                // back to the bundled user drawable at the same views and rotations.
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).into(imgplayer1);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).rotate(90).into(imgplayer21);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).rotate(180).into(imgplayer31);
            } else {
                Picasso.get().load(R.drawable.user).into(imgplayer1);
                Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer21);
                Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer31);
            }

            // Each seat's label shows the name of the entry at that seat.
            txtnameplayer1.setText(players.get(0).getName());
            txtnameplayer2.setText(players.get(1).getName());

            if (players.get(1).getProfilePath() != null) {
                // Entry 1 is seat 2's main picture, rotated 90 degrees, and also fills the small
                // slots at seats 1 and 3.
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).rotate(90).into(imgplayer2);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).into(imgplayer12);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).rotate(180).into(imgplayer32);

            } else {
                Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer2);
                Picasso.get().load(R.drawable.user).into(imgplayer12);
                Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer32);
            }
            txtnameplayer3.setText(players.get(2).getName());

            if (players.get(2).getProfilePath() != null) {
                // Entry 2 is seat 3's main picture, rotated 180 degrees, and also fills the small
                // slots at seats 1 and 2.
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).rotate(180).into(imgplayer3);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).into(imgplayer13);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).rotate(90).into(imgplayer23);
            } else {
                Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer3);
                Picasso.get().load(R.drawable.user).into(imgplayer13);
                Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer23);
            }
        } else {
            // Uses the same rotation for each view as the branch above, and leaves the name labels
            // with their layout text.
            Picasso.get().load(R.drawable.user).into(imgplayer1);
            Picasso.get().load(R.drawable.user).into(imgplayer12);
            Picasso.get().load(R.drawable.user).into(imgplayer13);
            Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer2);
            Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer21);
            Picasso.get().load(R.drawable.user).rotate(90).into(imgplayer23);
            Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer3);
            Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer31);
            Picasso.get().load(R.drawable.user).rotate(180).into(imgplayer32);
        }

    }


    /**
     * Holds a loaded interstitial; it is null before onAdLoaded fires, after a failed load and
     * once the ad has shown, and showInterstitialAd checks for that null.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * The load runs asynchronously, so a back press before it completes finds mInterstitialAd null
     * and goes straight to the dialog.
     */
    public final void loadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    public final void showInterstitialAd() {

        // The exit dialog follows whatever the ad does: after the ad is dismissed, after a failed
        // show, or at once when nothing is loaded.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(LudoThreeplayerActivity.this);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Resets the stored counter to 0 and clears the static flag before the dialog
                    // opens.
                    prefHelper.setInt("interadcount", 0);
                    interstitialEnabled = false;
                    restartAlertDialog(LudoThreeplayerActivity.this);

                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // With the reference cleared, the next back press skips the ad and opens the
                    // dialog directly.
                    mInterstitialAd = null;
                    restartAlertDialog(LudoThreeplayerActivity.this);
                }
            });
        }else{
            showAlertDialog();
        }
    }



    /**
     * A static wrapper that lets the ad callbacks open the dialog on the given instance; it only
     * calls showAlertDialog.
     */
    public static void restartAlertDialog(LudoThreeplayerActivity activity){
        activity.showAlertDialog();
    }

    /**
     * Opens the exit dialog directly, without trying an interstitial first.
     */
    public void showExitPrompt() {
     showAlertDialog();
    }

    /**
     * Replaces the default back behavior, so back never finishes the activity here and instead
     * leads through the interstitial to the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showInterstitialAd();
    }

    @Override
    public void onUserEarnedReward(@NonNull @NotNull RewardItem rewardItem) {

    }
}
