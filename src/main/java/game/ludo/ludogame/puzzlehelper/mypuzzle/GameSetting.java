/*
 * Builds and shows three full-screen popup panels for a puzzle game's settings: a main panel with
 * sound and help toggles, a background-colour picker and a reset panel for piece count, piece
 * style and two more toggles. Each panel inflates a layout and wires click listeners. Most
 * listeners flip an integer flag between 0 and 1, recolour the flag's card and write it to the
 * "MisPreferencias" shared preferences through edit_put. The main panel opens the other two, and
 * choices that affect the game are passed to static MainImagePageSetting methods. The two panels
 * that show an ad assign adContainer first and then call loadNativeAd, whose asynchronous callback
 * fills that field.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

/**
 * Holds the current popup, the screen size and the flags shown on the panels. The flags are kept
 * in fields so click listeners can toggle them across clicks without rereading preferences.
 */
public class GameSetting {

    /**
     * Shared by the main and reset panels, and reassigned each time one of them opens. The reset
     * and accept handlers set it to null after dismissing. The colour picker uses its own local
     * popup instead.
     */
    public PopupWindow popupWindow;
    /**
     * Static, so every constructor call overwrites it and all instances use the context of the
     * most recently built GameSetting. backgroundColorSetting casts it to Activity, so it must be
     * an Activity when that panel is used.
     */
    public static Context context;
    /**
     * Read once in the constructor. Used as the size of every popup and as the base for the
     * percentage-based layout sizes below.
     */
    public int screenWidth = 0,screenHeight=0;
    /**
     * Each flag is 0 or 1 and mirrors a preference key: num_sonido, num_ayuda, num_ordenar and
     * num_ajuste.
     */
    public int soundSetting,helpSetting,ordenarSetting,ajusteSetting;
    public int colorPosition;
    /**
     * Holds one of the seven square counts from 16 to 256 once the slider has moved; until then it
     * holds the stored value.
     */
    public int pieceCount;
    /**
     * Replaced by each panel that shows an ad. The ad callback uses whatever container is assigned
     * when the ad arrives, not when the request was made.
     */
    public LinearLayout adContainer;
    public SharedPreferences mis_preferencias;
    /** The native ad on show; static, as each popup is opened by a new GameSetting. */
    public static NativeAd shownAd;

    /**
     * Reads sound and help with a default of 1 and caches the display size. Panel methods reread
     * the flags before drawing, so these values only serve until a panel opens.
     */
    public GameSetting(Context ct) {
        context = ct;
        mis_preferencias = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        soundSetting = mis_preferencias.getInt("num_sonido", 1);
        helpSetting = mis_preferencias.getInt("num_ayuda", 1);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * Builds an ad loader from the unit id in a string resource and requests one native ad. On
     * success the listener replaces the ad held in shownAd, inflates the ad layout, fills it
     * through populateAdView and makes it the container's only child. This must run after
     * adContainer is assigned, or the callback has no container.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.nativead));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Destroying the earlier ad before replacing it releases that ad's
                        // resources. Because shownAd is static, this also covers ads loaded by
                        // other GameSetting instances.
                        if (shownAd != null) shownAd.destroy();
                        shownAd = nativeAd;
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.nativeadlayout, null);
                        populateAdView(nativeAd, adView);
                        // Clearing the container first keeps at most one ad view in it when a
                        // panel's ad loads more than once.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG","ad loaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Optional assets
     * that are null are hidden. setNativeAd comes last so the library binds to views that are
     * already registered.
     */
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        TextView tvHead=adView.findViewById(R.id.ad_headline);
        tvHead.setText(nativeAd.getHeadline());
        adView.setHeadlineView(tvHead);
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        Button tvCall=adView.findViewById(R.id.ad_call_to_action);
        tvCall.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(tvCall);
        ImageView imageView = adView.findViewById(R.id.ad_app_icon);
        // Price, store, rating and body use INVISIBLE, so their layout space stays reserved; the
        // icon below uses GONE, so its space collapses.
        if (nativeAd.getPrice() == null) {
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
            // Show the app icon.
            imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            // Set the scale type to fit the image within the ImageView bounds.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Assign the ImageView to the custom native ad view object to allow
            // GoogleMobileAds to add click handling.
            adView.setIconView(imageView);
        } else {
            // Hide the ImageView if no image is set.
            imageView.setVisibility(View.GONE);
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        TextView tvAdvertiser= adView.findViewById(R.id.ad_advertiser);
        tvAdvertiser.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(tvAdvertiser);
        // Must follow all the set*View calls; views registered after this would not be bound to
        // the ad.
        adView.setNativeAd(nativeAd);
    }
    /**
     * Both branches read the key with default 1, so any key that has never been written returns 1
     * here. Code that needs a different default reads mis_preferencias directly.
     */
    public int edit_getInt(String n) {
        int valor;
        if(n.equalsIgnoreCase("num_sonido"))
        {
            valor = mis_preferencias.getInt(n, 1);
        }else{
            valor = mis_preferencias.getInt(n, 1);
        }
        return valor;
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so a
     * getInt right after this sees the new value.
     */
    public void edit_put(String n, int v) {
        SharedPreferences.Editor editor = mis_preferencias.edit();
        editor.putInt(n, v);
        editor.apply();
    }
    /**
     * w and h are passed unchanged to setImagePage and backgroundColorSetting, and halved for the
     * preview image.
     */
    public void gamePlaySettings(final int w, final int h) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.game_slice_setting_popup, null);
        popupWindow = new PopupWindow(popupView, screenWidth, screenHeight);
        popupWindow.setAnimationStyle(R.style.animationName);
        adContainer = popupView.findViewById(R.id.adcontainer);
        // Called after adContainer is set from this panel's view, so the loaded ad lands in this
        // panel.
        loadNativeAd();

        final Button btn_cerrar = (Button) popupView.findViewById(R.id.cerrar);
        final CardView cv_btn_sonido  = popupView.findViewById(R.id.btnsonido);
        final CardView cv_btn_help = popupView.findViewById(R.id.btnimagenFondo);

        final Button bt_sonido = (Button) popupView.findViewById(R.id.sonido);
        final Button bt_help = (Button) popupView.findViewById(R.id.imagenFondo);
        final Button btnColorFondo = (Button) popupView.findViewById(R.id.colorFondo);
        final Button btn_reset = (Button) popupView.findViewById(R.id.reset);

        btn_cerrar.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Card colour shows the stored flag: white for 0, colorPrimary for anything else.
        soundSetting = edit_getInt("num_sonido");
        if(soundSetting==0){
            cv_btn_sonido.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            cv_btn_sonido.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // Flips 0 to 1 and any other value to 0, recolours the card, then persists the new value.
        // Because soundSetting is a field, consecutive clicks keep alternating without rereading
        // preferences.
        bt_sonido.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Log.e("TAG","bt_sonido numm "+soundSetting);
                if(soundSetting==0){
                    cv_btn_sonido.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    soundSetting=1;
                }else
                {
                    cv_btn_sonido.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    soundSetting=0;
                }
                edit_put("num_sonido", soundSetting);
            }
        });

        // Uses edit_getInt, so a missing num_ayuda key reads as 1, matching the constructor's
        // default.
        helpSetting = edit_getInt("num_ayuda");
        if(helpSetting==0){
            cv_btn_help.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            cv_btn_help.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        bt_help.setSoundEffectsEnabled(false);
        bt_help.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(helpSetting==0){
                    helpSetting=1;
                    cv_btn_help.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                }else{
                    helpSetting=0;
                    cv_btn_help.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
                // The page is updated with the new flag before the flag is saved, so setImagePage
                // cannot rely on the stored preference being current yet.
                MainImagePageSetting.setImagePage(context, helpSetting, w, h);
                edit_put("num_ayuda",helpSetting);
            }
        });

        ContextCompat.getDrawable(context, R.drawable.icon_back_1);
        btnColorFondo.setPadding(5, 0, 5, 0);
        btnColorFondo.setTextSize(10);
        Drawable drawableRight =  ContextCompat.getDrawable(context, R.drawable.btn_colores);
        // The right-hand icon is a square, 7% of the screen height on each side; at 1920 px tall
        // that is 134 px.
        drawableRight.setBounds(0, 0, screenHeight*7/100, screenHeight*7/100);
        btnColorFondo.setCompoundDrawables(null, null, drawableRight, null);

        btnColorFondo.setSoundEffectsEnabled(false);
        btnColorFondo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The colour panel is a separate local popup, so dismissing this panel afterwards
                // leaves the colour panel showing.
                backgroundColorSetting(w, h);
                popupWindow.dismiss();
            }
        });

        btn_reset.setSoundEffectsEnabled(false);
        btn_reset.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Dismisses and clears this panel before gameSettingReset assigns a new
                // popupWindow, so the reset panel's handlers work on their own popup.
                popupWindow.dismiss();
                popupWindow = null;
                gameSettingReset();
            }
        });

        final ImageView imgPuzzleImage = (ImageView) popupView.findViewById(R.id.imgPuzzleImage);

        // The preview appears only when help is 0. Both branches take Constants.bmp, scaled to
        // half of w and h; for example, 1080 by 1920 gives 540 by 960. createScaledBitmap throws
        // for a zero size, so w and h must each be at least 2.
        if(helpSetting==0) {
            imgPuzzleImage.setAdjustViewBounds(true);
            imgPuzzleImage.setScaleType(ImageView.ScaleType.FIT_XY);
            context.getResources().getIdentifier(GamePlayActivity.imagePath, "drawable", context.getPackageName());
            context.getResources();
            Bitmap bitmap;
            if(GamePlayActivity.imageSource == -1)
            {
                bitmap = Constants.bmp;
            }else {
                bitmap = Constants.bmp;
            }
            Bitmap bm1 = Bitmap.createScaledBitmap(bitmap, w/2, h/2, true);
            imgPuzzleImage.setImageBitmap(bm1);

            Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_on2);
            imgPuzzleImage.startAnimation(scaleAnimation);
            imgPuzzleImage.setSoundEffectsEnabled(false);
            imgPuzzleImage.setOnClickListener(new Button.OnClickListener() {
                // Tapping the preview closes the whole panel.
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // Both focus settings are needed for the content view to receive the key events handled by
        // the listener below.
        popupWindow.setFocusable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // Centred horizontally and shifted up by 8% of the screen height; at 1920 px that is an
        // offset of -153.
        popupWindow.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, -screenHeight*8/100);

        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                // Only the first ACTION_DOWN of Menu or Back closes the panel; repeats and key-ups
                // fall through. Returning true consumes the key so the activity does not also
                // handle it.
                if(i == KeyEvent.KEYCODE_MENU && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    return true;
                }
                if(i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the reset panel, which edits the piece count, piece style and the adjust and sort
     * flags. Each change is saved as it is made; Accept then calls
     * MainImagePageSetting.resetGameLevel.
     */
    public void gameSettingReset() {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.slice_size_popup, null);
        popupWindow = new PopupWindow(popupView, screenWidth, screenHeight);
        popupWindow.setAnimationStyle(R.style.animationName);

        LinearLayout layoutopcion = (LinearLayout) popupView.findViewById(R.id.layout_popup_config);
        layoutopcion.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        SliceSizeDrag.stroke(context,1);

        popupView.findViewById(R.id.layBack);
        adContainer = popupView.findViewById(R.id.adcontainer);
        // As in the main panel, adContainer is reassigned before the ad request so the ad appears
        // in this panel.
        loadNativeAd();
        ImageView btn_cerrar = (ImageView) popupView.findViewById(R.id.cerrar);
        btn_cerrar.setSoundEffectsEnabled(false);
        btn_cerrar.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        SliceSizeDrag sizes = new SliceSizeDrag();
        int ssize = sizes.textSize(context);
        int estilo = mis_preferencias.getInt("estilo_pieza", 0);
        // The piece count defaults to 36 when nothing is stored.
        pieceCount = mis_preferencias.getInt("num_piezas", 36);
        ImageView pieza = (ImageView) popupView.findViewById(R.id.estilo_pieza);
        TextView textVpiezas = (TextView) popupView.findViewById(R.id.textView2);
        final CardView cv_btn_ordenar  = popupView.findViewById(R.id.btnordenar);
        final CardView cv_btn_aceptar  = popupView.findViewById(R.id.btnaceptar);
        final CardView cv_btnajuste  = popupView.findViewById(R.id.btnadjuste);
        final Button btn_ordenar = (Button) popupView.findViewById(R.id.ordenar);
        final Button btn_aceptar = (Button) popupView.findViewById(R.id.aceptar);
        final Button btnajuste = (Button) popupView.findViewById(R.id.ajuste);

        textVpiezas.setTextSize(ssize);
        textVpiezas.setText(String.valueOf(pieceCount));
        SeekBar sb_novpieza = (SeekBar) popupView.findViewById(R.id.seekBar1);
        // The slider runs from 0 to 70, in seven bands of ten. A stored count is placed at the
        // middle of its band; for example, 36 sets progress 15, inside band 10 to 19. Any other
        // stored count leaves the slider where it starts, while the label still shows the stored
        // number.
        sb_novpieza.setMax(70);
        if(pieceCount==16){
            sb_novpieza.setProgress(5);
        }else if(pieceCount==36){
            sb_novpieza.setProgress(15);
        }else if(pieceCount==64){
            sb_novpieza.setProgress(25);
        }else if(pieceCount==100){
            sb_novpieza.setProgress(35);
        }else if(pieceCount==144){
            sb_novpieza.setProgress(45);
        }else if(pieceCount==196){
            sb_novpieza.setProgress(55);
        }else if(pieceCount==256){
            sb_novpieza.setProgress(65);
        }

        // The gradient runs horizontally across the first 300 px and CLAMP repeats the end colours
        // beyond that. It is painted as the slider's progress drawable.
        Shader textShader = new LinearGradient(0, 0, 300, 0,
                new int[]{Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE},
                null, Shader.TileMode.CLAMP);
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        mDrawable.getPaint().setShader(textShader);
        sb_novpieza.setProgressDrawable(mDrawable);

        sb_novpieza.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Saves the count produced by the last progress change, so the value is written once
            // per drag rather than on every step.
            public void onStopTrackingTouch(SeekBar seekBar) {

                edit_put("num_piezas", pieceCount);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Each band of ten slider steps maps to one piece count
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prs = progress;
                pieceCount=prs;
                // Progress 0 to 70 always falls in one of these bands, so every step overwrites
                // the raw progress assigned above. For example, progress 27 gives 64 pieces and
                // progress 70 gives 256.
                if(prs>=0 && prs<10){
                    pieceCount=16;
                }else if(prs>9 && prs<20){
                    pieceCount=36;
                }else if(prs>19 && prs<30){
                    pieceCount=64;
                }else if(prs>29 && prs<40){
                    pieceCount=100;
                }else if(prs>39 && prs<50){
                    pieceCount=144;
                }else if(prs>49 && prs<60){
                    pieceCount=196;
                }else if(prs>59){
                    pieceCount=256;
                }

                textVpiezas.setText(String.valueOf(pieceCount));
            }

        });
        Drawable drawable;
        // Stored styles 0, 1 and 2 show estilo0, estilo1 and estilo3; any other value shows
        // estilo4.
        if (estilo==0){
            drawable = ContextCompat.getDrawable(context, R.drawable.estilo0);
        }else if (estilo==1){
            drawable = ContextCompat.getDrawable(context, R.drawable.estilo1);
        }else if (estilo==2){
            drawable =  ContextCompat.getDrawable(context, R.drawable.estilo3);
        }else{
            drawable =  ContextCompat.getDrawable(context, R.drawable.estilo4);
        }
        pieza.setImageDrawable(drawable);
        pieza.setSoundEffectsEnabled(false);
        pieza.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                Drawable drawable;
                // Reads the stored style on each click rather than the local from setup, and
                // cycles 0 to 1 to 2 to 3 and back to 0. Any unexpected stored value restarts the
                // cycle at 0.
                int estilo = mis_preferencias.getInt("estilo_pieza", 0);
                if(estilo == 0) {
                    estilo=1;
                    drawable =  ContextCompat.getDrawable(context, R.drawable.estilo1);
                }else if(estilo == 1) {
                    drawable =  ContextCompat.getDrawable(context, R.drawable.estilo3);
                    estilo=2;
                }else if(estilo == 2) {
                    drawable =  ContextCompat.getDrawable(context, R.drawable.estilo4);
                    estilo=3;
                }else {
                    drawable =  ContextCompat.getDrawable(context, R.drawable.estilo0);
                    estilo=0;
                }
                pieza.setImageDrawable(drawable);
                edit_put("estilo_pieza", estilo);
            }
        });


        // Read directly with a default of 0, unlike edit_getInt, which defaults to 1.
        ajusteSetting = mis_preferencias.getInt("num_ajuste", 0);
        if(ajusteSetting==0){
            cv_btnajuste.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            cv_btnajuste.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }


        btnajuste.setSoundEffectsEnabled(false);
        btnajuste.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(ajusteSetting==0){
                    ajusteSetting=1;
                    cv_btnajuste.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                }else{
                    ajusteSetting=0;
                    cv_btnajuste.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }

                edit_put("num_ajuste", ajusteSetting);
            }
        });
///////ordenar
        ordenarSetting = mis_preferencias.getInt("num_ordenar", 1);
        // num_ordenar is read with a default of 1 and shown as white for 0, colorPrimary
        // otherwise.
        if(ordenarSetting==0){
            cv_btn_ordenar.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            cv_btn_ordenar.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        btn_ordenar.setSoundEffectsEnabled(false);
        btn_ordenar.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Same toggle pattern as the other flags: 0 becomes 1 and anything else becomes 0,
                // and both branches persist the result.
                if(ordenarSetting==0){
                    cv_btn_ordenar.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    ordenarSetting=1;
                    edit_put("num_ordenar", ordenarSetting);
                }else{
                    cv_btn_ordenar.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    ordenarSetting=0;
                    edit_put("num_ordenar", ordenarSetting);
                }
            }
        });

        btn_aceptar.setSoundEffectsEnabled(false);
        btn_aceptar.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Dismisses and clears the popup before resetGameLevel runs. The piece count,
                // style and flags were already saved by their own handlers.
                popupWindow.dismiss();
                popupWindow = null;
                MainImagePageSetting.resetGameLevel(context);

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // Unlike the main panel, this one is anchored at the top-left origin with no offset.
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);

        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                if(i == KeyEvent.KEYCODE_MENU && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    return true;
                }
                if(i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void toast(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a colour picker in a local popup, so popupWindow stays untouched. A tap on the palette
     * image or on the dark or default buttons sends a colour to MainImagePageSetting, saves it
     * under num_color_fondo and restyles the activity's botonConfig view.
     */
    public void backgroundColorSetting(final int w, final int h) {
        // colorPosition is read fresh each time the panel opens and is passed unchanged to every
        // setPageColor call below.
        colorPosition = mis_preferencias.getInt("posicion_color", 0);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.background_theam_popup, null);
        final PopupWindow popup = new PopupWindow(popupView, screenWidth, screenHeight);
        popup.setAnimationStyle(R.style.animationName);

        RelativeLayout lay_colores = (RelativeLayout) popupView.findViewById(R.id.layoutColores);
        lay_colores.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The close button is a square, 7% of the screen height on each side, placed 2% of the
        // screen width from the top.
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(screenHeight*7/100, screenHeight*7/100);
        par.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        par.topMargin = screenWidth*2/100;
        Button btn_cerrar = (Button) popupView.findViewById(R.id.cerrar);
        btn_cerrar.setLayoutParams(par);
        btn_cerrar.setSoundEffectsEnabled(false);
        btn_cerrar.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parm.topMargin = screenHeight*9/100;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.colores);
        // The palette is scaled to 14% of the screen width by 65% of its height; for example, 1080
        // by 1920 gives 151 by 1248. The scaled copy is kept because the touch handler samples its
        // pixels.
        final Bitmap bitmapnw = Bitmap.createScaledBitmap(bitmap, screenWidth*14/100, screenHeight*65/100, true);
        ImageView my_img = new ImageView(context);
        my_img.setLayoutParams(parm);
        my_img.setImageBitmap(bitmapnw);
        my_img.setScaleType(ImageView.ScaleType.FIT_XY);
        lay_colores.addView(my_img);

        // Only the decoded original is recycled; the scaled copy stays in use by the ImageView and
        // the touch handler.
        if (bitmap != null) {
            bitmap.recycle();
        }

        my_img.setOnTouchListener(new ImageView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Only ACTION_DOWN picks a colour. Touch coordinates are used directly as pixel
                // indices into the scaled bitmap, and getPixel throws if they fall outside it.
                if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                    final int evX = (int) ev.getX();
                    final int evY = (int) ev.getY();
                    int touchColor = bitmapnw.getPixel(evX, evY);

                    // Order: apply the colour to the page, pass it to colorAdd, persist it, then
                    // tint botonConfig with the colour derived by drawnColor. The Activity cast
                    // requires context to be an Activity.
                    MainImagePageSetting.setPageColor(context, touchColor, helpSetting, colorPosition);
                    MainImagePageSetting.colorAdd(context, touchColor);
                    edit_put("num_color_fondo", touchColor);

                    ImageView botonConfig = ((Activity)context).findViewById(R.id.botonConfig);
                    botonConfig.setBackgroundColor(MainImagePageSetting.drawnColor(context, touchColor));
                }
                // Returns true for every action so the view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });

        ImageView cerrar = (ImageView) popupView.findViewById(R.id.imageView1);
        cerrar.setSoundEffectsEnabled(false);
        cerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // The three option buttons share a size of 14% of the width by 7% of the height and are
        // stacked by top margin: dark at 74%, default at 81%, light at 88% of the screen height.
        RelativeLayout.LayoutParams parc = new RelativeLayout.LayoutParams(screenWidth*14/100, screenHeight*7/100);
        parc.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        parc.topMargin = screenHeight*88/100;
        final Button btn_claro = (Button) popupView.findViewById(R.id.claro);
        btn_claro.setLayoutParams(parc);
        btn_claro.setSoundEffectsEnabled(false);
////////oscuro
        RelativeLayout.LayoutParams paro = new RelativeLayout.LayoutParams(screenWidth*14/100, screenHeight*7/100);
        paro.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paro.topMargin = screenHeight*74/100;
        final Button btn_oscuro = (Button) popupView.findViewById(R.id.oscuro);
        btn_oscuro.setLayoutParams(paro);
        btn_oscuro.setSoundEffectsEnabled(false);
        btn_oscuro.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // A fixed colour value goes through the same steps as a palette tap, but
                // botonConfig gets a drawable background instead of a drawnColor tint.
                int touchColor = -10263197;

                MainImagePageSetting.setPageColor(context, touchColor, helpSetting, colorPosition);
                MainImagePageSetting.colorAdd(context, touchColor);
                edit_put("num_color_fondo", touchColor);

                ImageView botonConfig = ((Activity)context).findViewById(R.id.botonConfig);
                botonConfig.setBackgroundResource(R.drawable.degra_copa_final);
            }
        });
/////////////defecto
        RelativeLayout.LayoutParams pard = new RelativeLayout.LayoutParams(screenWidth*14/100, screenHeight*7/100);
        pard.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pard.topMargin = screenHeight*81/100;
        final Button btn_defecto = (Button) popupView.findViewById(R.id.defecto);
        btn_defecto.setLayoutParams(pard);
        btn_defecto.setSoundEffectsEnabled(false);
        btn_defecto.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Stores 0 as the colour and passes it through the same steps, again with the
                // drawable background on botonConfig.
                int touchColor = 0;

                MainImagePageSetting.setPageColor(context, touchColor, helpSetting, colorPosition);
                MainImagePageSetting.colorAdd(context, touchColor);
                edit_put("num_color_fondo", touchColor);

                ImageView botonConfig = ((Activity)context).findViewById(R.id.botonConfig);
                botonConfig.setBackgroundResource(R.drawable.degra_copa_final);
            }
        });

        popup.setFocusable(true);
        popup.getContentView().setFocusableInTouchMode(true);
        // Placed like the main panel: centred horizontally and raised by 8% of the screen height.
        popup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, -screenHeight*8/100);

        popup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                // Same key rule as the other panels, but it dismisses the local popup, leaving
                // popupWindow unaffected.
                if(i == KeyEvent.KEYCODE_MENU && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popup.dismiss();
                    return true;
                }
                if(i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    popup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
