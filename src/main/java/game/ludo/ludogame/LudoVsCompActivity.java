/*
 * Runs the Ludo screen against the computer. onCreate inflates the layout, binds the views, starts
 * a banner ad and an interstitial load, and copies the shared Constants.celebplayer list into
 * players to fill four name labels and sixteen avatar slots. Pressing back goes through
 * showInterstitialOrExit, which either shows a loaded interstitial and opens the exit dialog once
 * it closes or fails, or opens the dialog at once when no ad is held. The dialog's exit button
 * removes the saved "players" preference, empties the shared list and finishes the activity.
 */
package game.ludo.ludogame;

import android.app.Dialog;
import android.content.Context;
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

public class LudoVsCompActivity extends AppCompatActivity implements OnUserEarnedRewardListener {


    /**
     * Static flag set true in every onCreate; this class never sets it back to false, so it stays
     * true after the activity finishes.
     */
    protected static Boolean created;
    @BindView(R.id.LudoVsCompView)
    LudoVsCompView boardView;
    @BindView(R.id.txtnameplayer1)
    TextView txtnameplayer1;
    @BindView(R.id.lay_player1)
    LinearLayout layPlayer1;
    /**
     * Avatar slots are named imgplayerG or imgplayerG_N. In onCreate, G fixes the rotation for the
     * whole group: 1 upright, 2 at 90, 3 at 180 and 4 at 270 degrees. The list entry shown is G-1
     * for the plain name and N-1 for the suffixed one, so imgplayer2 and imgplayer1_2 both show
     * entry 1.
     */
    @BindView(R.id.imgplayer1)
    CircularImageView imgplayer1;
    @BindView(R.id.imgplayer1_2)
    CircularImageView imgplayer12;
    @BindView(R.id.imgplayer1_3)
    CircularImageView imgplayer13;
    @BindView(R.id.imgplayer1_4)
    CircularImageView imgplayer14;
    @BindView(R.id.imgplayer2)
    CircularImageView imgplayer2;
    @BindView(R.id.imgplayer2_1)
    CircularImageView imgplayer21;
    @BindView(R.id.imgplayer2_3)
    CircularImageView imgplayer23;
    @BindView(R.id.imgplayer2_4)
    CircularImageView imgplayer24;
    @BindView(R.id.txtnameplayer2)
    TextView txtnameplayer2;
    @BindView(R.id.lay_player2)
    LinearLayout layPlayer2;
    @BindView(R.id.txtnameplayer3)
    TextView txtnameplayer3;

    @BindView(R.id.imgplayer3_4)
    CircularImageView imgplayer34;
    @BindView(R.id.imgplayer3_2)
    CircularImageView imgplayer32;
    @BindView(R.id.imgplayer3_1)
    CircularImageView imgplayer31;
    @BindView(R.id.imgplayer3)
    CircularImageView imgplayer3;
    @BindView(R.id.lay_player3)
    LinearLayout layPlayer3;
    @BindView(R.id.txtnameplayer4)
    TextView txtnameplayer4;
    @BindView(R.id.imgplayer4_3)
    CircularImageView imgplayer43;
    @BindView(R.id.imgplayer4_2)
    CircularImageView imgplayer42;
    @BindView(R.id.imgplayer4_1)
    CircularImageView imgplayer41;
    @BindView(R.id.imgplayer4)
    CircularImageView imgplayer4;
    @BindView(R.id.lay_player4)
    LinearLayout layPlayer4;
    public static CustomProgressDialog progressDialog;
    /**
     * Per-instance copy of Constants.celebplayer made in onCreate; indexes 0 to 3 feed seats 1 to
     * 4.
     */
    public ArrayList<Result> players = new ArrayList<>();
    public TextView dialogText;
    public Button rateButton,cancelButton,exitButton;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Set by loadInterstitialAd's callback when an ad arrives, and nulled on load failure, when
     * the ad shows, or when it fails to show; null makes a back press open the exit dialog
     * directly. Being static, it is shared across instances, and only onCreate starts a new load.
     */
    public static InterstitialAd mInterstitialAd = null;


    /**
     * Builds a fresh dialog on each call, so the dialog fields above always point at the latest
     * one. The banner area and install button open a fixed store listing, rate opens this app's
     * own listing, cancel only dismisses, and exit clears saved players and finishes.
     * setCancelable(true) lets the back key dismiss the dialog without exiting.
     */
    public final void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_layout);
        dialog.setCancelable(true);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout adbanner = dialog.findViewById(R.id.adbanner);
        adbanner.setOnClickListener(v->{
            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
            startActivity(intent);

            dialog.dismiss();
        });

        Button btninstall = dialog.findViewById(R.id.btninstall);
        btninstall.setOnClickListener(v->{
            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
            startActivity(intent);
            dialog.dismiss();
        });

        progressDialog = new CustomProgressDialog();
        dialogText = dialog.findViewById(R.id.txtname);
        rateButton = dialog.findViewById(R.id.btnrate);
        cancelButton = dialog.findViewById(R.id.btncancel);
        exitButton = dialog.findViewById(R.id.btnexit);

        // The text is assigned, but the view is then set GONE, so it is neither shown nor given
        // layout space.
        dialogText.setText("Do you want to exit game?????");
        dialogText.setVisibility(View.GONE);

        rateButton.setOnClickListener(v -> {
            // The listing address is built from getPackageName, so it follows whatever application
            // id the app is installed under.
            startActivity( new Intent( Intent.ACTION_VIEW,
                    Uri.parse( "https://play.google.com/store/apps/details?id=" + this.getPackageName())));
            dialog.dismiss();
        });

        // Reads prefs and sharedPrefHelper at click time; both are assigned in onCreate, so this
        // dialog must not be shown before onCreate has run.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // apply writes the removal asynchronously; the contains check skips the edit when
                // the key is absent.
                if (prefs.contains("players")) {
                    prefs.edit().remove("players").apply();
                }

                // Emptying the shared list means the next onCreate copies zero entries and takes
                // the default-avatar branch.
                if (Constants.celebplayer.size() > 0) {
                    Constants.celebplayer.clear();
                }
                // The dialog is dismissed before finish so its window is not left attached to a
                // finishing activity.
                dialog.dismiss();
                finish();
                Log.e("TAG", " interadcount " + sharedPrefHelper.getInt("interadcount"));
            }
        });

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Opened in onCreate on the private "ludo_pref" file; the exit button removes its "players"
     * key.
     */
    public SharedPreferences prefs;
    public SharedPrefHelper sharedPrefHelper;
    /**
     * Converts the width from pixels to density-independent units, and the int cast truncates the
     * result. For example, 1080 px at density 2.75 gives 392.7, so 392 is passed for an anchored
     * adaptive banner in the current orientation.
     */
    public final AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Needs setContentView to have run first, since it looks up the fmAdaptive container, and each
     * call adds one more AdView to that container. Because the initialization listener is empty,
     * the banner request does not wait for MobileAds initialization to finish.
     */
    public final void loadBannerAd() {
        adContainer = findViewById(R.id.fmAdaptive);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The unit id and ad size are both set before loadAd, as the Mobile Ads SDK requires.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adBanner));
        adContainer.addView(adView);

        // Create an ad request.
        AdRequest adRequest=new AdRequest.Builder().build();

        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Order matters: requestWindowFeature comes before setContentView, while ButterKnife.bind and
     * loadBannerAd come after it because both look up views in the content. The avatar code runs
     * after binding so that Picasso has bound views to write into.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LudoSounds.initSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_vs_comp);
        ButterKnife.bind(this);

        created = true;

        loadBannerAd();
        loadInterstitialAd();
        prefs = this.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
        sharedPrefHelper = new SharedPrefHelper(this);
        // addAll copies the entries present at this moment into a separate list, so later changes
        // to Constants.celebplayer do not change players.
        players.addAll(Constants.celebplayer);

        // players was just filled from Constants.celebplayer, so the two sizes are equal here.
        // This branch reads indices 0 to 3, so it needs at least four entries.
        if (players.size()>3 && Constants.celebplayer.size()>0) {

            // Only null is checked. A non-null path, even an empty one, is appended to a fixed
            // remote image base and fetched asynchronously by Picasso, so avatars can appear after
            // the screen is shown; a null path uses the bundled user drawable instead.
            if (players.get(0).getProfilePath()!=null) {
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).into(imgplayer1);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).rotate(90f).into(imgplayer21);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).rotate(180f).into(imgplayer31);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath()).rotate(270f).into(imgplayer41);
            }else {
                Picasso.get().load(R.drawable.user).into(imgplayer1);
                Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer21);
                Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer31);
                Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer41);
            }
            // Each seat's label shows the name of the entry at that seat.
            txtnameplayer1.setText(players.get(0).getName());

            if (players.get(1).getProfilePath()!=null) {
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).rotate(90f).into(imgplayer2);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).into(imgplayer12);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).rotate(180f).into(imgplayer32);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath()).rotate(270f).into(imgplayer42);
            }else {
                Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer2);
                Picasso.get().load(R.drawable.user).into(imgplayer12);
                Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer32);
                Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer42);
            }
            txtnameplayer2.setText(players.get(1).getName());


            if (players.get(2).getProfilePath()!=null) {
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).into(imgplayer13);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).rotate(90f).into(imgplayer23);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).rotate(180f).into(imgplayer3);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(2).getProfilePath()).rotate(270f).into(imgplayer43);
            }else {
                // The fallback calls run in a different order from the remote branch, but each
                // slot gets the same rotation either way.
                Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer3);
                Picasso.get().load(R.drawable.user).into(imgplayer13);
                Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer23);
                Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer43);
            }
            txtnameplayer3.setText(players.get(2).getName());


            if (players.get(3).getProfilePath()!=null) {
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(3).getProfilePath()).rotate(270f).into(imgplayer4);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(3).getProfilePath()).into(imgplayer14);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(3).getProfilePath()).rotate(180f).into(imgplayer34);
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + players.get(3).getProfilePath()).rotate(90f).into(imgplayer24);
            }else {
                Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer4);
                Picasso.get().load(R.drawable.user).into(imgplayer14);
                Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer34);
                Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer24);
            }
            txtnameplayer4.setText(players.get(3).getName());
        }else {
            Picasso.get().load(R.drawable.user).into(imgplayer1);
            Picasso.get().load(R.drawable.user).into(imgplayer12);
            Picasso.get().load(R.drawable.user).into(imgplayer13);
            Picasso.get().load(R.drawable.user).into(imgplayer14);
            Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer2);
            Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer21);
            Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer23);
            Picasso.get().load(R.drawable.user).rotate(90f).into(imgplayer24);
            Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer3);
            Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer31);
            Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer32);
            Picasso.get().load(R.drawable.user).rotate(180f).into(imgplayer34);
            Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer4);
            Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer41);
            Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer42);
            Picasso.get().load(R.drawable.user).rotate(270f).into(imgplayer43);
        }
    }





    public void onSetupComplete() {

    }

    /**
     * Loading is asynchronous: until one of the callbacks runs, a back press sees whatever value
     * mInterstitialAd already held.
     */
    public final void loadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest=new AdRequest.Builder().build();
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

    /**
     * When an ad is held, the exit dialog opens only after the ad is dismissed or fails to show.
     * The reference is cleared once the ad appears, so a later back press goes straight to the
     * dialog.
     */
    public final void showInterstitialOrExit() {

        if (mInterstitialAd!=null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    mInterstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    onAdDismissed(LudoVsCompActivity.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    onAdDismissed(LudoVsCompActivity.this);
                }
            });
        }else {
            showExitDialog();
        }

    }

    public static void onAdDismissed(LudoVsCompActivity myContext) {
        myContext.showExitDialog();
    }



    /**
     * super.onBackPressed is not called, so back never finishes the activity directly; the
     * dialog's exit button is the path that calls finish.
     */
    @Override
    public void onBackPressed() {
        showInterstitialOrExit();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserEarnedReward(@NonNull @NotNull RewardItem rewardItem) {

    }
}
