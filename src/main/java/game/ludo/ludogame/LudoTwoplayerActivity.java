/*
 * Hosts the two-player board screen: on creation it binds the layout views, starts loading a
 * banner, a rewarded interstitial and an interstitial ad, and fills both player corners with names
 * and avatars from the shared player list. The back key leads into the exit flow. If an
 * interstitial has loaded, it is shown first and the exit dialog opens when it is dismissed or
 * fails to show; otherwise the dialog opens at once. Ad callbacks write the ad fields that the
 * show path reads, so each field is null until its load succeeds and again after its ad is used.
 * The dialog's Exit button empties the stored and static player lists before finishing.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.CustomProgressDialog;
import game.ludo.ludogame.pojo.Result;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LudoTwoplayerActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    /**
     * Static, so one instance is shared across instances of this screen; showExitDialog replaces
     * it with a new one each time it runs.
     */
    public static CustomProgressDialog progressDialog;
    /**
     * Set by the load callback, set to null on load failure and as soon as the ad appears;
     * showInterstitialAd opens the exit dialog directly whenever it is null.
     */
    public InterstitialAd mInterstitialAd;
    protected static Integer playerCount = 2;
    /**
     * Static, so it outlives one screen instance; onCreate sets it to true and dismissal of the
     * interstitial sets it to false.
     */
    protected static Boolean interstitialEnabled;
    /**
     * Looked up again from each dialog that showExitDialog builds, so it and the buttons below
     * always point at the most recent dialog.
     */
    public TextView exitMessage;
    /**
     * ButterKnife.bind in onCreate fills these annotated fields; they stay null until that call.
     */
    @BindView(R.id.txtnameplayer2)
    TextView txtnameplayer2;
    @BindView(R.id.txtnameplayer1)
    TextView txtnameplayer1;
    @BindView(R.id.LudoTwoplayerView)
    LudoTwoplayerView boardView;
    @BindView(R.id.imgplayer1)
    CircularImageView imgplayer1;
    @BindView(R.id.imgplayer2)
    CircularImageView imgplayer2;
    @BindView(R.id.lay_player2)
    LinearLayout layPlayer2;
    @BindView(R.id.lay_player1)
    LinearLayout layPlayer1;
    @BindView(R.id.imgplayer2_1)
    CircularImageView imgplayer21;
    @BindView(R.id.imgplayer1_2)
    CircularImageView imgplayer12;
    public Button rateButton, cancelButton, exitButton;
    public SharedPrefHelper prefHelper;
    /**
     * Copy of Constants.celebplayer taken in onCreate; index 0 feeds the player-one views and
     * index 1 the player-two views.
     */
    public ArrayList<Result> players = new ArrayList<>();
    public SharedPreferences sharedPrefs;

    public AdView bannerAdView;
    public FrameLayout adaptiveContainer;
    public String rewardedAdTag = "RewardedIntrestial";
    /**
     * Null until a rewarded interstitial loads, and reset to null when that ad is dismissed.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;


    /**
     * Requests a rewarded interstitial using the interadVideo string resource as unit id; the
     * result arrives asynchronously, so the field is only usable after onAdLoaded has run.
     */
    public void loadRewardedIntrestialAd() {
        System.out.println("inrestiaal aad loading...");
        RewardedInterstitialAd.load(this, getResources().getString(R.string.interadVideo), new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                System.out.println("RewardedIntrestial==loading");
                rewardedInterstitialAd = ad;
                // The content callback is attached at load time, so it is in place before the ad
                // can be shown.
                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Drops the used ad, then continues to the exit dialog the same way the
                        // interstitial path does.
                        rewardedInterstitialAd = null;
                        openExitDialog(LudoTwoplayerActivity.this);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError e) {
                        Log.i(rewardedAdTag, "onAdFailedToShowFullScreenContent");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        Log.i(rewardedAdTag, "onAdShowedFullScreenContent");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                // On failure the field keeps its previous value, null on a first load, and this
                // method makes no retry.
                Log.e("TAG", "onAdFailedToLoad");
                System.out.println("RewardedIntrestial==failed" + e.toString());
            }
        });
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and ButterKnife.bind after it,
        // because the bound views only exist once the layout is inflated.
        super.onCreate(savedInstanceState);
        LudoSounds.initSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_two_player);
        ButterKnife.bind(this);


        interstitialEnabled = true;

        // setupBannerAd looks up the fmAdaptive container, so it must come after setContentView.
        setupBannerAd();
        loadRewardedIntrestialAd();
        loadInterstitialAd();


        // Both handles are used later: the exit button removes the players key from ludo_pref, and
        // dismissal of the interstitial resets a counter through prefHelper.
        sharedPrefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);
        // players starts empty for each new instance, so after this it holds exactly the static
        // list's entries.
        players.addAll(Constants.celebplayer);

        // Names and photos need at least two entries. With one entry, size() is 1 and the else
        // branch gives all four avatars the bundled user image, leaving the names as the layout
        // has them.
        if (players.size() > 1 && Constants.celebplayer.size() > 0) {

            // Player one goes upright into imgplayer1 and turned 180 degrees into imgplayer21.
            // Player two goes turned into imgplayer2 and upright into imgplayer12. A null profile
            // path falls back to the bundled user image.
            if (players.get(0).getProfilePath() != null) {
                // The profile path is appended to a fixed base address, and Picasso loads the
                // image asynchronously into the view.
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath())
                        .into(imgplayer1);
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/" + players.get(0).getProfilePath())
                        .rotate(180.0f)
                        .into(imgplayer21);
            } else {
                Picasso.get().load(R.drawable.user).into(imgplayer1);
                Picasso.get().load(R.drawable.user).rotate(180.0f).into(imgplayer21);

            }


            txtnameplayer1.setText(players.get(0).getName());

            if (players.get(1).getProfilePath() != null) {

                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath())
                        .rotate(180.0f)
                        .into(imgplayer2);
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/" + players.get(1).getProfilePath())
                        .into(imgplayer12);
            } else {
                Picasso.get().load(R.drawable.user).rotate(180.0f).into(imgplayer2);
                Picasso.get().load(R.drawable.user).into(imgplayer12);
            }


            txtnameplayer2.setText(players.get(1).getName());
        } else {
            Picasso.get().load(R.drawable.user).into(imgplayer1);
            Picasso.get().load(R.drawable.user).into(imgplayer12);
            Picasso.get().load(R.drawable.user).rotate(180.0f).into(imgplayer2);
            Picasso.get().load(R.drawable.user).rotate(180.0f).into(imgplayer21);
        }


    }


    /**
     * Static bridge that lets the ad callbacks reach this instance's exit dialog.
     */
    public static void openExitDialog(LudoTwoplayerActivity activity) {
        activity.showExitDialog();
    }

    /**
     * The static accessors take the activity explicitly and read or write the same fields the
     * callbacks use; the setter returns the ad it stored.
     */
    public static RewardedInterstitialAd getRewardedInterstitialAd(LudoTwoplayerActivity activity) {
        return activity.rewardedInterstitialAd;
    }

    public static RewardedInterstitialAd setRewardedInterstitialAd(LudoTwoplayerActivity activity, RewardedInterstitialAd ad) {
        activity.rewardedInterstitialAd = ad;
        return ad;
    }

    public static String getRewardedAdTag(LudoTwoplayerActivity activity) {
        return activity.rewardedAdTag;
    }


    /**
     * Opens the exit dialog directly, skipping the interstitial that the back key tries first.
     */
    public void requestExit() {
        showExitDialog();
    }

    /**
     * Builds a new dialog from alertdialog_layout on every call, wires its buttons and shows it.
     * Because the dialog is cancelable, the back key dismisses it without leaving the screen.
     */
    public final void showExitDialog() {


        final Dialog dialog = new Dialog(LudoTwoplayerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        LinearLayout adbanner = dialog.findViewById(R.id.adbanner);

        // The banner area and the install button both open the same external store page and then
        // dismiss the dialog.
        adbanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
                                            startActivity(t);

                                            dialog.dismiss();

                                        }

                                    }
        );
        Button btninstall = dialog.findViewById(R.id.btninstall);
        btninstall.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {

                                              Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
                                              startActivity(t);

                                              dialog.dismiss();

                                          }

                                      }
        );




        progressDialog = new CustomProgressDialog();

        // These views live in the dialog's layout, so they must be looked up on the dialog rather
        // than on the activity.
        exitMessage = dialog.findViewById(R.id.txtname);
        rateButton = dialog.findViewById(R.id.btnrate);
        cancelButton = dialog.findViewById(R.id.btncancel);
        exitButton = dialog.findViewById(R.id.btnexit);

        exitMessage.setText("Do you want to exit game?????");
        exitMessage.setVisibility(View.GONE);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package name.
                Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(t);
                dialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Removing the saved players entry and emptying the static list means a later
                // two-player screen does not start with the old names. Dismissing before finish
                // keeps the dialog's window from outliving the activity.
                sharedPrefs.edit().remove("players").apply();
                if (Constants.celebplayer.size() > 0)
                    Constants.celebplayer.clear();
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Converts the screen width to dp. For example, 1080 pixels at density 2.75 gives (int) 392.7
     * = 392 dp, and the SDK returns an anchored adaptive banner size for that width in the current
     * orientation.
     */
    public final AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Banner width in dp, taken from the full screen width
        int adWidth = (int) (outMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates the banner view in code, adds it to the fmAdaptive container, then sets its size and
     * loads it; the size has to be set before loadAd.
     */
    public final void setupBannerAd() {

        adaptiveContainer = findViewById(R.id.fmAdaptive);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.adBanner));
        adaptiveContainer.addView(bannerAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);



    }


    /**
     * Requests an interstitial with the interad unit id; the outcome sets mInterstitialAd to the
     * ad, or to null on failure.
     */
    public final void loadInterstitialAd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest =new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interad), adRequest, new InterstitialAdLoadCallback() {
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
     * Each branch handled here ends at the exit dialog: after the ad is dismissed, after it fails
     * to show, or at once when no ad is loaded.
     */
    public final void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(LudoTwoplayerActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // After a full viewing, resets the stored interadcount to 0 and sets the
                    // static flag to false before opening the dialog.
                    prefHelper.setInt("interadcount", 0);
                    interstitialEnabled = false;
                    openExitDialog(LudoTwoplayerActivity.this);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the ad once it appears means a later back press finds null and goes
                    // straight to the exit dialog.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    openExitDialog(LudoTwoplayerActivity.this);
                }
            });
        }else
        {
            showExitDialog();

        }

    }
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity itself; leaving always
        // goes through the exit dialog's Exit button.
        showInterstitialAd();
    }
    /**
     * Required by the listener interface; earning a reward has no effect here.
     */
    @Override
    public void onUserEarnedReward(@NonNull @NotNull RewardItem rewardItem) {

    }

}
