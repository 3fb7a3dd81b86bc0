/*
 * Picks random opponents for a Ludo match from one page of a remote popular-people list, shows
 * their pictures one slot at a time, and then lets the user go on to MarkerDoneActivity. onCreate
 * starts the banner ad and shimmer placeholder, hides the slots the chosen player count does not
 * use, picks a random page, wires the buttons and calls loadPlayers. loadPlayers checks the
 * network and calls fetchPopularPlayers, which shuffles the returned page, copies the first
 * Constants.totalplayers entries into the shared Constants.celebplayer list and calls
 * startImageTimers. Each slot's CountDownTimer shows a spinner and then loads that entry's image
 * with Picasso. The last visible slot's image callback clears istimerrunning, and only after that
 * does the play button save the list and leave.
 */
package game.ludo.ludogame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.IsNetworkConnection;
import game.ludo.ludogame.pojo.PopularStatus;
import game.ludo.ludogame.pojo.Result;
import game.ludo.ludogame.retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRandomPlayers extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate and null before it. Slot N (image, container, text,
     * spinner) shows Constants.celebplayer.get(N - 1), so slot 1 is index 0 and slot 4 is index 3.
     */
    @BindView(R.id.btnclose)
    RelativeLayout btnclose;
    @BindView(R.id.imgbtnplay)
    RelativeLayout imgbtnplay;
    @BindView(R.id.adViewbs)
    AdView adViewbs;
    @BindView(R.id.imgplayer4)
    CircularImageView imgplayer4;
    @BindView(R.id.relplayer4)
    RelativeLayout relplayer4;
    @BindView(R.id.txtplayer4)
    TextView txtplayer4;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.imgplayer3)
    CircularImageView imgplayer3;
    @BindView(R.id.relplayer3)
    RelativeLayout relplayer3;
    @BindView(R.id.txtplayer3)
    TextView txtplayer3;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.imgplayer2)
    CircularImageView imgplayer2;
    @BindView(R.id.relplayer2)
    RelativeLayout relplayer2;
    @BindView(R.id.txtplayer2)
    TextView txtplayer2;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.imgplayer1)
    CircularImageView imgplayer1;
    @BindView(R.id.relplayer1)
    RelativeLayout relplayer1;
    @BindView(R.id.txtplayer1)
    TextView txtplayer1;
    @BindView(R.id.progress1)
    ProgressBar progress1;


    /**
     * One timer per slot, assigned by the schedule methods only after the API response arrives, so
     * they stay null if the fetch never succeeds; onDestroy cancels whichever are non-null.
     */
    public CountDownTimer playerTimer1;
    public CountDownTimer playerTimer2;
    public CountDownTimer playerTimer3;
    public CountDownTimer playerTimer4;
    /**
     * Used by the play button to store Constants.celebplayer under the key "players" before
     * leaving this screen.
     */
    public SharedPrefHelper prefHelper;
    /**
     * Static, so it holds the "from" extra of the latest onCreate for every instance. The play
     * button compares it case-insensitively with five mode codes; any other value leaves the user
     * on this screen with nothing happening.
     */
    public static String from;
    /**
     * Static, so it is shared across instances of this activity; onCreate sets it back to true.
     * Only the image callback of the last visible slot sets it to false. Until then the play
     * button shows a toast instead of starting the game.
     */
    public static boolean istimerrunning=true;

public SharedPreferences ludoPrefs;

 /**
  * Non-cancelable wait dialog, shown in fetchPopularPlayers just before the request and dismissed
  * in both Retrofit callbacks.
  */
 public ProgressDialog progressDialog;

    /**
     * Rebuilt on every fetch from pageNo, so it always names the page that was requested.
     */
    public String popularUrl;
    /**
     * Holds the single page from the latest response; fetchPopularPlayers clears it first, so
     * pages never pile up across fetches.
     */
    public ArrayList<Result> results = new ArrayList<Result>();
    /**
     * The default of 1 is replaced in onCreate by a random page from 1 to 499 before any fetch
     * runs.
     */
    public int pageNo = 1;

    /**
     * The shimmer animates over dummyLayout until the banner ad loads or fails, then showContent
     * swaps in realLayout.
     */
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout dummyLayout;
    public LinearLayout realLayout;
    public boolean nativeAdLoaded = false;

    /**
     * Stops the shimmer placeholder and shows the real layout. nativeAdLoaded is set here whether
     * the ad loaded or failed.
     */
    public final void showContent() {
        shimmerLayout.hideShimmer();
        dummyLayout.setVisibility(View.GONE);
        realLayout.setVisibility(View.VISIBLE);
        nativeAdLoaded = true;
    }

    // Called from the ad listener to swap the placeholder for the real layout
    public static void revealContent(SelectRandomPlayers context) {
        context.showContent();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the annotated views
        // up in the inflated layout; every bound field would be null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_random_players);
        ButterKnife.bind(this);

        dummyLayout = findViewById(R.id.llDummy);
        realLayout = findViewById(R.id.llReal);
         shimmerLayout = findViewById(R.id.anim);
        // Started before the ad request so the placeholder animates for the whole wait.
        shimmerLayout.startShimmer();
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewbs.loadAd(adRequest);
        // Both outcomes reveal the real layout: a failure does it at once, a load does it 1000 ms
        // later. The Handler is created inside the callback and posts to the looper of that
        // thread.
        adViewbs.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                SelectRandomPlayers.revealContent(SelectRandomPlayers.this);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectRandomPlayers.revealContent(SelectRandomPlayers.this);
                    }
                }, 1000);
            }
        });
        // Private preferences file "ludo_pref", opened separately from the SharedPrefHelper below.
        ludoPrefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);

        Intent i = getIntent();
        from = i.getStringExtra("from");
        // The flag is static and may still be false from an earlier visit; resetting it keeps play
        // blocked until this visit's images are done.
        istimerrunning = true;
        // This screen reads the popular list, not the chooser's last search.
        Constants.onLoad = false;
      
        // Three players hide slot 4 and two players hide slots 3 and 4; four players hide none.
        // Any other count hides nothing, and fetchPopularPlayers then adds no players and starts
        // no timers.
        if (Constants.totalplayers == 3) {
            relplayer4.setVisibility(View.GONE);
        }
        if (Constants.totalplayers == 2) {
            relplayer3.setVisibility(View.GONE);
            relplayer4.setVisibility(View.GONE);
        }


        // nextInt(499) returns 0 to 498, so the page is 1 to 499; for example 0 gives page 1 and
        // 498 gives page 499.
        pageNo = new Random().nextInt(499) + 1;

        // Only created and configured here; fetchPopularPlayers is what shows it.
        progressDialog = new ProgressDialog(SelectRandomPlayers.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves without saving the drawn players.
                finish();
            }
        });
        imgbtnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the flag check, so the list is stored on every tap, including taps
                // that only show the toast.
                prefHelper.setListMovies("players", Constants.celebplayer);

                // False only after the last visible slot's image callback has run, success or
                // error.
                if (istimerrunning == false) {
                    Log.e("TAG", "into players size same");

                    // The three plain modes pass comp=false and the two computer modes below pass
                    // comp=true. Each branch calls finish, so back from the next screen skips this
                    // one. Matching ignores case, so "ludotwo" takes this branch too.
                    if (from.equalsIgnoreCase("LUDOTWO")) {
                        Intent intent = new Intent(SelectRandomPlayers.this, MarkerDoneActivity.class);
                        intent.putExtra("comp",false);
                        startActivity(intent);
                        finish();

                    }
                    if (from.equalsIgnoreCase("LUDOTHREE")) {
                        Intent intent = new Intent(SelectRandomPlayers.this, MarkerDoneActivity.class);
                        intent.putExtra("comp",false);
                        startActivity(intent);
                        finish();

                    }
                    if (from.equalsIgnoreCase("LUDOFOUR")) {
                        Intent intent = new Intent(SelectRandomPlayers.this, MarkerDoneActivity.class);
                        intent.putExtra("comp",false);
                        startActivity(intent);
                        finish();


                    }


                    // The computer modes send comp=true to MarkerDoneActivity; the target screen
                    // is the same as for the plain modes.
                    if (from.equalsIgnoreCase("LUDOCOMPTWO")) {
                        Intent intent = new Intent(SelectRandomPlayers.this, MarkerDoneActivity.class);
                        intent.putExtra("comp",true);
                        startActivity(intent);
                        finish();
                    }
                    if (from.equalsIgnoreCase("LUDOCOMPFOUR")) {
                        Intent intent = new Intent(SelectRandomPlayers.this, MarkerDoneActivity.class);
                        intent.putExtra("comp",true);
                        startActivity(intent);
                        finish();
                    }
                    

                } else {
                    // Shown while images are still arriving, so a tap during loading gives
                    // feedback instead of doing nothing.
                    Toast toast = Toast.makeText(SelectRandomPlayers.this,
                            "Let Us Arrange players for you", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });


        // Called last, after the views are bound and the dialog exists, because the fetch shows
        // the dialog and the timers touch the slot views.
        loadPlayers();
    }

    /**
     * Timers that have not fired yet would read celebplayer and this screen's views after it is
     * gone, so they stop with it.
     */
    @Override
    public void onDestroy() {
        if (playerTimer1 != null) playerTimer1.cancel();
        if (playerTimer2 != null) playerTimer2.cancel();
        if (playerTimer3 != null) playerTimer3.cancel();
        if (playerTimer4 != null) playerTimer4.cancel();
        super.onDestroy();
    }


    /**
     * Delays are in milliseconds. Four players fire every slot at about 1 s together; three fire
     * at 2, 4 and 6 s; two at 2 and 4 s. Play unlocks no earlier than the last slot's delay plus
     * its image load, for example 6 s or more with three players. A count other than 2, 3 or 4
     * schedules nothing.
     */
    public void startImageTimers() {
        if (Constants.totalplayers == 4) {
            scheduleFourPlayerImages(1000, 1000, 1000, 1000);
        }
        if (Constants.totalplayers == 3) {
            scheduleThreePlayerImages(2000, 4000, 6000);
        }
        if (Constants.totalplayers == 2) {
            scheduleTwoPlayerImages(2000, 4000);
        }
    }


    public final void loadPlayers() {

        // Offline, nothing is cleared or fetched. Any earlier celebplayer contents stay, no timers
        // start, and play stays blocked.
        if (IsNetworkConnection.checkNetworkConnection(SelectRandomPlayers.this)) {
            Constants.celebplayer.clear();
            fetchPopularPlayers();
        } else {
            Toast toast = Toast.makeText(SelectRandomPlayers.this,
                    "No Interent Connection", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * d1 and d2 are countdown lengths in ms, each ticking every 100 ms. Requires
     * Constants.celebplayer to hold at least two entries, since the finish handlers read indexes 0
     * and 1.
     */
    public void scheduleTwoPlayerImages(long d1, long d2) {

        // During the countdown each tick keeps slot 1's spinner visible; the image load starts
        // only in onFinish.
        playerTimer1 = new CountDownTimer(d1, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                // The URL is a fixed image base with the w185 size segment plus the entry's
                // profile path. Picasso calls back on the main thread, so the views can be changed
                // in the callback.
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(imgplayer1, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Reads back the bitmap Picasso just set and wraps it in a rounded
                        // drawable. The radius is half the larger side; for example a 185×278
                        // bitmap gives 278 / 2.0f = 139.0f.
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer1.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer1.setImageDrawable(imageDrawable);
                        // The spinner hides only after the rounded drawable replaces Picasso's
                        // one.
                        progress1.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        // The bundled user image stands in for a failed load, and the spinner is
                        // hidden so the slot does not keep spinning.
                        progress1.setVisibility(View.GONE);
                        imgplayer1.setImageResource(R.drawable.user);
                    }
                });


            }
        };
        playerTimer1.start();


        // Slot 2 is the last slot with two players, so its callbacks are the ones that unlock
        // play.
        playerTimer2 = new CountDownTimer(d2, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(imgplayer2, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer2.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer2.setImageDrawable(imageDrawable);
                        progress2.setVisibility(View.GONE);
                        // Set in both success and error, so a failed picture still lets the match
                        // start.
                        istimerrunning=false;

                    }

                    @Override
                    public void onError(Exception e) {
                        progress2.setVisibility(View.GONE);
                        imgplayer2.setImageResource(R.drawable.user);
                        istimerrunning=false;
                    }
                });


            }
        };
        playerTimer2.start();
    }

    /**
     * Same scheme for three players. Requires at least three entries in Constants.celebplayer;
     * slot 3's callbacks clear the flag.
     */
    public void scheduleThreePlayerImages(long d1, long d2, long d3) {

        playerTimer1 = new CountDownTimer(d1, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(imgplayer1, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer1.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer1.setImageDrawable(imageDrawable);
                        progress1.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        progress1.setVisibility(View.GONE);
                        imgplayer1.setImageResource(R.drawable.user);
                    }
                });


            }
        };
        playerTimer1.start();


        playerTimer2 = new CountDownTimer(d2, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(imgplayer2, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer2.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer2.setImageDrawable(imageDrawable);
                        progress2.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        progress2.setVisibility(View.GONE);
                        imgplayer2.setImageResource(R.drawable.user);
                    }
                });

            }
        };
        playerTimer2.start();

        // Slot 3 is the last visible slot with three players, so this timer's image callbacks
        // unlock play.
        playerTimer3 = new CountDownTimer(d3, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath()).into(imgplayer3, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer3.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer3.setImageDrawable(imageDrawable);
                        progress3.setVisibility(View.GONE);
                        // With three players this is the only success path that unlocks play; the
                        // error handler below does the same.
                        istimerrunning=false;

                    }

                    @Override
                    public void onError(Exception e) {
                        progress3.setVisibility(View.GONE);
                        imgplayer3.setImageResource(R.drawable.user);
                        istimerrunning=false;
                    }
                });
            }
        };
        playerTimer3.start();
    }

    /**
     * Same scheme for four players. Requires at least four entries; slot 4's callbacks clear the
     * flag even if slots 1 to 3 are still loading.
     */
    public void scheduleFourPlayerImages(long d1, long d2, long d3, long d4) {

        playerTimer1 = new CountDownTimer(d1, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(imgplayer1, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer1.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer1.setImageDrawable(imageDrawable);
                        progress1.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        progress1.setVisibility(View.GONE);
                        imgplayer1.setImageResource(R.drawable.user);
                    }
                });


            }
        };
        playerTimer1.start();


        playerTimer2 = new CountDownTimer(d2, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(imgplayer2, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer2.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer2.setImageDrawable(imageDrawable);
                        progress2.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        progress2.setVisibility(View.GONE);
                        imgplayer2.setImageResource(R.drawable.user);
                    }
                });

            }
        };
        playerTimer2.start();

        playerTimer3 = new CountDownTimer(d3, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath()).into(imgplayer3, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer3.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer3.setImageDrawable(imageDrawable);
                        progress3.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        progress3.setVisibility(View.GONE);
                        imgplayer3.setImageResource(R.drawable.user);
                    }
                });
            }
        };
        playerTimer3.start();


        // Slot 4 is the last slot with four players; all four delays are 1000 ms from
        // startImageTimers, so the four loads start at about the same time.
        playerTimer4 = new CountDownTimer(d4, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(3).getProfilePath()).into(imgplayer4, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap imageBitmap = ((BitmapDrawable) imgplayer4.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                        imgplayer4.setImageDrawable(imageDrawable);
                        progress4.setVisibility(View.GONE);
                        // Set on slot 4's success whatever state slots 1 to 3 are in.
                        istimerrunning=false;

                    }

                    @Override
                    public void onError(Exception e) {
                        progress4.setVisibility(View.GONE);
                        imgplayer4.setImageResource(R.drawable.user);
                        istimerrunning=false;
                    }
                });
            }
        };
        playerTimer4.start();
    }


    /**
     * Sends one asynchronous request for the page in pageNo, then on a non-empty response fills
     * Constants.celebplayer and starts the image timers. Every path clears both lists first, so
     * earlier picks never survive a new fetch.
     */
    public final void fetchPopularPlayers() {


        // pageNo goes in as the page query parameter; each call rebuilds the URL.
        popularUrl = "https://api.themoviedb.org/3/person/popular?api_key=YOUR_TMDB_API_KEY&language=en-US&page="+pageNo;
        if (results.size() > 0) {
            results.clear();
        }

        if (Constants.celebplayer.size()>0){
            Constants.celebplayer.clear();
        }
        Log.d("TAG", "Call API GAME DATA" + pageNo);
        Log.d("TAG", "Call API GAME DATA" + pageNo + "& " + Constants.totalpages + "onload " + Constants.onLoad);

        // When onLoad is set and pageNo is past the known page count, the method returns before
        // any request. celebplayer has already been cleared above, no dialog is shown, no timers
        // start and play stays blocked. onCreate clears onLoad, so a search's page count left by
        // SelectCelebrity does not block the draw.
        if (Constants.onLoad) {
            if (pageNo > Constants.totalpages && pageNo > 1) {
                Toast.makeText(this, "There is not more data", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Reached only past the onLoad check, so the dialog is never left open by the early
        // return.
        progressDialog.show();
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // views and start CountDownTimers directly.
        ApiUtils.getService().getPopularData(popularUrl).enqueue(new Callback<PopularStatus>() {
            @Override
            public void onResponse(Call<PopularStatus> call, Response<PopularStatus> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    // A zero total only logs; the dialog is already gone, no timers start, and
                    // play stays blocked.
                    if (response.body().getTotalResults() > 0) {
                        // The page count is stored only when page 1 was fetched; for pages 2 to
                        // 499 Constants.totalpages keeps whatever value it had before.
                        if (pageNo == 1) {
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }
                        results.addAll(response.body().getResults());
                        // Shuffling the single page makes the first entries a random pick from it,
                        // so the same page can give different opponents.
                        Collections.shuffle(results);
                        // Copies the first totalplayers shuffled entries; results must hold at
                        // least that many, because get(i) is called for each index from 0.
                        if (Constants.totalplayers==4) {
                            for (int i = 0; i < 4; i++) {
                                Constants.celebplayer.add(results.get(i));

                            }
                        }
                        if (Constants.totalplayers==3) {
                            for (int i = 0; i < 3; i++) {
                                Constants.celebplayer.add(results.get(i));
                            }
                        }
                        if (Constants.totalplayers==2) {
                            for (int i = 0; i < 2; i++) {
                                Constants.celebplayer.add(results.get(i));
                            }
                        }
                        // Empty only when totalplayers is not 2, 3 or 4, in which case no slot is
                        // scheduled.
                        if (Constants.celebplayer.size()>0){
                           startImageTimers();
                        }

                    } else {
                        Log.d("TAG", "server stop" + response.body());
                    }
                }
                // Retrofit gives a null body for an unsuccessful HTTP status, so that case ends
                // here with a toast and no timers.
                if (response.body() == null) {
                    Toast.makeText(SelectRandomPlayers.this, "status is null", Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }
            }

            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                // The dialog is dismissed and the user is told. celebplayer stays empty, no timers
                // start and the play button stays blocked.
                progressDialog.dismiss();
                Toast.makeText(SelectRandomPlayers.this, "No Interent Connection", Toast.LENGTH_LONG).show();
            }
        });



    }



}
