/*
 * Hosts the multiplayer game screen and wraps leaving it in ads. onCreate sets the layout, starts
 * a banner sized to the screen width and loads one interstitial in the background. The back key is
 * consumed and sent to handleBack, which shows the interstitial if one is ready and otherwise goes
 * straight to the exit dialog. When an ad is shown, the dialog follows it. The dialog's exit
 * button is the only path in this class that clears the static gameActive flag and finishes the
 * activity.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MultiPlayerGameActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public AdView bannerAdView;
    public SharedPreferences prefs;
    public SharedPrefHelper prefHelper;
    /**
     * Holds a ready interstitial; null before loading finishes, after a load failure and once an
     * ad has been shown.
     */
    public InterstitialAd mInterstitialAd;
    public Button cancelButton, rateButton, exitButton;
    public TextView nameTextView;
    /**
     * Static, so one value is shared by every instance; set true in onCreate and false from the
     * exit button.
     */
    protected static Boolean gameActive;


    public final void initBannerAd() {
        // Initialization runs asynchronously with an empty completion callback; the banner is
        // created and its load started right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.fmAdaptive);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.adBanner));
        // The ad view is placed in the fmAdaptive container before loading, so the banner appears
        // there once it arrives.
        adContainer.addView(bannerAdView);
        loadBannerAd();
    }

    public final void showExitDialog() {
        // A new dialog is built on every call; setCancelable(true) lets back or an outside touch
        // close it without exiting.
        Dialog exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.alertdialog_layout);
        exitDialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout myLayout = exitDialog.findViewById(R.id.adbanner);
        // The promo area and the install button both open the same store listing and then close
        // the dialog.
        myLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
                startActivity(intent);
                exitDialog.dismiss();
            }
        });
        Button btninstall = exitDialog.findViewById(R.id.btninstall);
        btninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight"));
                startActivity(intent);
                exitDialog.dismiss();
            }
        });

        nameTextView = exitDialog.findViewById(R.id.txtname);
        rateButton = exitDialog.findViewById(R.id.btnrate);
        cancelButton = exitDialog.findViewById(R.id.btncancel);
        exitButton = exitDialog.findViewById(R.id.btnexit);

        nameTextView.setVisibility(View.GONE);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appName = getPackageName();
                // The listing is built from this app's own package name, so the rate button opens
                // this app's page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                startActivity(intent);
                exitDialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                gameActive = false;
                exitDialog.dismiss();
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to density-independent units for the adaptive size; for
        // example, 1080 px at density 2.75 gives 392 after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LudoSounds.initSounds(getApplicationContext());
        // requestWindowFeature has to come before setContentView, because window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_multi_player);
        ButterKnife.bind(this);
        // Both ad loads start here; the interstitial arrives asynchronously, so a back press
        // before it is ready goes straight to the exit dialog.
        initBannerAd();
        loadInterstitialAd();
        gameActive = true;
        prefs = getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                // Returning true consumes the back key, so the default behaviour of finishing the
                // activity does not run and leaving happens only through the dialog.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    public final void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The ad size has to be set on the AdView before loadAd is called.
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }


    public final void loadInterstitialAd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives later in the callback, which stores the ad or leaves the field null
        // when loading fails.
        InterstitialAd.load(this, getString(R.string.interad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Each loaded ad is shown at most once. The reference is dropped when the ad appears or fails to
     * show, so later back presses skip to the dialog unless another ad is loaded.
     */
    public final void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            // Attached right after show. On dismissal it resets the saved "interadcount" counter
            // to zero and then opens the exit dialog, so the dialog follows the ad rather than
            // appearing beneath it.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    prefHelper.setInt("interadcount", 0);
                    showExitDialog();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    showExitDialog();
                }
            });
        } else {
            showExitDialog();
        }
    }

    /**
     * Called for every back key press through onKeyDown.
     */
    public void handleBack() {
        showInterstitialAd();
    }

}
