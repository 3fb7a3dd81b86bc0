/*
 * Hosts the game screen and turns the back key into an ad-then-exit flow. onCreate loads sounds,
 * adds an adaptive banner sized to the screen width and starts loading one interstitial into the
 * interstitialAd field. A back press goes to showInterstitial, which shows the loaded ad if there
 * is one and otherwise opens the exit dialog at once; the ad's callbacks open the dialog after it
 * closes or fails to show. The dialog's exit button stores 0 under interadcount, clears the static
 * gameActive flag and finishes the activity.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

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

public class GameActivity extends AppCompatActivity {
    // True while the game screen is open, reset when the player exits.
    protected static Boolean gameActive;
    public Button btncancel;
    public Button btnexit;
    public Button btnrate;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Holds at most one loaded interstitial: set by the load callback and cleared on load failure,
     * on showing and on show failure, so a non-null value means an ad that has not yet been shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created at the end of onCreate; ExitClickListener uses it to store the ad counter.
     */
    public SharedPrefHelper prefHelper;
    public SharedPreferences prefs;
    public TextView txtname;


    /**
     * Both init listeners ignore the result, so the banner and interstitial requests go out right
     * after initialize without waiting for it to finish.
     */
    class BannerInitListener implements OnInitializationCompleteListener {
        BannerInitListener() {
        }

        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    }

    class InterstitialInitListener implements OnInitializationCompleteListener {
        InterstitialInitListener() {
        }

        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    }

    class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        InterstitialLoadCallback() {
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
            // Only stored here; nothing is shown until the player presses back.
            GameActivity.this.interstitialAd = mInterstitialAd;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Clearing the field makes showInterstitial fall through to the exit dialog.
            GameActivity.this.interstitialAd = null;
        }
    }

    /**
     * Closing the ad, or its failing to show, leads on to the exit dialog, so the player still gets
     * the exit choice.
     */
    class InterstitialContentCallback extends FullScreenContentCallback {
        InterstitialContentCallback() {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            GameActivity.this.showDialog();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Cleared as soon as the ad is on screen so showInterstitial cannot show the same ad
            // object twice.
            GameActivity.this.interstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            GameActivity.this.interstitialAd = null;
            GameActivity.this.showDialog();
        }
    }

    /**
     * Attached to the dialog's promo banner; it opens a fixed store listing and then closes the
     * dialog.
     */
    class PromoBannerClickListener implements View.OnClickListener {
        final Dialog dialog;

        PromoBannerClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            GameActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
            this.dialog.dismiss();
        }
    }

    /**
     * Same action as PromoBannerClickListener, attached to the install button instead.
     */
    class InstallClickListener implements View.OnClickListener {
        final Dialog dialog;

        InstallClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            GameActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
            this.dialog.dismiss();
        }
    }

    class RateClickListener implements View.OnClickListener {
        final Dialog dialog;

        RateClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The listing URL is built from this app's own package name, so the rate button points
            // at whatever package the app runs as.
            GameActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + GameActivity.this.getPackageName())));
            this.dialog.dismiss();
        }
    }

    class ExitClickListener implements View.OnClickListener {
        final Dialog dialog;

        ExitClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onClick(View view) {
            // The dialog is dismissed before finish so its window is not left attached to a
            // closing activity.
            this.dialog.dismiss();
            GameActivity.this.prefHelper.setInt("interadcount", 0);
            // Lets other code that reads the static flag see that the game screen has been left.
            gameActive = false;
            GameActivity.this.finish();
        }
    }

    /**
     * Only closes the dialog, leaving the game running and the back flow ready to start again.
     */
    class CancelClickListener implements View.OnClickListener {
        final Dialog dialog;

        CancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Initializes Mobile Ads, creates the banner view in code, adds it to the fmAdaptive container
     * and requests an ad; loadBanner relies on adView having been set here first.
     */
    public final void setUpAdView() {
        MobileAds.initialize(this, new BannerInitListener());
        this.adContainer = findViewById(R.id.fmAdaptive);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.adBanner));
        this.adContainer.addView(this.adView);
        loadBanner();
    }

    /**
     * Builds a fresh dialog on every call and rebinds the txtname and button fields to that
     * dialog's views; setCancelable(true) lets the back key or an outside tap close it the same
     * way Cancel does.
     */
    public final void showDialog() {
        Dialog dialog = new Dialog(this);
        // The transparent window background below lets only the layout's own background show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.adbanner).setOnClickListener(new PromoBannerClickListener(dialog));
        dialog.findViewById(R.id.btninstall).setOnClickListener(new InstallClickListener(dialog));
        this.txtname = dialog.findViewById(R.id.txtname);
        this.btnrate = dialog.findViewById(R.id.btnrate);
        this.btncancel = dialog.findViewById(R.id.btncancel);
        this.btnexit = dialog.findViewById(R.id.btnexit);
        this.txtname.setText("Do you want to exit game?????");
        this.txtname.setVisibility(View.GONE);
        this.btnrate.setOnClickListener(new RateClickListener(dialog));
        this.btnexit.setOnClickListener(new ExitClickListener(dialog));
        this.btncancel.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LudoSounds.initSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);

        // Ads start before prefHelper exists; that order is fine because the exit button, the only
        // user of prefHelper here, can only be tapped after onCreate returns.
        setUpAdView();
        setInterAd();
        gameActive = true;

        this.prefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        this.prefHelper = new SharedPrefHelper(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes it, so the default
            // handling never finishes the activity.
            case KeyEvent.KEYCODE_BACK:
                onBackPressedAds();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by density; for
     * example 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    public final AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * The size is set before loadAd because an AdView needs its size before its first load.
     */
    public final void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

    /**
     * The load is asynchronous: the ad arrives later in InterstitialLoadCallback, so a back press
     * before then goes straight to the dialog.
     */
    public final void setInterAd() {
        MobileAds.initialize(this, new InterstitialInitListener());
        InterstitialAd.load(this, getString(R.string.interad), new AdRequest.Builder().build(), new InterstitialLoadCallback());
    }

    /**
     * With an ad ready the dialog is deferred to InterstitialContentCallback, which opens it when
     * the ad is dismissed or fails to show; with none, the dialog opens here.
     */
    public final void showInterstitial() {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
            this.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback());
            return;
        }
        showDialog();
    }

    /**
     * Called by onKeyDown for every back key press.
     */
    public void onBackPressedAds() {
        showInterstitial();
    }
}
