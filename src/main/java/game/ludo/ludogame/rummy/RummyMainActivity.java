/*
 * Runs the rummy home menu: it loads the profile name, photo and coin count from preferences,
 * fills a banner ad behind a shimmer placeholder, and routes menu taps to other screens and
 * dialogs. A reward countdown comes from RummyTimerService. timerReceiver shows its broadcasts
 * after onResume registers it, and onDestroy stores the last countdown and the closing moment,
 * then stops the service so the next onCreate can restart it when the saved flag is set. A
 * background thread plays a short intro through uiHandler. The tutorial dialog is driven by
 * tutoindex together with PreviousTabListener, NextTabListener and ReadyDismissListener.
 */
package game.ludo.ludogame.rummy;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mikhaellopez.circularimageview.CircularImageView;

import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.rummyhelper.CustomProgressDialog;
import game.ludo.ludogame.helper.IsNetworkConnection;
import game.ludo.ludogame.rummy.rummyhelper.RummyConstants;
import game.ludo.ludogame.rummy.rummyhelper.RummyTimerService;
import game.ludo.ludogame.rummy.rummyhelper.SharedPrefHelper;
import game.ludo.ludogame.rummy.rummypojo.Result;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import galvenix.HelpTools;
import galvenix.RummyUser;
import galvenix.TutorialRummy;

/**
 * Many fields are static so receivers, helpers and later instances see them; sp and dataProcessor
 * are only assigned in onCreate, so onDestroy and the receivers rely on onCreate having run first.
 */
public class RummyMainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int VERSION = 1;
    /**
     * Loop counter of the intro animation, written by the background thread in onCreate and read
     * by runnables on the UI thread; it runs from 0 up to 60.
     */
    public static int introStep;
    public static RummyUser user;
    public static boolean addVpa;
    /**
     * Set to the current time in milliseconds, as text, each time onCreate runs.
     */
    public static String strKey;
    /**
     * Preferences file rummy_prefs; contains() checks on it decide whether a stored name, picture
     * or timer flag exists before the value is read through dataProcessor.
     */
    public static SharedPreferences sp;
    public static SharedPrefHelper dataProcessor;
    /**
     * Last countdown in milliseconds taken from the timer broadcast; onDestroy saves it as
     * passedtime while the timer flag is on.
     */
    public static long time;
    public static NativeAdView adView;
    public static String lastIdOpenned;
    public static boolean rewardshow;
    @BindView(R.id.balllay)
    RelativeLayout balllay;
    public InterstitialAd interstitialAd;
    @BindView(R.id.imgplusbtn)
    ImageView imgplusbtn;
    @BindView(R.id.txtadcount)
    TextView txtadcount;
    @BindView(R.id.headpp)
    ImageView headpp;
    @BindView(R.id.headnome)
    TextView headnome;
    @BindView(R.id.headpontos)
    TextView headpontos;
    public IntentFilter refreshImgFilter;
    public ProgressDialog progressDialog;
    @BindView(R.id.adFrame)
    LinearLayout adFrame;
    @BindView(R.id.configs)
    Button configs;
    @BindView(R.id.online)
    Button online;
    /**
     * The intro thread waits up to four seconds for this to become true, and the play and online
     * taps take the interstitial path when it is true.
     */
    public boolean adReady = false;
    public boolean rewardPending = false;
    /**
     * Set when the online tap shows an interstitial instead of opening the online screen.
     */
    public boolean onlinePending = false;
    public Handler uiHandler;
    public int pageNo = 1;
    public IntentFilter buySubsFilter;
    /**
     * Set by onRewarded.
     */
    public boolean rewarded = false;
    /**
     * Cleared by the jogar case of onClick.
     */
    public boolean freshStart = true;
    @BindView(R.id.btnblockads)
    ImageView btnblockads;
    public boolean pendingFlag = false;
    public int pendingCount = 0;
    //declare all the buttons
    @BindView(R.id.laytimer)
    LinearLayout laytimer;
    @BindView(R.id.textTimer)
    TextView textTimer;
    @BindView(R.id.jogar)
    ImageView jogar;
    @BindView(R.id.tutorialRummy)
    Button tutorial;
    @BindView(R.id.txtname)
    TextView txtname;
    @BindView(R.id.txtpoints)
    TextView txtpoints;
    @BindView(R.id.imgprofile)
    CircularImageView imgprofile;
    @BindView(R.id.main_fundo)
    RelativeLayout mainFundo;
    @BindView(R.id.lblpoints)
    TextView lblpoints;
    @BindView(R.id.btnplus)
    RelativeLayout btnplus;
    @BindView(R.id.perfil)
    Button perfil;
    @BindView(R.id.ranking)
    Button ranking;
    @BindView(R.id.mural)
    Button mural;
    @BindView(R.id.icone)
    ImageView icone;
    @BindView(R.id.imageView)
    LinearLayout imageView;
    @BindView(R.id.imgball)
    ImageView imgball;
    public View tSelecRank;
    public boolean nativeAdLoaded = false;
    @BindView(R.id.adViewm)
    AdView adViewm;
    public LinearLayout dummyLayout;
    public LinearLayout realLayout;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Index of the tutorial tab on screen; showtutorial resets it to 0 and the Next and Previous
     * handlers move it by one after each setTab call.
     */
    public int tutoindex = 0;
    @BindView(R.id.shrebtn)
    RelativeLayout shrebtn;
    @BindView(R.id.ratebtn)
    RelativeLayout ratebtn;
    @BindView(R.id.infobtn)
    RelativeLayout infobtn;
    @BindView(R.id.morebtn)
    RelativeLayout morebtn;
    @BindView(R.id.txtsobre)
    TextView txtsobre;
    public SharedPreferences privatePrefs;
    @BindView(R.id.volta)
    ImageView volta;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.laypoints)
    LinearLayout laypoints;
    @BindView(R.id.layprofile)
    LinearLayout layprofile;

    /**
     * Created anew on each reward tap of btnplus when no countdown is showing.
     */
    public CustomProgressDialog rewardDialog;
    public ArrayList<Result> results = new ArrayList<>();
    /**
     * In the online tap, 0 is read as not yet loaded and any value above 1 as needing an app
     * update before online play.
     */
    public int requiredVersion;
    /**
     * Background scaled to the measured size of main_fundo; built after layout in onCreate and
     * cleared in onDestroy.
     */
    public static BitmapDrawable fundo;
    /**
     * Captured from main_fundo inside the posted runnable in onCreate, so they stay 0 until layout
     * has happened.
     */
    public int bgWidth, bgHeight;

    /**
     * Shows the purchase dialog; each of the four buttons passes its item id (f1, f5, f10 or f50)
     * to buyFichasInterface and then closes the dialog. The same ids also arrive through the buy_
     * actions of actionReceiver.
     */
    public void buyFichas() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.layout_buy, null);
        builder.setView(v);
        final AlertDialog a = builder.create();
        v.findViewById(R.id.compra1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFichasInterface("f1");
                a.dismiss();
            }
        });
        v.findViewById(R.id.compra5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFichasInterface("f5");
                a.dismiss();
            }
        });
        v.findViewById(R.id.compra10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFichasInterface("f10");
                a.dismiss();
            }
        });
        v.findViewById(R.id.compra50).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFichasInterface("f50");
                a.dismiss();
            }
        });
        a.show();
    }

    public void atualizaBannerBuy() {

    }


    public void buyFichasInterface(String item) {

    }

    /**
     * Builds a titleless, cancelable exit dialog whose window is full width and as tall as its
     * content; the layout params are copied from the window first so its other attributes are
     * kept, and they are only applied just before show.
     */
    public void exitDialog() {
        final Dialog a = new Dialog(this);
        a.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a.setContentView(R.layout.exitdialoglayout);
        a.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transdialog_back));
        a.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(a.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 15.0f;

        a.findViewById(R.id.btnexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog window from staying attached to the
                // finishing activity.
                a.dismiss();
                finish();
            }
        });
        a.findViewById(R.id.btnrateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(launchIntent);
            }
        });
        // The banner image and the install button open the same URL from the appbanerad string
        // resource.
        a.findViewById(R.id.banneradimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(getResources().getString(R.string.appbanerad)));
                startActivity(launchIntent);
            }
        });
        a.findViewById(R.id.btninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(getResources().getString(R.string.appbanerad)));
                startActivity(launchIntent);
            }
        });

        a.getWindow().setAttributes(lp);
        a.show();
    }

    /**
     * Shows the rating prompt until the private flag Avalia2 is set. Rating and Never both set it,
     * so the prompt stops appearing; Not now only dismisses, so the prompt shows again on the next
     * call. The dialog cannot be cancelled by back or an outside tap, so one of the three buttons
     * must be used.
     */
    public void getDialogAvalia() {

        // now I will show the review reminder
        if (!privatePrefs.getBoolean("Avalia2", false)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RummyMainActivity.this);
            builder.setTitle(getString(R.string.estagostando));
            builder.setMessage(getString(R.string.avalie));
            builder.setPositiveButton(getString(R.string.avaliar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    // The market scheme opens the store app; when no activity handles it, the
                    // ActivityNotFoundException leads to the web page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mexemexe")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mexemexe")));
                    }
                    // apply() writes to disk in the background, but the in-memory value changes at
                    // once, so a later call in this session already sees the flag.
                    SharedPreferences.Editor editor = privatePrefs.edit();
                    editor.putBoolean("Avalia2", true);
                    editor.apply();
                }
            });
            builder.setNeutralButton(getString(R.string.agoranao), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.nunca), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences.Editor editor = privatePrefs.edit();
                    editor.putBoolean("Avalia2", true);
                    editor.apply();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }

    }

    /**
     * Shows the how-to-play text, parsed from an HTML string resource with Html.fromHtml so its
     * markup is rendered as styled text; OK closes the dialog.
     */
    public void infoDialog() {
        final Dialog a = new Dialog(this);
        a.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a.setContentView(R.layout.howtoplay_dialog);
        a.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transdialog_back));
        a.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(a.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView txthowtoplay = a.findViewById(R.id.txthowtoplay);
        txthowtoplay.setText((Html.fromHtml(getResources().getString(R.string.howrummyin2))));
        a.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        a.getWindow().setAttributes(lp);
        a.show();
    }

    /**
     * Receives the countdown broadcast registered in onResume. The timer extra is copied to
     * RummyConstants.timer and persisted; while it is true the remaining time is shown and the
     * points area stops taking taps, and when it is false the area is tappable again and the text
     * is hidden.
     */
    public BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            RummyConstants.timer = bundle.getBoolean("timer");
            dataProcessor.setCondi("timer", RummyConstants.timer);
            if (RummyConstants.timer) {
                // Example: a countdown of 3725000 ms gives ss 3725 then 5, mm 3725000 / 60000 = 62
                // then 2, and hh 3725000 / 3600000 = 1, so the text starts 1:2:5; the fields are
                // not zero padded.
                long millis = bundle.getLong("countdown"),
                        ss = (millis / 1000);
                time = millis;
                ss = ss % 60;
                int mm = (int) (millis / (1000 * 60) % 60);
                // The % 24 drops whole days, so a countdown of 25 hours would show as 1 hour.
                int hh = (int) (millis / (1000 * 60 * 60) % 24);
                textTimer.setText(hh + ":" + mm + ":" + ss + " hrs left for next reward points");
                textTimer.setVisibility(View.VISIBLE);
                laypoints.setClickable(false);
            } else {
                laypoints.setClickable(true);
                textTimer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Returns true when READ_EXTERNAL_STORAGE is already granted. Otherwise it starts the system
     * request with request code 1 and returns false at once; the user's answer arrives
     * asynchronously, not through this return value.
     */
    public final boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();

        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Swaps the shimmer placeholder for the real layout and records nativeAdLoaded. It is reached
     * through finishAdLoad from the banner's ad listener, on failure as well as on success.
     */
    public final void showLoadedLayout() {
        shimmerLayout.hideShimmer();
        dummyLayout.setVisibility(View.GONE);
        realLayout.setVisibility(View.VISIBLE);
        nativeAdLoaded = true;
    }

    /**
     * Initializes Mobile Ads and requests an interstitial. The load is asynchronous, so
     * interstitialAd keeps its old value until the callback stores the new ad, or null on failure.
     * requestNewInterstitial delegates here.
     */
    public final void loadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                interstitialAd = loadedInterstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Request code 11 matches the profile screen started from layprofile. On RESULT_OK, the name
     * and picture are read again the same way onCreate reads them, falling back to Guest and the
     * add-player image when the keys are missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 11) {
            if (sp.contains("playername")) {
                txtname.setText(dataProcessor.getString("playername"));
            } else {
                txtname.setText("Guest");
            }
            if (sp.contains("playerimg")) {
                String filename = dataProcessor.getString("playerimg");
                // decodeFile returns null when the stored path cannot be decoded, and a null
                // bitmap leaves the image view empty.
                Bitmap myBitmap = BitmapFactory.decodeFile(filename);
                imgprofile.setImageBitmap(myBitmap);
            } else {
                imgprofile.setImageResource(R.drawable.add_player_img);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back opens LudoMainActivity and finishes this screen, while the volta arrow only finishes
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LudoMainActivity.class));
        finish();
    }

    /**
     * Shared handler for the tutorial, profile, ranking, mural, config and online buttons
     * registered near the end of onCreate; perfil and ranking both open the ranking dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.configs:
                startActivity(new Intent(this, RummyConfigActivity.class));
                break;
            case R.id.jogar:
                freshStart = false;
                // Checked in order: points above 100, then subscription, which adds the dobro
                // extra, then adReady, which only shows the interstitial; otherwise the game
                // starts with the name and picture extras.
                if (user != null && user.getPontos() > 100) {
                } else if (user != null && user.isSubs()) {
                    Intent intent = new Intent(this, MyRummyIndiano.class);
                    intent.putExtra("dobro", true);
                    if (user != null) {
                        intent.putExtra("nome", user.getNome());
                    }
                    if (user != null) {
                        intent.putExtra("pp", user.getPp());
                    }
                    startActivity(intent);
                } else if (adReady) {
                    showInterstitialAd();
                } else {
                    Intent intent = new Intent(this, MyRummyIndiano.class);
                    if (user != null) {
                        intent.putExtra("nome", user.getNome());
                    }
                    if (user != null) {
                        intent.putExtra("pp", user.getPp());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.perfil:
            case R.id.ranking:
                showRankingDialog();
                break;
            case R.id.mural:
                startActivity(new Intent(this, Mural.class));
                break;
            case R.id.tutorialRummy:
                showtutorial();
                break;
            case R.id.online:
                Bundle bundle = new Bundle();
                String timeStr = String.valueOf(System.currentTimeMillis());
                bundle.putString("time", timeStr);
                // Guards run in order. A missing user or a requiredVersion of 0 shows a wait
                // message, and a requiredVersion above 1 offers the store page. Only after both
                // pass does a non-subscriber with adReady get an interstitial.
                if (user == null || requiredVersion == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Aguarde...");
                    builder.setMessage("Ainda não carregamos as informações necessárias");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                } else if (requiredVersion > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Atualização necessária...");
                    builder.setMessage("Por favor atualize o aplicativo para jogar online");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cacheta")));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.cacheta")));
                            }
                        }
                    });
                    builder.setNegativeButton("Depois", null);
                    builder.show();
                } else {
                    if (!user.isSubs() && adReady) {
                        onlinePending = true;
                        showInterstitialAd();
                        // The return skips starting Rummy_Online; only onlinePending records that
                        // the online screen was asked for.
                        return;
                    }
                    startActivity(new Intent(this, Rummy_Online.class));
                }
                break;
        }
    }

    /**
     * Does nothing when no interstitial is loaded. Because interstitialAd is cleared once the ad
     * has shown, a loaded ad is used at most once; a new one must come from loadInterstitialAd.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rummy);
        // ButterKnife.bind must come right after setContentView, because every @BindView field
        // stays null until it runs.
        ButterKnife.bind(this);

        dummyLayout = findViewById(R.id.llDummy);
        realLayout = findViewById(R.id.llReal);
        shimmerLayout = findViewById(R.id.anim);
        // The shimmer keeps running until finishAdLoad swaps in the real layout.
        shimmerLayout.startShimmer();

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewm.loadAd(adRequest);
        adViewm.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                finishAdLoad(RummyMainActivity.this);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // After a successful load, the swap waits one second; after a failure, it happens
                // at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAdLoad(RummyMainActivity.this);
                    }
                }, 1000);
            }
        });
        strKey = System.currentTimeMillis() + "";
        // sp and dataProcessor must be set before the preference reads below, and before
        // onDestroy, which uses both.
        sp = getSharedPreferences("rummy_prefs", Context.MODE_PRIVATE);
        dataProcessor = new SharedPrefHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The boolean result is not used here; the call only starts the request when the
            // permission is missing.
            checkStoragePermission();
        }
        if (sp.contains("playerimg")) {
            String filename = dataProcessor.getString("playerimg");
            Bitmap myBitmap = BitmapFactory.decodeFile(filename);
            imgprofile.setImageBitmap(myBitmap);
        } else {
            imgprofile.setImageResource(R.drawable.add_player_img);
        }
        txtadcount.setText(RummyConstants.adcounts + "");
        Log.e("TAG", "timer available " + sp.contains("timer"));
        // A missing timer key is stored as false and the countdown text is hidden, so later
        // getCondi reads have a stored value.
        if (!sp.contains("timer")) {
            dataProcessor.setCondi("timer", false);
            textTimer.setVisibility(View.GONE);
            txtadcount.setText(RummyConstants.adcounts + "");
        } else if (dataProcessor.getCondi("timer")) {
            // A wait saved when the menu last closed goes on.
            startService(new Intent(this, RummyTimerService.class));
        }

        if (sp.contains("playername")) {
            txtname.setText(dataProcessor.getString("playername"));
        } else {
            txtname.setText("Guest");
        }
        if (sp.contains("playerimg")) {
            String filename = dataProcessor.getString("playerimg");
            Bitmap myBitmap = BitmapFactory.decodeFile(filename);
            imgprofile.setImageBitmap(myBitmap);
        } else {
            imgprofile.setImageResource(R.drawable.add_player_img);
        }

        // Started for a result with code 11, which onActivityResult uses to refresh the name and
        // picture.
        layprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RummyMainActivity.this, PlayerRummyProfile.class), 11);
            }
        });

        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown text is visible the reward is still waiting, so only a toast
                // shows and the flag stays true; otherwise the reward dialog opens and the flag is
                // cleared.
                if (textTimer.getVisibility() == View.VISIBLE) {
                    dataProcessor.setCondi("timer", true);
                    Toast toast = Toast.makeText(RummyMainActivity.this, "Wait For A While", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    rewardDialog = new CustomProgressDialog();
                    rewardDialog.show(getSupportFragmentManager(), "");
                    dataProcessor.setCondi("timer", false);
                }
            }
        });
        shrebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Play Exciting Rummy Game Using \n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share link using"));
            }
        });

        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(launchIntent);
            }
        });
        infobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog();
            }
        });
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(getResources().getString(R.string.moreapp)));
                startActivity(launchIntent);
            }
        });

        //inialization of the dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);

        // Maps broadcast actions to purchase and picture-refresh calls; refresh_img redraws headpp
        // from the user's picture and id at 40 dp converted to pixels.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "buyFichas":
                        buyFichas();
                        break;
                    case "buy_f1":
                        buyFichasInterface("f1");
                        break;
                    case "buy_f5":
                        buyFichasInterface("f5");
                        break;
                    case "buy_f10":
                        buyFichasInterface("f10");
                        break;
                    case "buy_f50":
                        buyFichasInterface("f50");
                        break;


                    case "refresh_img":
                        HelpTools.showPlayerPicture(user.getPp(), user.getId(), HelpTools.dip2px(RummyMainActivity.this, 40.0F), findViewById(R.id.headpp), RummyMainActivity.this);
                        break;
                }
            }
        };

        buySubsFilter = new IntentFilter("buy_subs");
        refreshImgFilter = new IntentFilter("refresh_img");

        final View a = findViewById(R.id.main_fundo);
        // post defers the runnable until after layout, when main_fundo has its real width and
        // height.
        a.post(new Runnable() {
            @Override
            public void run() {
                bgWidth = a.getWidth();
                bgHeight = a.getHeight();
                final Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.fundocustom);
                // createScaledBitmap rejects a width or height of 0 or less, so an unmeasured view
                // falls back to 1 by 1; filtering is turned off.
                fundo = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(source,
                                bgWidth > 0 ? bgWidth : 1,
                                bgHeight > 0 ? bgHeight : 1,
                                false));
            }
        });

        privatePrefs = getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        String ver = "";
        // Reads the versionName of this package; if the lookup fails, ver keeps its initial value
        // and the label still shows.
        try {
            ver = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView versionBuild = findViewById(R.id.txtsobre);
        versionBuild.setText("Indian Rummy version " + ver);

        findViewById(R.id.volta).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // Created on the UI thread, so the runnables the intro thread posts to it run on the UI
        // thread, where views may be changed.
        uiHandler = new Handler();

        // This listener replaces any earlier one on jogar and opens RummyPlayersActivity only when
        // a network connection is reported; otherwise a centered toast shows.
        jogar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsNetworkConnection.checkNetworkConnection(RummyMainActivity.this)) {
                    startActivity(new Intent(RummyMainActivity.this, RummyPlayersActivity.class));
                } else {
                    Toast toast = Toast.makeText(RummyMainActivity.this, "No Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // These buttons route to onClick(View); jogar and the listeners set above keep their own
        // handlers.
        findViewById(R.id.tutorialRummy).setOnClickListener(this);
        findViewById(R.id.perfil).setOnClickListener(this);
        findViewById(R.id.ranking).setOnClickListener(this);
        findViewById(R.id.mural).setOnClickListener(this);
        findViewById(R.id.configs).setOnClickListener(this);
        findViewById(R.id.online).setOnClickListener(this);

        // Runs off the UI thread so its sleeps do not block drawing. It first polls adReady every
        // 100 ms and gives up after 4000 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                while (!adReady) {
                    if (System.currentTimeMillis() - now >= 4000) break;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 60 steps of about 16 ms each take close to one second. The weight is 3 -
                // introStep / 30, so step 0 gives 3, step 30 gives 2 and step 59 about 1.03; a
                // runnable that runs after the loop ends sees 60 and sets 1.
                for (introStep = 0; introStep < 60; ++introStep) {
                    uiHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This runnable reads the static field introStep when the UI thread
                                // runs it, not when it was posted. The weight therefore follows
                                // whatever value the loop counter has reached by then.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.icone).getLayoutParams();
                                params.weight = 3 - (introStep / 30f);
                                findViewById(R.id.icone).setLayoutParams(params);
                            }
                        }
                    );
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The final menu visibility is posted on every step, not once after the loop;
                    // each post sets the same states.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.jogar).setVisibility(View.VISIBLE);
                            findViewById(R.id.tutorialRummy).setVisibility(View.GONE);
                            findViewById(R.id.perfil).setVisibility(View.VISIBLE);
                            findViewById(R.id.ranking).setVisibility(View.VISIBLE);
                            findViewById(R.id.mural).setVisibility(View.GONE);
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            findViewById(R.id.configs).setVisibility(View.VISIBLE);
                            findViewById(R.id.online).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
        animatePoints();
    }

    /**
     * Counts the coin label up from 0 to the stored coins over five seconds; the long from
     * dataProcessor is cast to int for ofInt. It runs from onCreate and again from each onResume,
     * restarting from 0 each time.
     */
    public final void animatePoints() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) dataProcessor.getLongValue("coins"));
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                txtpoints.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    /**
     * Saves the countdown state for the next start. Any old timertime and passedtime are removed,
     * then, if the timer flag is set, the current wall time and the last countdown value are
     * stored. The service is then told to stop, and the receiver registered in onResume is removed
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        Log.e("TAG", "main activity on Destory");
        addVpa = false;
        fundo = null;
        if (sp.contains("timertime")) {
            // Two separate edits, each applied on its own; both keys are removed only when
            // timertime exists.
            sp.edit().remove("timertime").apply();
            sp.edit().remove("passedtime").apply();
        }
        if (dataProcessor.getCondi("timer")) {
            Date date = Calendar.getInstance().getTime();
            Log.e("TAG", "Destroy time" + date.getTime());
            Log.e("TAG", "passedtime" + time);
            dataProcessor.setLongValue("timertime", date.getTime());
            dataProcessor.setLongValue("passedtime", time);
        }
        Intent intent = new Intent(this, RummyTimerService.class);
        intent.setAction("stop timer");
        startService(intent);
        unregisterReceiver(timerReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e("TAG", "On Pause");
        super.onPause();
    }

    public void onRewarded(RewardItem reward) {
        rewarded = true;
    }

    /**
     * The receiver is registered on each resume but removed only in onDestroy; any exception from
     * registration is caught and logged so the resume continues.
     */
    @Override
    public void onResume() {
        try {
            registerReceiver(timerReceiver, new IntentFilter("com.entertainex.rummy.countdown_br"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        animatePoints();
        super.onResume();
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void requestNewInterstitial() {
        loadInterstitialAd();
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {

    }

    public void onRewardedVideoAdLoaded() {
    }

    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Null until onCreate builds it.
     */
    public BroadcastReceiver actionReceiver = null;


    /**
     * Inflates the ranking layout into an AlertDialog. The close listener can be attached after
     * show because it sits on a view of the inflated layout, not on a dialog button.
     */
    public final void showRankingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RummyMainActivity.this);
        View v = getLayoutInflater().inflate(R.layout.layout_ranking, null);
        builder.setView(v);
        final AlertDialog a = builder.create();
        a.show();
        v.findViewById(R.id.rank_fechar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
    }

    /**
     * Opens the tutorial at tab 0 with Previous hidden. Next calls setTab for the following index
     * and then advances tutoindex; when setTab returns true, the button becomes Ready and
     * dismisses the dialog. Previous uses PreviousTabListener, which reinstalls a NextTabListener
     * on every tap, so after any step back Next runs through that class instead of the inline
     * listener.
     */
    public void showtutorial() {
        final TutorialRummy tutorialRummy = new TutorialRummy(RummyMainActivity.this);
        tutoindex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(RummyMainActivity.this);
        builder.setTitle("How to play:");
        final AlertDialog tutorialDialog = builder.create();
        // These DialogInterface listeners are placeholders. AlertDialog.getButton returns null
        // until show, so the real handlers are attached after tutorialDialog.show().
        tutorialDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        tutorialDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Previously", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        tutorialDialog.setView(tutorialRummy.getLayout());
        tutorialDialog.show();
        // Hidden on tab 0 because there is no earlier tab; the first Next makes it visible again.
        tutorialDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.INVISIBLE);
        tutorialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tutorialRummy.setTab(tutoindex + 1)) {
                    tutorialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tutorialDialog.dismiss();
                        }
                    });
                    tutorialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Ready");
                }
                ++tutoindex;
                tutorialDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
            }
        });
        tutorialDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new PreviousTabListener(this, tutorialDialog, tutorialRummy));
    }

    /**
     * Static entry point used by the banner's ad listener, with the activity passed in.
     */
    public static void finishAdLoad(RummyMainActivity context) {
        context.showLoadedLayout();
    }
}
