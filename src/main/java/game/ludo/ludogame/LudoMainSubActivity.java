/*
 * Runs the Ludo sub-menu screen. It shows an adaptive banner, a native ad and a rotating promo
 * image whose index is kept in shared preferences, and routes the two-, three- and four-player
 * buttons. When the network is up, a button stores the player count in Constants.totalplayers and
 * opens a choice dialog that starts SelectRandomPlayers or SelectCelebrity with a "from" tag. When
 * offline, it clears Constants.netconnect and starts the matching local game activity. onCreate
 * must finish first, since the lifecycle methods use the banner view it creates.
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

public class LudoMainSubActivity extends Activity {

    /**
     * Static, so it holds the preferences of the most recently created instance for the whole
     * process; it is set in onCreate from the "ludo_pref" file.
     */
    public static SharedPreferences sp;
    /**
     * Static dialog reference; onResume cancels it whenever it is non-null and showing.
     */
    public static AlertDialog alert11;
    /**
     * Persists the promo banner index under the key "bannerpos" between launches.
     */
    public static SharedPrefHelper dataProcessor;

    public ImageView multiplayerButton;
    public ImageView twoPlayerButton;
    public ImageView threePlayerButton;
    public ImageView adButton;

    @BindView(R.id.imageView1)
    ImageView imageView1;

    @BindView(R.id.btn_more_app)
    ImageView btnMoreApp;
    /**
     * Created in code rather than bound; onPause, onResume and onDestroy call it directly, so they
     * depend on onCreate having assigned it.
     */
    public AdView bannerAdView;
    /**
     * Holds the latest loaded native ad so onDestroy can destroy it; stays null until the first
     * load succeeds.
     */
    public NativeAd nativeAd;
    public LinearLayout realLayout;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    // Return the AdSize of this Activity.
    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Width is read in pixels and divided by density because the adaptive banner API takes its
        // width in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: a 1080 px wide screen at density 2.75 gives 392.7, so the banner is
        // requested 392 dp wide.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Call only after bannerAdView exists and has its ad unit id; the size is set before loadAd
     * because the view needs a size before it can load.
     */
    public final void loadBannerAd() {
        // Create an ad request.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();

        // Get the ad size.
        AdSize adSize = getAdSize();

        // Set the ad view's ad size.
        bannerAdView.setAdSize(adSize);

        // Start loading the ad.
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Registers each asset view with the NativeAdView so the SDK can tie clicks to the right
     * asset, and fills in the text and images. setNativeAd is called last, after every view is
     * registered.
     */
    public final void fillNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        ImageView iconView = adView.findViewById(R.id.ad_app_icon);

        // Optional assets may be missing, so check before showing them.
        if (nativeAd.getPrice() == null) {
            // A missing optional asset is made INVISIBLE rather than GONE, so it keeps its space
            // and the layout does not shift.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(iconView);
        } else {
            // A missing icon is removed with GONE and is never registered as the icon view, so the
            // ad view has no icon asset in that case.
            iconView.setVisibility(View.GONE);
        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        advertiserView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(advertiserView);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    public final void loadNativeAd() {
        // Loads one native ad using the ad unit id in R.string.nativead. On success it inflates a
        // fresh ad layout, fills it and places it in the fmNative frame.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativead))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        FrameLayout frameLayout =
                                findViewById(R.id.fmNative);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.nativeadlayoutnew, null);

                        populateNativeAdView(LudoMainSubActivity.this, nativeAd, adView);
                        // Keeps the newest ad; this is the reference that onDestroy destroys.
                        LudoMainSubActivity.this.nativeAd = nativeAd;
                        try {
                            // Clears any earlier ad view so the frame holds only one ad; any
                            // exception thrown here is ignored.
                            frameLayout.removeAllViews();
                        } catch (Exception e) {
                        }
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("TAG", "ad loaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sounds are set up with the application context so they do not hold on to this activity.
        LudoSounds.initSounds(getApplicationContext());

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main_sub);
        // Fills imageView1, btnMoreApp and adViewContainer through
        // LudoMainSubActivity_ViewBinding; this must come after setContentView and before any of
        // those fields is used.
        ButterKnife.bind(this);
        // The banner is added to its container before loadBannerAd so the ad has a parent when it
        // loads.
        bannerAdView = new AdView(LudoMainSubActivity.this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.adBanner));
        adViewContainer.addView(bannerAdView);

        loadBannerAd();
        realLayout = findViewById(R.id.llReal);
        loadNativeAd();
        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the URL stored in R.string.moreapp in whatever app handles ACTION_VIEW.
                i.setData(Uri.parse(getResources().getString(R.string.moreapp)));
                startActivity(i);

            }
        });

        sp = this.getSharedPreferences("ludo_pref", MODE_PRIVATE);
        dataProcessor = new SharedPrefHelper(this);
        Constants.bannerpos1 = dataProcessor.getInt("bannerpos");
        // The stored index is used directly as an array index, so it must stay below
        // bannerads1.length.
        imageView1.setImageResource(Constants.bannerads1[Constants.bannerpos1]);
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The index is read before it is advanced, so the link that opens belongs to the
                // image that was tapped, while the view switches to the next image. With three
                // banners and a stored 2, link 2 opens and 0 is stored and shown.
                int position = dataProcessor.getInt("bannerpos");
                Constants.bannerpos1 = dataProcessor.getInt("bannerpos");
                Constants.bannerpos1 = Constants.bannerpos1 + 1;
                // Wraps to the first banner once the index reaches the end of the array.
                if (Constants.bannerpos1 >= Constants.bannerads1.length) {
                    Constants.bannerpos1 = 0;
                }
                dataProcessor.setInt("bannerpos", Constants.bannerpos1);
                imageView1.setImageResource(Constants.bannerads1[Constants.bannerpos1]);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.banneradslinks1[position])));
            }
        });


        this.multiplayerButton = findViewById(R.id.btnLudoMultiplayer);
        multiplayerButton.setOnClickListener(new MultiplayerClickListener(this));

        this.twoPlayerButton = findViewById(R.id.btnLudoTwoPlayer);
        twoPlayerButton.setOnClickListener(new TwoPlayerClickListener(this));

        this.threePlayerButton = findViewById(R.id.btnLudoThreePlayer);
        threePlayerButton.setOnClickListener(new ThreePlayerClickListener(this));

        this.adButton = findViewById(R.id.btn_ad);
        adButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            }
        });

    }

    /**
     * Four-player entry. When online it shows the choice dialog, and either dialog button then
     * sets netconnect to true. When offline it starts LudoMultiplayerActivity.
     */
    public class MultiplayerClickListener implements ImageView.OnClickListener {
        public final LudoMainSubActivity activity;

        public MultiplayerClickListener(LudoMainSubActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Connectivity is checked on each click, so the route depends on the network state at
            // the moment of the tap.
            if (IsNetworkConnection.checkNetworkConnection(getBaseContext())) {
                Constants.totalplayers = 4;
                openRandomDialog(LudoMainSubActivity.this);
            } else {
                Constants.netconnect = false;
                activity.startActivity(new Intent(activity, LudoMultiplayerActivity.class));
            }

        }
    }

    /**
     * Two-player entry: the same online/offline split as the four-player button, with a count of 2
     * and LudoTwoplayerActivity as the offline target.
     */
    public class TwoPlayerClickListener implements ImageView.OnClickListener {
        public final LudoMainSubActivity activity;

        public TwoPlayerClickListener(LudoMainSubActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (IsNetworkConnection.checkNetworkConnection(getBaseContext())) {
                Constants.netconnect = true;
                Constants.totalplayers = 2;
                openRandomDialog(LudoMainSubActivity.this);
            } else {
                Constants.netconnect = false;
                activity.startActivity(new Intent(activity, LudoTwoplayerActivity.class));
            }

        }
    }

    /**
     * Three-player entry: the same split with a count of 3 and LudoThreeplayerActivity as the
     * offline target.
     */
    public class ThreePlayerClickListener implements ImageView.OnClickListener {
        public final LudoMainSubActivity activity;

        public ThreePlayerClickListener(LudoMainSubActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (IsNetworkConnection.checkNetworkConnection(getBaseContext())) {
                Constants.netconnect = true;
                Constants.totalplayers = 3;
                openRandomDialog(LudoMainSubActivity.this);
            } else {
                Constants.netconnect = false;
                activity.startActivity(new Intent(activity, LudoThreeplayerActivity.class));
            }

        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause so ad work stops while the screen is hidden.
        bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // nativeAd is still null if no native ad ever loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerAdView.resume();
        // alert11 is static and may be null, so it is checked before isShowing.
        if (alert11 != null && alert11.isShowing()) {
            alert11.cancel();
        }
    }

    /**
     * Builds a cancelable, untitled dialog with yes and no buttons. Both buttons set netconnect to
     * true and turn Constants.totalplayers into a "from" tag: 4 gives LUDOFOUR, 3 gives LUDOTHREE,
     * 2 gives LUDOTWO, and any other value adds no tag.
     */
    public final void showRandomDialog() {
        final Dialog openDialog;
        openDialog = new Dialog(LudoMainSubActivity.this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.randomdialog_layout);
        openDialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView btncancel = openDialog.findViewById(R.id.btnno);
        ImageView btnok = openDialog.findViewById(R.id.btnyes);

        // Yes leads to SelectRandomPlayers.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDialog.cancel();
                Constants.netconnect = true;
                Intent intent = new Intent(LudoMainSubActivity.this, SelectRandomPlayers.class);
                if (Constants.totalplayers == 4) {
                    intent.putExtra("from", "LUDOFOUR");
                }
                if (Constants.totalplayers == 3) {
                    intent.putExtra("from", "LUDOTHREE");
                }

                if (Constants.totalplayers == 2) {
                    intent.putExtra("from", "LUDOTWO");
                }

                startActivity(intent);
                openDialog.cancel();
            }


        });

        // No leads to SelectCelebrity, which also receives the numeric player count.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDialog.cancel();
                Constants.netconnect = true;
                Intent intent = new Intent(LudoMainSubActivity.this, SelectCelebrity.class);
                // "nplayers" is sent only on this path; SelectRandomPlayers gets only the "from"
                // tag.
                intent.putExtra("nplayers", Constants.totalplayers);

                if (Constants.totalplayers == 4) {
                    intent.putExtra("from", "LUDOFOUR");
                }
                if (Constants.totalplayers == 3) {
                    intent.putExtra("from", "LUDOTHREE");
                }

                if (Constants.totalplayers == 2) {
                    intent.putExtra("from", "LUDOTWO");
                }

                startActivity(intent);
                openDialog.cancel();


            }
        });

        openDialog.show();


    }

    /**
     * Static entry point that the inner click listeners use to reach the instance dialog method.
     */
    public static void openRandomDialog(LudoMainSubActivity activity) {
        activity.showRandomDialog();

    }

    /**
     * Static entry point used by the native ad callback to fill the freshly inflated ad view.
     */
    public static void populateNativeAdView(LudoMainSubActivity activity, NativeAd nativeAd, NativeAdView adView) {
        activity.fillNativeAdView(nativeAd, adView);
    }

    /**
     * super is not called; back starts LudoMainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(LudoMainSubActivity.this, LudoMainActivity.class));
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no action, and every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
