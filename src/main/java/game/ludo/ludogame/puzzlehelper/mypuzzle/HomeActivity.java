/*
 * Builds the puzzle section's home screen. Six tappable rows open the puzzle list, the offline
 * list, a settings popup, a more-apps link, a share sheet and the Play Store rating page, and a
 * banner ad loads beneath them. The settings popup, built by createDrawerGameSetting, reads piece
 * count, piece style, adjust, order and sound values from the "MisPreferencias" preferences, and
 * sharePrefData writes each change back to that same file. Style and the three toggles are saved
 * on every tap, while the piece count is held in pieceCount and saved only when the popup closes.
 * loadNativeAd must run after adContainer is set, since its load callback places the native ad
 * there.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;
import game.ludo.ludogame.puzzlehelper.screens.CharListPuzzleActivity;
import game.ludo.ludogame.puzzlehelper.screens.OfflinePuzzleList;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.laysetting)
    LinearLayout laysetting;
    @BindView(R.id.layplay)
    LinearLayout layplay;
    @BindView(R.id.layoffline)
    LinearLayout layoffline;
    @BindView(R.id.laymoreapp)
    LinearLayout laymoreapp;
    @BindView(R.id.layShareApp)
    LinearLayout layShareApp;
    @BindView(R.id.layRateApp)
    LinearLayout layRateApp;
    /**
     * Sound toggle value, 0 or 1, reloaded from the "num_sonido" preference (default 1) each time
     * the settings popup opens; being static, it is one value for the class rather than one per
     * activity.
     */
    public static int num_sonido;
    @BindView(R.id.adViewb)
    AdView adViewb;
    /**
     * Read from the "posicion" preference (default 1) when the popup opens; this class only reads
     * it.
     */
    public int position;
    /**
     * pieceCount follows the seek bar while the popup is open; savedPieceCount is the last stored
     * count, and the dismiss listener compares the two to decide whether to write. screenWidth and
     * screenHeight are the display size in pixels and become the popup's size.
     */
    public int pieceCount, savedPieceCount, screenWidth, screenHeight;
    /**
     * Created with new in onCreate; the popup's dismiss listener copies a changed piece count into
     * its nro_piezas field.
     */
    public ImageSelectionActivity imageSelection;
    /**
     * orderFlag and adjustFlag hold 0 or 1, are loaded from preferences when the popup opens, and
     * are flipped by their buttons, with each flip stored at once.
     */
    public int orderFlag;
    public int adjustFlag;
    public LinearLayout settingsRealLayout, dummyLayout, adContainer;
    /**
     * The native ad currently on screen; a newly loaded ad destroys it before taking its place.
     */
    public NativeAd shownAd;
    public LinearLayout realLayout;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HomeActivity.this, LudoMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must come right after setContentView: it fills the @BindView fields that the listeners
        // below use, and before it those fields are null.
        ButterKnife.bind(this);
        realLayout = findViewById(R.id.llReal);
//        Admob banner ad load
        adViewb.loadAd(new AdRequest.Builder().build());
        adViewb.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });

        imageSelection = new ImageSelectionActivity();
        // Full display size in pixels; createDrawerGameSetting uses it as the popup size, and the
        // height also scales the piece-style image.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        layplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, CharListPuzzleActivity.class));
            }
        });
        laysetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDrawerGameSetting(HomeActivity.this, screenWidth, screenHeight);
            }
        });
        layoffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, OfflinePuzzleList.class);
                startActivity(intent);
            }
        });
        laymoreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target URL comes from the moreapp string resource and opens in whichever app
                // handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapp)));
                startActivity(browserIntent);
            }
        });
        layShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        layRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });
    }

    public void openPrivacyPolicy() {
        try {
            Toast.makeText(HomeActivity.this, "Set Your Privacy Policy", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    public void rateUs() {
        // The store page link is built from this app's own package name, so it follows the package
        // the app is installed under.
        String appId = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
        startActivity(rateIntent);
    }

    public void shareApp() {
        // Any exception from building or starting the share intent is caught and dropped, so a
        // failure leaves the screen unchanged.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // createChooser makes the user pick the target app each time instead of going to a
            // saved default.
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows a full-size settings popup. width and height set the popup size, and height
     * also sizes the style image. Each control takes its starting value from preferences before
     * its listener is attached.
     */
    public void createDrawerGameSetting(Context context, int width, int height) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.game_slice_style_setting, null);
        final PopupWindow settingsPopup = new PopupWindow(layout, width, height);
        settingsPopup.setAnimationStyle(R.style.animationName);
        // Same file name as sharePrefData, so the values read here are the ones that method
        // writes.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        AdView ad = layout.findViewById(R.id.adViewb);
        ad.loadAd(new AdRequest.Builder().build());
        dummyLayout = layout.findViewById(R.id.llDummy);
        settingsRealLayout = layout.findViewById(R.id.llReal);
        adjustFlag = sharedPreferences.getInt("num_ajuste", 0);
        final int styleFlag = sharedPreferences.getInt("estilo_pieza", 0);
        // The default of 36 falls in the seek bar's 10-19 band below.
        pieceCount = sharedPreferences.getInt("num_piezas", 36);
        position = sharedPreferences.getInt("posicion", 1);
        Button closeButton = layout.findViewById(R.id.imgBack);
        // adContainer has to be assigned before loadNativeAd, because that method's load callback
        // adds the ad view to it.
        adContainer = layout.findViewById(R.id.adcontainer);
//        Load Native ad
        loadNativeAd();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsPopup.dismiss();
            }
        });
        // Snapshot of the stored count; the dismiss listener writes only if pieceCount differs
        // from it.
        savedPieceCount = pieceCount;
        final TextView pieceOutput = layout.findViewById(R.id.textView2);
        pieceOutput.setText(String.valueOf(pieceCount));
        final SeekBar seekBar = layout.findViewById(R.id.seekBar1);
        // The range 0-70 is split into bands of ten, one band per piece count. Each stored count
        // starts at the middle of its band, so 64 starts at 25. A stored count not in this list
        // leaves the bar at its initial position.
        seekBar.setMax(70);
        if (pieceCount == 16) {
            seekBar.setProgress(5);
        } else if (pieceCount == 36) {
            seekBar.setProgress(15);
        } else if (pieceCount == 64) {
            seekBar.setProgress(25);
        } else if (pieceCount == 100) {
            seekBar.setProgress(35);
        } else if (pieceCount == 144) {
            seekBar.setProgress(45);
        } else if (pieceCount == 196) {
            seekBar.setProgress(55);
        } else if (pieceCount == 256) {
            seekBar.setProgress(65);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the band to a square count. 0-9 gives 16 (4×4), 10-19 gives 36, and so on,
                // two more per side for each band, up to 60-70, which gives 256 (16×16). For
                // example, progress 42 falls in 40-49 and shows 144. Here the value only reaches
                // the label and pieceCount; saving waits for the dismiss.
                pieceCount = progress;
                if (progress >= 0 && progress < 10) {
                    pieceCount = 16;
                } else if (progress > 9 && progress < 20) {
                    pieceCount = 36;
                } else if (progress > 19 && progress < 30) {
                    pieceCount = 64;
                } else if (progress > 29 && progress < 40) {
                    pieceCount = 100;
                } else if (progress > 39 && progress < 50) {
                    pieceCount = 144;
                } else if (progress > 49 && progress < 60) {
                    pieceCount = 196;
                } else if (progress > 59) {
                    pieceCount = 256;
                }
                pieceOutput.setText(String.valueOf(pieceCount));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final ImageView imgStyle = layout.findViewById(R.id.estilo_pieza);
        imgStyle.setPadding(5, 5, 5, 5);
        // Shows the image for the stored style. 0, 1 and 3 have their own images, and any other
        // value shows estilo4. The multiply comes before the divide in integer math, so a height
        // of 2000 gives 180×140 bounds for estilo0 and 140×140 for the others.
        if (styleFlag == 0) {
            Drawable wrappedDrawable0 = ContextCompat.getDrawable(context, R.drawable.estilo0);
            wrappedDrawable0.setBounds(0, 0, height * 9 / 100, height * 7 / 100);
            imgStyle.setImageDrawable(wrappedDrawable0);
        } else if (styleFlag == 1) {
            Drawable wrappedDrawable1 = ContextCompat.getDrawable(context, R.drawable.estilo1);
            wrappedDrawable1.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
            imgStyle.setImageDrawable(wrappedDrawable1);
        }else if (styleFlag == 3){
            Drawable wrappedDrawable3 = ContextCompat.getDrawable(context, R.drawable.estilo3);
            wrappedDrawable3.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
            imgStyle.setImageDrawable(wrappedDrawable3);
        }else {
            Drawable wrappedDrawable4 = ContextCompat.getDrawable(context, R.drawable.estilo4);
            wrappedDrawable4.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
            imgStyle.setImageDrawable(wrappedDrawable4);
        }
        // Click sounds are turned off for this image and for the three toggle buttons below.
        imgStyle.setSoundEffectsEnabled(false);
        imgStyle.setOnClickListener(new View.OnClickListener() {
            // Reads the stored style again on every tap, so the stored value and not the image
            // decides the next style. The mapping is 0 to 1, 1 to 3, 3 to 4, and any other value
            // to 0. It shows the matching image and saves the new number.
            public void onClick(View v) {
                int style = sharedPreferences.getInt("estilo_pieza", 0);
                int num = 0;
                if (style == 0) {
                    num = 1;
                    Drawable wrappedDrawable1 = ContextCompat.getDrawable(context, R.drawable.estilo1);
                    wrappedDrawable1.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
                    imgStyle.setImageDrawable(wrappedDrawable1);
                } else if (style == 1) {
                    num = 3;
                    Drawable wrappedDrawable3 = ContextCompat.getDrawable(context, R.drawable.estilo3);
                    wrappedDrawable3.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
                    imgStyle.setImageDrawable(wrappedDrawable3);
                } else if (style == 3){
                    num = 4;
                    Drawable wrappedDrawable4 = ContextCompat.getDrawable(context, R.drawable.estilo4);
                    wrappedDrawable4.setBounds(0, 0, height * 7 / 100, height * 7 / 100);
                    imgStyle.setImageDrawable(wrappedDrawable4);
                }else{
                    Drawable wrappedDrawable0 = ContextCompat.getDrawable(context, R.drawable.estilo0);
                    wrappedDrawable0.setBounds(0, 0, height * 9 / 100, height * 7 / 100);
                    imgStyle.setImageDrawable(wrappedDrawable0);
                }
                sharePrefData(context, "estilo_pieza", num);
            }
        });
        final Button imgAdjust = layout.findViewById(R.id.ajuste);
        final CardView btnajuste = layout.findViewById(R.id.btnajuste);
        // The card color shows the state: white for 0, colorPrimary for any other value.
        if (adjustFlag == 0) {
            btnajuste.setCardBackgroundColor(getResources().getColor(R.color.white));
        } else {
            btnajuste.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        imgAdjust.setSoundEffectsEnabled(false);
        imgAdjust.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flips between 0 and 1 and stores the new value at once. A stored value other
                // than 0 is treated like 1 and becomes 0.
                if (adjustFlag == 0) {
                    adjustFlag = 1;
                    btnajuste.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    adjustFlag = 0;
                    btnajuste.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
                sharePrefData(context, "num_ajuste", adjustFlag);
            }
        });


        // With nothing stored the default is 1, so the order card starts in colorPrimary.
        orderFlag = sharedPreferences.getInt("num_ordenar", 1);
        layout.findViewById(R.id.layOrder);

        final Button imgorder = layout.findViewById(R.id.ordenar);
        final CardView btnordenar = layout.findViewById(R.id.btnordenar);

        if (orderFlag == 0) {
            btnordenar.setCardBackgroundColor(getResources().getColor(R.color.white));
        } else {
            btnordenar.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        imgorder.setSoundEffectsEnabled(false);
        imgorder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (orderFlag == 0) {
                    orderFlag = 1;
                    sharePrefData(context, "num_ordenar", 1);
                    btnordenar.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));

                } else {
                    btnordenar.setCardBackgroundColor(getResources().getColor(R.color.white));
                    orderFlag = 0;
                    sharePrefData(context, "num_ordenar", 0);
                }
            }
        });

        layout.findViewById(R.id.laySound);
        final Button imgsound = layout.findViewById(R.id.sonido);
        final CardView btnsonido = layout.findViewById(R.id.btnsonido);
        // The default is 1, so with nothing stored the sound card starts in colorPrimary.
        num_sonido = sharedPreferences.getInt("num_sonido", 1);
        if (num_sonido == 0) {
            btnsonido.setCardBackgroundColor(getResources().getColor(R.color.white));
        } else {
            btnsonido.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        imgsound.setPadding(5, 5, 5, 5);
        imgsound.setSoundEffectsEnabled(false);
        imgsound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Writes the static field, so the new value can be read through
                // HomeActivity.num_sonido as well as from preferences.
                if (num_sonido == 0) {
                    btnsonido.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    num_sonido = 1;
                } else {
                    btnsonido.setCardBackgroundColor(getResources().getColor(R.color.white));
                    num_sonido = 0;
                }
                sharePrefData(context, "num_sonido", num_sonido);
            }
        });

        // Runs for every way of closing the popup: the close button, Back, Menu, or a touch
        // outside. Updating savedPieceCount keeps a later dismiss from writing the same value
        // again.
        settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (savedPieceCount != pieceCount) {
                    imageSelection.nro_piezas = pieceCount;
                    sharePrefData(HomeActivity.this, "num_piezas", pieceCount);
                    savedPieceCount = pieceCount;
                }
            }
        });
        // Making the popup focusable lets its content view receive key events, so the key listener
        // below sees Back and Menu.
        settingsPopup.setFocusable(true);
        settingsPopup.getContentView().setFocusableInTouchMode(true);
        // Placed at 0,0 with NO_GRAVITY; since it is given the display's size, it covers the whole
        // screen.
        settingsPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);


        settingsPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a press (repeat count 0) dismisses, so holding the
                // key does not fire it again. Returning true consumes the key, and any other key
                // returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    settingsPopup.dismiss();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    settingsPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Writes one int to the "MisPreferencias" file with apply. The in-memory values change at once
     * and the write to disk happens in the background, so a read right after sees the new value.
     */
    public void sharePrefData(Context context, String key, int value) {
        SharedPreferences spf = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor spfDD = spf.edit();
        spfDD.putInt(key, value);
        spfDD.apply();
    }

    /**
     * Requests one native ad using the ad unit from the nativead string resource. On load, the old
     * ad is destroyed, a fresh nativeadlayout view is filled, and it becomes adContainer's only
     * child.
     */
    public final void loadNativeAd() {
        String nativeAdId = getResources().getString(R.string.nativead);
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        if (shownAd != null) shownAd.destroy();
                        shownAd = ad;
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.nativeadlayout, null);
                        populateNativeAdView(HomeActivity.this, ad, adView);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Static bridge that calls bindNativeAdView on the given activity.
     */
    public static void populateNativeAdView(HomeActivity activity, NativeAd ad, NativeAdView adView) {
        activity.bindNativeAdView(ad, adView);
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. A missing price,
     * store, rating or body hides its view with INVISIBLE, which keeps its space. A missing icon
     * uses GONE and drops it from the layout. setNativeAd comes last, after every asset view is
     * registered.
     */
    public final void bindNativeAdView(NativeAd ad, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(ad.getHeadline());
        adView.setHeadlineView(headlineView);
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The view is cast to Button, so the layout must hold a Button under this id.
        TextView callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);
        callToActionView.setText(ad.getCallToAction());
        adView.setCallToActionView(callToActionView);
        ImageView adAppIcon = adView.findViewById(R.id.ad_app_icon);
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getIcon() != null) {
            adAppIcon.setImageDrawable(ad.getIcon().getDrawable());
            adAppIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(adAppIcon);
        } else {
            adAppIcon.setVisibility(View.GONE);
        }

        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        advertiserView.setText(ad.getAdvertiser());
        adView.setAdvertiserView(advertiserView);
        adView.setNativeAd(ad);
    }
}
