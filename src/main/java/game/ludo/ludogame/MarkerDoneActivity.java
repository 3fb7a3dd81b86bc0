/*
 * Lets players confirm their board markers, then shows an optional rewarded ad before opening the
 * game board. On create it reads the player list stored under "players", shows two to four marker
 * frames based on Constants.totalplayers, and loads each player's profile picture into its frame
 * as a rotated, circular image. Done opens a dialog that can load a rewarded interstitial ad, and
 * every ad outcome that the code handles ends in saveAndNavigate. saveAndNavigate captures each
 * visible frame as a 150 by 150 bitmap, writes it as a PNG through ImageSaver, and records the
 * paths in the static Constants.imgplayers before starting the board activity chosen by player
 * count and the comp flag. Cancel and back clear the shared player lists and preference keys and
 * return to LudoMainActivity.
 */
package game.ludo.ludogame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.CustomProgressDialog;
import game.ludo.ludogame.pojo.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnUserEarnedRewardListener so that the activity itself can be passed as the listener
 * to rewardedAd.show. The reward callback is empty, so progress depends only on the full-screen
 * content callbacks.
 */
public class MarkerDoneActivity extends AppCompatActivity  implements OnUserEarnedRewardListener {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, which has to run after
     * setContentView. They are null before that call.
     */
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.framemarkerplayer1)
    FrameLayout framemarkerplayer1;
    @BindView(R.id.framemarkerplayer2)
    FrameLayout framemarkerplayer2;
    @BindView(R.id.framemarkerplayer3)
    FrameLayout framemarkerplayer3;
    @BindView(R.id.framemarkerplayer4)
    FrameLayout framemarkerplayer4;
    @BindView(R.id.player1img)
    ImageView player1img;
    @BindView(R.id.player2img)
    ImageView player2img;
    @BindView(R.id.player3img)
    ImageView player3img;
    @BindView(R.id.player4img)
    ImageView player4img;
    @BindView(R.id.txtplayer1)
    TextView txtplayer1;
    @BindView(R.id.txtplayer2)
    TextView txtplayer2;
    @BindView(R.id.txtplayer3)
    TextView txtplayer3;
    @BindView(R.id.txtplayer4)
    TextView txtplayer4;
    /**
     * Filled once in onCreate from the "players" list. Indexes 0 up to totalplayers minus 1 are
     * read without a size check, so the list must hold at least totalplayers entries or get
     * throws.
     */
    public ArrayList<Result> playerResults = new ArrayList<>();
    /**
     * Rebuilt on each saveAndNavigate call in frame order, player 1 first, so the file counter and
     * recorded paths follow that same order.
     */
    public ArrayList<Bitmap> playerBitmaps = new ArrayList<>();
    /**
     * Private preference file "ludo_pref". Cancel and back remove its "imgplayers" and "players"
     * keys.
     */
    public SharedPreferences prefs;
    /**
     * Id passed to showDialog and dismissDialog. onCreateDialog answers it with a spinner dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Created in onCreate and replaced by onCreateDialog, so it refers to the managed dialog once
     * showDialog has run. saveAndNavigate and savePlayerImage read isShowing on it.
     */
    public ProgressDialog loadingDialog;
    public SharedPrefHelper sharedPrefHelper;
    public static String _url;
    public static AdView adView;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    /**
     * Stays null until onAdLoaded assigns it. showRewardedAd treats null as "no ad" and goes
     * straight to saveAndNavigate.
     */
    public RewardedInterstitialAd rewardedAd;
    public String TAG = "RewardedIntrestial";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_done);
        ButterKnife.bind(this);
        // The shared preference handle must exist before either cancel path runs, because both
        // read it.
        prefs = this.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
        sharedPrefHelper = new SharedPrefHelper(this);
        // progressDialog is static, so each onCreate replaces the instance that other code in the
        // class shows and dismisses.
        progressDialog = new CustomProgressDialog();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait..");
        loadingDialog.setCancelable(false);
        // Stored in a static field so that ImageSaver and saveAndNavigate can read it. It defaults
        // to false when the launching intent has no "comp" extra.
        comp= getIntent().getBooleanExtra("comp", false);
        Log.e("TAG", "comp" + comp);
        if (!checkPermissions()) checkPermissions();
        // Cancel discards this setup: it empties the static image and player lists, removes both
        // stored keys, and returns to the main screen. onBackPressed repeats the same steps.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.imgplayers.size()>0){
                    Constants.imgplayers.clear();
                }
              if(prefs.contains("imgplayers"))
                {
                    prefs.edit().remove("imgplayers").apply();
                }
                if(prefs.contains("players"))
                {
                    prefs.edit().remove("players").apply();
                }
                if(Constants.celebplayer.size()>0){
                    Constants.celebplayer.clear();
                }
                startActivity(new Intent(MarkerDoneActivity.this,LudoMainActivity.class));
                finish();
            }
        });
        // The list is read before the branches below because every branch indexes into it
        // directly.
        playerResults.addAll(sharedPrefHelper.getListMovies("players"));
        // Only the values 2, 3 and 4 are handled. Any other count leaves the frames as the layout
        // defines them and loads no pictures.
        if (Constants.totalplayers == 2) {
            framemarkerplayer1.setVisibility(View.VISIBLE);
            // With a null profile path the load is skipped, and the image view keeps whatever the
            // layout gave it.
            if (playerResults.get(0).getProfilePath() != null) {
                // Each slot gets a fixed rotation. Player 1 is not rotated, player 2 turns 180
                // degrees here and 90 in the three and four player modes, player 3 turns 180, and
                // player 4 turns 270.
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(0).getProfilePath())
                        .resize(90, 90)
                        .into(player1img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // The cast expects Picasso to have placed a BitmapDrawable in the
                                // view; any other drawable type would throw ClassCastException
                                // here.
                                Bitmap imageBitmap = ((BitmapDrawable) player1img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                // For the 90 by 90 bitmap requested above, max(90, 90) / 2.0f is
                                // 45, half the side, so the rounded corners meet into a full
                                // circle.
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player1img.setImageDrawable(imageDrawable);
                            }

                            // A failed load is ignored, and the view keeps its previous image.
                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer2.setVisibility(View.VISIBLE);
            // In two-player mode the second frame gets the green marker background.
            // saveAndNavigate sets it again just before capturing that frame.
            framemarkerplayer2.setBackground(getResources().getDrawable(R.drawable.marker_green));
            if (playerResults.get(1).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(1).getProfilePath())
                        .resize(90, 90)
                        .rotate(180)
                        .into(player2img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player2img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player2img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            // Frames and labels for players 3 and 4 are removed from layout in two-player mode, so
            // only two frames are captured later.
            framemarkerplayer3.setVisibility(View.GONE);
            txtplayer3.setVisibility(View.GONE);
            framemarkerplayer4.setVisibility(View.GONE);
            txtplayer4.setVisibility(View.GONE);
        }
        // Three-player mode shows frames 1 to 3 and hides frame 4 with its label.
        if (Constants.totalplayers == 3) {
            framemarkerplayer1.setVisibility(View.VISIBLE);
            if (playerResults.get(0).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(0).getProfilePath())
                        .resize(90, 90)
                        .into(player1img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player1img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player1img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer2.setVisibility(View.VISIBLE);
            if (playerResults.get(1).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(1).getProfilePath())
                        .resize(90, 90)
                        .rotate(90)
                        .into(player2img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player2img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player2img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer3.setVisibility(View.VISIBLE);
            if (playerResults.get(2).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(2).getProfilePath())
                        .resize(90, 90)
                        .rotate(180)
                        .into(player3img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player3img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player3img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer4.setVisibility(View.GONE);
            txtplayer4.setVisibility(View.GONE);
        }
        // Four-player mode does not set frame 1's visibility, so frame 1 keeps its layout value.
        if (Constants.totalplayers == 4) {
            if (playerResults.get(0).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(0).getProfilePath())
                        .resize(90, 90)
                        .into(player1img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player1img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player1img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer2.setVisibility(View.VISIBLE);
            if (playerResults.get(1).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(1).getProfilePath())
                        .resize(90, 90)
                        .rotate(90)
                        .into(player2img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player2img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player2img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer3.setVisibility(View.VISIBLE);
            if (playerResults.get(2).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(2).getProfilePath())
                        .resize(90, 90)
                        .rotate(180)
                        .into(player3img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player3img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player3img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
            framemarkerplayer4.setVisibility(View.VISIBLE);
            if (playerResults.get(3).getProfilePath() != null) {
                Picasso.get()
                        .load("http://image.tmdb.org/t/p/w185/"+playerResults.get(3).getProfilePath())
                        .resize(90, 90)
                        .rotate(270)
                        .into(player4img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) player4img.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                player4img.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
        }
        // Done does not save anything directly. It only opens the video dialog, and saving happens
        // once the ad flow ends.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
               openWatchVideoDialog(MarkerDoneActivity.this);
            }
        });
    }
    /**
     * Requests a rewarded interstitial ad. Loading, showing and failing all end in
     * saveAndNavigate, so the board opens whether or not an ad plays.
     */
    public void loadRewardedIntrestialAd()

    {
        // The ad unit id comes from a string resource, and the request carries no extra targeting.
        RewardedInterstitialAd.load(this, getResources().getString(R.string.interadVideo),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        // Closes the spinner that the Play button showed before the load started.
                        progressDialog.dismiss();
                        rewardedAd = ad;
                        showRewardedAd();
                        // Dismissing the ad and failing to show it both lead to saveAndNavigate,
                        // so the user reaches the board without having to finish the ad.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i(TAG, "onAdFailedToShowFullScreenContent");
                                saveAndNavigate();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                saveAndNavigate();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i(TAG, "onAdShowedFullScreenContent");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A load failure also moves on to saving and navigation, so a missing ad
                        // does not block the game.
                        Log.e("TAG", "onAdFailedToLoad");
                        progressDialog.dismiss();
                        saveAndNavigate();
                    }
                });
    }

    /**
     * Instead of returning to the previous screen, back clears the same shared state as Cancel and
     * starts the main screen explicitly.
     */
    @Override
    public void onBackPressed() {
        if(Constants.imgplayers.size()>0){
            Constants.imgplayers.clear();
        }
       if(prefs.contains("imgplayers"))
        {
            prefs.edit().remove("imgplayers").apply();
        }
        if(prefs.contains("players"))
        {
            prefs.edit().remove("players").apply();
        }
        if(Constants.celebplayer.size()>0){
            Constants.celebplayer.clear();
        }
        startActivity(new Intent(MarkerDoneActivity.this,LudoMainActivity.class));
        finish();
    }

    /**
     * Legacy managed-dialog hook. For the progress id it builds a new non-cancelable spinner,
     * stores it in loadingDialog, and shows it. Any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Please wait..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                return loadingDialog;
            default:
                return null;
        }
    }

    // Returns true when all permissions are granted, otherwise requests the missing ones.
    public final boolean checkPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MarkerDoneActivity.this,
                Manifest.permission.CAMERA);
        int read_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int set_wallpaper = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);
        int set_wallpaper_hint = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER_HINTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (read_storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (set_wallpaper != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER);
        }
        if (set_wallpaper_hint != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER_HINTS);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // Request code 1 covers the whole batch of missing permissions in a single prompt.
        ActivityCompat.requestPermissions(MarkerDoneActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        return false;
    }

    /**
     * Draws the view's current rendering into a new ARGB_8888 bitmap of the same size. The view
     * must already be laid out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    public final Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        canvas.drawBitmap(returnedBitmap, 0f, 0f, null);
        return returnedBitmap;
    }

    /**
     * Static and shared by every instance. onCreate replaces it, and the ad dialog, the ad
     * callbacks and saveAndNavigate show or dismiss it.
     */
    public static CustomProgressDialog progressDialog;

    /**
     * Never reset in the shown code, so it keeps increasing across rounds for the life of the
     * process, and each saved bitmap gets a new file name.
     */
    public static int fileCounter = 0;
    /**
     * Holds the latest full-size frame capture, overwritten for each frame before it is scaled.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Kept apart from Constants.imgplayers and cleared with it in saveAndNavigate. ImageSaver
     * compares its size with totalplayers.
     */
    public static ArrayList<String> imgplayers = new ArrayList<>();
    public static int count = 0;

    /**
     * Inner, non-static class, so it can call the activity's dialog, navigation and storage
     * methods. The setters return this for chaining. Without them it writes "image.png" into an
     * "images" directory in internal storage.
     */
    public class ImageSaver {
        public Context context;
        public boolean external;
        public String directoryName = "images";
        public String fileName = "image.png";

        public ImageSaver(Context context) {
            this.context = context;
        }

        public ImageSaver setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ImageSaver setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
            return this;
        }

        public ImageSaver setExternal(boolean external) {
            this.external = external;
            return this;
        }

        // Saves the marker image and records its path. saveAndNavigate clears the static list
        // before each round, so its size stays below totalplayers here and the board opens there.
        public final void savePlayerImage(Bitmap bitmap) {
            // The path recorded here is what saveAndNavigate counts to decide when every player's
            // image is ready.
            Constants.imgplayers.add(save(bitmap).toString());
            if (MarkerDoneActivity.imgplayers.size() == Constants.totalplayers) {
                Log.e("TAG", "downloaded " + MarkerDoneActivity.imgplayers.size());
                if (loadingDialog.isShowing()) {
                    dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
                }
                // The destinations match those in saveAndNavigate: four players pick the computer
                // or multiplayer board by comp, three players have a single board, and two players
                // pick by comp again.
                if (Constants.totalplayers == 4) {
                    if (comp) {
                        startActivity(new Intent(MarkerDoneActivity.this, LudoVsCompActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MarkerDoneActivity.this, LudoMultiplayerActivity.class));
                        finish();
                    }
                }
                if (Constants.totalplayers == 3) {
                    startActivity(new Intent(MarkerDoneActivity.this, LudoThreeplayerActivity.class));
                    finish();
                }
                if (Constants.totalplayers == 2) {
                    if (comp) {
                        startActivity(new Intent(MarkerDoneActivity.this, LudoVsCompTwoplayerActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(MarkerDoneActivity.this, LudoTwoplayerActivity.class));
                        finish();
                    }
                }
            }
            MarkerDoneActivity.imgplayers.add(save(bitmap).toString());
        }

        /**
         * The returned Uri is parsed from a bare absolute path, so it has no scheme. Write errors
         * are printed and swallowed, so the Uri is returned even when nothing was written. PNG is
         * lossless, so the quality value of 100 has no effect.
         */
        public Uri save(Bitmap bitmapImage) {
            Uri uri = Uri.parse(getFile().getAbsolutePath());
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(getFile());
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return uri;
        }

        /**
         * Decodes the file chosen by getFile. It returns null when the file is missing or cannot
         * be decoded, because exceptions are only printed.
         */
        public Bitmap load() {
            FileInputStream fileInputStream = null;
            Bitmap bitmap = null;
            try {
                fileInputStream = new FileInputStream(getFile());
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @NonNull
        public final File getFile() {
            File directory;
            if (external) {
                directory = getExternalFile(directoryName);
            } else {
                directory = context.getDir(directoryName, MODE_PRIVATE);
            }
            if (!directory.exists() && !directory.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + directory);
            }
            File file = new File(directory, fileName);
            return file;
        }

        /**
         * Resolves the directory name inside an app-specific external folder named after the
         * app_name string. The savers built in saveAndNavigate never call setExternal, so they do
         * not use this path.
         */
        public final File getExternalFile(String name) {
            return new File(getExternalFilesDir(getString(R.string.app_name)), name);
        }
    }
    public static Uri downuri;
    /**
     * Set in onCreate from the intent. It decides between computer-opponent and human-only boards
     * for two and four players.
     */
    public static boolean comp;


    /**
     * Static wrapper that forwards the click to the given activity's dialog method.
     */
    private static void openWatchVideoDialog(MarkerDoneActivity markerDoneActivity) {
        markerDoneActivity.showWatchVideoDialog();
    }

    /**
     * Builds a full-width, untitled dialog centred on screen. Play shows the spinner and then
     * loads the ad. The watch-video text loads the ad without showing the spinner. The cancel
     * button only closes the dialog and leaves the user on this screen.
     */
    public final void showWatchVideoDialog() {
        final Dialog dialog = new Dialog(this);
        Log.e("TAG", "Help Dialog called");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_watch_videoad);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so that the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final Button btnDontShow = dialog.findViewById(R.id.btnCancle);
        final Button btnStartGame = dialog.findViewById(R.id.btnPlay);
        final TextView watchvideo = dialog.findViewById(R.id.txtWatchVideo);
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog.show(getSupportFragmentManager(), "");
                loadRewardedIntrestialAd();
            }
        });

        btnDontShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadRewardedIntrestialAd();
            }
        });
    }

    /**
     * Earning a reward triggers nothing. The game starts from the dismiss or failure callbacks
     * whether or not the reward was earned.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

    }
    /**
     * Passing this as the listener routes rewards to the empty onUserEarnedReward. A null ad skips
     * straight to saving.
     */
    public final void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(this, this);
        } else {
            saveAndNavigate();
        }
    }

    /**
     * Captures every visible marker frame, saves them as PNG files, and opens the matching board
     * once enough paths are recorded. Both path lists are emptied first, so the counts checked
     * below reflect only this call.
     */
    public final void saveAndNavigate()
    {
        progressDialog.dismiss();
        // Shows the managed spinner through onCreateDialog unless one is already visible, so
        // repeated calls do not stack dialogs.
        if (!loadingDialog.isShowing()) {
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
        if (Constants.imgplayers.size() > 0) {
            Constants.imgplayers.clear();
        }
        // Clearing the activity's static list keeps savePlayerImage's equality check from firing
        // partway through this call. Without it, entries left from an earlier call would count
        // toward the total.
        MarkerDoneActivity.imgplayers.clear();
        if (Constants.totalplayers == 2) {
            if (playerBitmaps.size() > 0) {
                playerBitmaps.clear();
            }
            // The green background is applied again right before capture so that frame 2's saved
            // image includes it.
            framemarkerplayer2.setBackground(getResources().getDrawable(R.drawable.marker_green));
            finalEditedBitmapImage = captureView(framemarkerplayer1);
            // Each capture is scaled to 150 by 150 whatever the frame size. A 300 by 300 frame is
            // halved, and a non-square frame is stretched to square.
            Bitmap bitmap = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap);
            finalEditedBitmapImage = captureView(framemarkerplayer2);
            Bitmap bitmap2 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap2);
            Log.e("TAG", "size bitmap" + playerBitmaps.size());
            if (playerBitmaps.size() > 0) {
                for (Bitmap bitmaps : playerBitmaps) {
                    // File names use the static counter: 0 gives "Player_01.png", 1 gives
                    // "Player_11.png" and 12 gives "Player_121.png".
                    new ImageSaver(getApplicationContext()).setFileName("Player_" + fileCounter + "1.png").setDirectoryName(getResources().getString(R.string.app_name)).savePlayerImage(bitmaps);
                    fileCounter++;
                }
            }
            Log.e("TAG", "imgplayers size" + Constants.imgplayers.size());
            if (comp) {
                // More than one recorded path means both players' images are saved. A computer
                // game then opens the two-player computer board, and the next check handles the
                // human-only case.
                if (Constants.imgplayers.size() > 1) {
                    Intent intent = new Intent(MarkerDoneActivity.this, LudoVsCompTwoplayerActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            if (Constants.imgplayers.size() > 1 && !comp) {
                Intent intent = new Intent(MarkerDoneActivity.this, LudoTwoplayerActivity.class);
                startActivity(intent);
                finish();
            }
        }

        // Three-player mode has no comp branch: once more than two paths are recorded, it always
        // opens the three-player board.
        if (Constants.totalplayers == 3) {
            if (playerBitmaps.size() > 0) {
                playerBitmaps.clear();
            }
            finalEditedBitmapImage = captureView(framemarkerplayer1);
            Bitmap bitmap = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap);
            finalEditedBitmapImage = captureView(framemarkerplayer2);
            Bitmap bitmap2 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap2);
            finalEditedBitmapImage = captureView(framemarkerplayer3);
            Bitmap bitmap3 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap3);
            Log.e("TAG", "size bitmap" + playerBitmaps.size());
            if (playerBitmaps.size() > 0) {
                for (Bitmap bitmaps : playerBitmaps) {
                    new ImageSaver(getApplicationContext()).setFileName("Player_" + fileCounter + "1.png").setDirectoryName(getResources().getString(R.string.app_name)).savePlayerImage(bitmaps);
                    fileCounter++;
                }
            }
            Log.e("TAG", "imgplayers size" + Constants.imgplayers.size());
            if (Constants.imgplayers.size() > 2) {
                Intent intent = new Intent(MarkerDoneActivity.this, LudoThreeplayerActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Four-player mode captures all four frames in order and navigates once more than three
        // paths are recorded, choosing the board by comp.
        if (Constants.totalplayers == 4) {
            if (playerBitmaps.size() > 0) {
                playerBitmaps.clear();
            }
            finalEditedBitmapImage = captureView(framemarkerplayer1);
            Bitmap bitmap = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap);
            finalEditedBitmapImage = captureView(framemarkerplayer2);
            Bitmap bitmap2 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap2);
            finalEditedBitmapImage = captureView(framemarkerplayer3);
            Bitmap bitmap3 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap3);
            finalEditedBitmapImage = captureView(framemarkerplayer4);
            Bitmap bitmap4 = Bitmap.createScaledBitmap(finalEditedBitmapImage, 150, 150, true);
            playerBitmaps.add(bitmap4);
            if (playerBitmaps.size() > 0) {
                for (Bitmap bitmaps : playerBitmaps) {
                    new ImageSaver(getApplicationContext()).setFileName("Player_" + fileCounter + "1.png").setDirectoryName(getResources().getString(R.string.app_name)).savePlayerImage(bitmaps);
                    fileCounter++;
                }
            }
            Log.e("TAG", "imgplayers size" + Constants.imgplayers.size());
            if (comp) {
                // A threshold of more than 3 means all four images were saved during this call,
                // because both lists were cleared at the start.
                if (Constants.imgplayers.size() > 3) {
                    Intent intent = new Intent(MarkerDoneActivity.this, LudoVsCompActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            if (Constants.imgplayers.size() > 3 && !comp) {
                Intent intent = new Intent(MarkerDoneActivity.this, LudoMultiplayerActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
