/*
 * Runs the "play against computer" menu screen: it picks a four- or two-player game, shows a
 * banner ad and a native ad, and rotates a house banner whose link opens in a browser. The
 * player-count listeners check the network first. When online, they store the count in the shared
 * Constants and open a chooser dialog, whose buttons read that count back to fill the next
 * screen's extras. When offline, they go straight to the offline game screen. The house-banner
 * position is kept in preferences, so the image shown and the link opened stay in step across
 * launches.
 */
package game.ludo.ludogame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.IsNetworkConnection;

public class LudoMainSubCompActivity extends Activity {

    public static AlertDialog alert11;
    public static SharedPrefHelper dataProcessor;
    public static SharedPreferences sp;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    public AdView adView;
    @BindView(R.id.bottom_menu_lay)
    LinearLayout bottomMenuLay;
    @BindView(R.id.btnLudoVsCompMultiplayer)
    ImageView btnLudoVsCompMultiplayer;
    @BindView(R.id.btnLudoVsCompTwoPlayer)
    ImageView btnLudoVsCompTwoPlayer;
    @BindView(R.id.btnMoreapp)
    ImageView btnMoreapp;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imgbanner)
    LinearLayout imgbanner;
    public ImageView ludoVsCompFourButton;
    public ImageView ludoVsCompTwoButton;
    public NativeAd nativeAd;
    public LinearLayout realLayout;

    /**
     * Handles the four-player button. Constants.totalplayers must be set before the dialog opens,
     * because the dialog's buttons read it later to pick the "from" extra.
     */
    public class FourPlayerClickListener implements View.OnClickListener {
        public final LudoMainSubCompActivity activity;

        public FourPlayerClickListener(LudoMainSubCompActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // When the network check fails, netconnect is set false and the chooser is skipped;
            // the four-player offline screen starts directly.
            if (IsNetworkConnection.checkNetworkConnection(LudoMainSubCompActivity.this.getBaseContext())) {
                Constants.netconnect = true;
                Constants.totalplayers = 4;
                LudoMainSubCompActivity.openRandomDialog(LudoMainSubCompActivity.this);
            } else {
                Constants.netconnect = false;
                this.activity.startActivity(new Intent(this.activity, LudoVsCompActivity.class));
            }
        }
    }

    /**
     * Same flow as the four-player listener, but with a count of 2 and the two-player offline
     * screen.
     */
    public class TwoPlayerClickListener implements View.OnClickListener {
        public final LudoMainSubCompActivity activity;

        public TwoPlayerClickListener(LudoMainSubCompActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (IsNetworkConnection.checkNetworkConnection(LudoMainSubCompActivity.this.getBaseContext())) {
                Constants.netconnect = true;
                Constants.totalplayers = 2;
                LudoMainSubCompActivity.openRandomDialog(LudoMainSubCompActivity.this);
            } else {
                Constants.netconnect = false;
                this.activity.startActivity(new Intent(this.activity, LudoVsCompTwoplayerActivity.class));
            }
        }
    }

    /**
     * Builds a dialog with two buttons that route to SelectCelebrity or SelectRandomPlayers. Both
     * buttons tag the intent with "from" from the current Constants.totalplayers. If that count is
     * neither 2 nor 4, no "from" extra is added.
     */
    public final void showRandomDialog() {
        final Dialog dialog = new Dialog(this);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.randomdialog_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This route also passes the count as "nplayers"; the other button sends only "from". For
        // example, with totalplayers 2 it sends nplayers=2 and from="LUDOCOMPTWO".
        dialog.findViewById(R.id.btnno).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                Constants.netconnect = true;
                Intent intent = new Intent(LudoMainSubCompActivity.this, SelectCelebrity.class);
                intent.putExtra("nplayers", Constants.totalplayers);
                if (Constants.totalplayers == 4) {
                    intent.putExtra("from", "LUDOCOMPFOUR");
                }
                if (Constants.totalplayers == 2) {
                    intent.putExtra("from", "LUDOCOMPTWO");
                }
                LudoMainSubCompActivity.this.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btnyes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                Constants.netconnect = true;
                Intent intent = new Intent(LudoMainSubCompActivity.this, SelectRandomPlayers.class);
                if (Constants.totalplayers == 4) {
                    intent.putExtra("from", "LUDOCOMPFOUR");
                }
                if (Constants.totalplayers == 2) {
                    intent.putExtra("from", "LUDOCOMPTWO");
                }
                LudoMainSubCompActivity.this.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Turns the display width into density-independent pixels for an anchored adaptive banner. For
     * example, 1080 px at density 2.625 gives 411 after int truncation, and the SDK picks a height
     * for that width.
     */
    public final AdSize getAdSize() {
        Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * Requires adView to exist already, so onCreate creates the AdView and sets its unit id before
     * calling this.
     */
    public final void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

    /**
     * Static bridge so that code running in another object can reach the instance method.
     */
    public static void openRandomDialog(LudoMainSubCompActivity activity) {
        activity.showRandomDialog();
    }

    public static void populateNativeAdFor(LudoMainSubCompActivity activity, NativeAd nativeAd, NativeAdView adView) {
        activity.populateNativeAdView(nativeAd, adView);
    }

    /**
     * Requests one native ad using the unit id from resources. On success the callback fills a
     * freshly inflated NativeAdView, replaces whatever is in fmNativeAd with it, and keeps the ad
     * in nativeAd so onDestroy can release it. The AdListener overrides only log the load or defer
     * to super.
     */
    public final void loadNativeAd() {
        new AdLoader.Builder(this, getResources().getString(R.string.nativead)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = LudoMainSubCompActivity.this.findViewById(R.id.fmNativeAd);
                NativeAdView adView = (NativeAdView) LudoMainSubCompActivity.this.getLayoutInflater().inflate(R.layout.nativeadlayoutnew, null);
                LudoMainSubCompActivity.populateNativeAdFor(LudoMainSubCompActivity.this, nativeAd, adView);
                // Stored so onDestroy can call destroy on it; the removeAllViews below makes the
                // new view the frame's only child.
                LudoMainSubCompActivity.this.nativeAd = nativeAd;
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }).withAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG", "ad loaded");
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Optional assets
     * that are null are hidden. Price, store, rating and body become INVISIBLE, which keeps their
     * layout space, while a missing icon becomes GONE and is never registered.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        Button callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);
        callToActionView.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(callToActionView);
        ImageView imageView = nativeAdView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The icon view is registered only when an icon exists, so a missing icon leaves no
        // registered icon view.
        if (nativeAd.getIcon() != null) {
            imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            nativeAdView.setIconView(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        TextView textView = nativeAdView.findViewById(R.id.ad_advertiser);
        textView.setText(nativeAd.getAdvertiser());
        nativeAdView.setAdvertiserView(textView);
        // Called last so the ad is bound after every asset view above has been registered.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Set-up order matters here. ButterKnife.bind must run before adViewContainer, btnMoreapp,
     * imgbanner and imageView1 are used, or those fields are null. The AdView must be created and
     * added before loadBannerAd.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LudoSounds.initSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main_sub_comp);
        ButterKnife.bind(this);
        this.realLayout = findViewById(R.id.llReal);
        loadNativeAd();
        // Looks up the same id that ButterKnife bound to btnLudoVsCompMultiplayer, so both fields
        // refer to one view.
        this.ludoVsCompFourButton = findViewById(R.id.btnLudoVsCompMultiplayer);
        this.ludoVsCompFourButton.setOnClickListener(new FourPlayerClickListener(this));
        this.ludoVsCompTwoButton = findViewById(R.id.btnLudoVsCompTwoPlayer);
        // Both preference handles are static, so the click handlers below reach them through the
        // class rather than the instance.
        sp = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        dataProcessor = new SharedPrefHelper(this);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.adBanner));
        this.adViewContainer.addView(this.adView);
        loadBannerAd();
        this.ludoVsCompTwoButton.setOnClickListener(new TwoPlayerClickListener(this));
        this.btnMoreapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(LudoMainSubCompActivity.this.getResources().getString(R.string.moreapp)));
                LudoMainSubCompActivity.this.startActivity(intent);
            }
        });
        // Seeds the shared banner index from preferences, so the first image matches the link the
        // next click will open.
        Constants.bannerpos2 = dataProcessor.getInt("bannerpos");
        // Opens the link of the banner shown, then advances to the next of the 14 banners
        this.imgbanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The link opened is the one for the index read before advancing, which is the
                // banner that was on screen. For example, with a stored 2, the image moves to 3, 3
                // is saved, and link 2 opens. When the stored index is the last one, the next
                // index wraps to 0.
                int currentpos = LudoMainSubCompActivity.dataProcessor.getInt("bannerpos");
                Constants.bannerpos2 = LudoMainSubCompActivity.dataProcessor.getInt("bannerpos");
                Constants.bannerpos2++;
                if (Constants.bannerpos2 >= Constants.bannerads2.length) {
                    Constants.bannerpos2 = 0;
                }
                LudoMainSubCompActivity.dataProcessor.setInt("bannerpos", Constants.bannerpos2);
                LudoMainSubCompActivity.this.imageView1.setImageResource(Constants.bannerads2[Constants.bannerpos2]);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.banneradslinks2[currentpos]));
                LudoMainSubCompActivity.this.startActivity(browserIntent);
            }
        });
        this.imageView1.setImageResource(Constants.bannerads2[Constants.bannerpos2]);
        // Same rotation as the container's handler, so a tap on the image or on its container
        // behaves alike.
        this.imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                int currentpos = LudoMainSubCompActivity.dataProcessor.getInt("bannerpos");
                Constants.bannerpos2 = LudoMainSubCompActivity.dataProcessor.getInt("bannerpos");
                Constants.bannerpos2++;
                if (Constants.bannerpos2 >= Constants.bannerads2.length) {
                    Constants.bannerpos2 = 0;
                }
                LudoMainSubCompActivity.dataProcessor.setInt("bannerpos", Constants.bannerpos2);
                LudoMainSubCompActivity.this.imageView1.setImageResource(Constants.bannerads2[Constants.bannerpos2]);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.banneradslinks2[currentpos]));
                LudoMainSubCompActivity.this.startActivity(browserIntent);
            }
        });
        // Replaces the listener set earlier on btnMoreapp with one that does the same thing: it
        // opens the "moreapp" resource URI with ACTION_VIEW.
        this.btnMoreapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(LudoMainSubCompActivity.this.getResources().getString(R.string.moreapp)));
                LudoMainSubCompActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Resumes the banner. A dialog still held in the static alert11 is cancelled on return; the
     * null check covers the case where none was set.
     */
    public void onResume() {
        super.onResume();
        this.adView.resume();
        if (alert11 != null && alert11.isShowing()) {
            alert11.cancel();
        }
    }

    /**
     * The banner is paused before the activity's own pause runs.
     */
    public void onPause() {
        this.adView.pause();
        super.onPause();
    }

    /**
     * The native ad is released only if one finished loading; the banner view is always destroyed.
     */
    public void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.adView.destroy();
        super.onDestroy();
    }

    /**
     * super is not called; LudoMainActivity is started on top and this screen finishes.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, LudoMainActivity.class));
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The settings item is consumed without any action; other items fall through to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
