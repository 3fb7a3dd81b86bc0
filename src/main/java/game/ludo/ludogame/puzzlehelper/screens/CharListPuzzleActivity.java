/*
 * Shows a three-column grid of people from the TMDB popular-person list or a name search, paging
 * further results in through a load-more listener that each loader reattaches after a response.
 * Popular and search share pageNo, hasMore, allResults and the static Constants.onLoad, searching
 * and totalpages; a page-1 request with onLoad false starts a fresh list. Tapping a card runs
 * SaveWallpaperAsync, which downloads the full image and opens uCrop for a square crop;
 * onActivityResult then hands the result to GamePlayActivity. Back press loads an interstitial ad,
 * then asks before finishing.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import game.ludo.ludogame.R;
import game.ludo.ludogame.SharedPrefHelper;
import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.CustomProgressDialog;
import game.ludo.ludogame.helper.IsNetworkConnection;
import game.ludo.ludogame.helper.OnLoadMoreListener;
import game.ludo.ludogame.pojo.PopularStatus;
import game.ludo.ludogame.pojo.Result;
import game.ludo.ludogame.puzzlehelper.mypuzzle.GamePlayActivity;
import game.ludo.ludogame.retrofit.ApiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CharListPuzzleActivity extends AppCompatActivity {

    /**
     * Set when an ad finishes loading and cleared once it is shown or fails to load, so
     * showInterstitialAd falls through to the exit dialog when none is held.
     */
    public InterstitialAd interstitialAd;
    public SharedPreferences prefs;
    /**
     * hasMore turns false when a response page has no results and gates both attachPopularLoadMore
     * and the listeners' onLoad; loading is set after a follow-up request starts and is separate
     * from the adapter's own loading flag.
     */
    public boolean hasMore = true, loading = false;
    /**
     * Next page to request, shared by popular and search; reset to 1 by a new search or by
     * clearing the search, and raised by the load-more handlers.
     */
    public int pageNo = 1;

    /**
     * Last built request URL, overwritten by each call to loadPopular or searchPeople.
     */
    public String apiUrl;
    /**
     * Every page fetched since the last fresh load, popular or search; saved under 'actorlist' and
     * checked for being non-empty by the load-more handlers.
     */
    public ArrayList<Result> allResults = new ArrayList<>();

    public String searchKey;
    public boolean searchMode = true;
    /**
     * Static, so each new instance replaces it in onCreate; shown on back press and dismissed by
     * either ad-load callback.
     */
    public static CustomProgressDialog customProgressDialog;
    /**
     * Non-cancelable dialog shown while a popular or search request is in flight and dismissed on
     * response or failure.
     */
    public ProgressDialog loadingDialog;

    /**
     * Backing list of popularAdapter; refreshAdapter is passed this same list, so what is added
     * here is what the grid shows.
     */
    public ArrayList<Result> popularResults = new ArrayList<>();
    public MovieAdapter popularAdapter;
    /**
     * Backing list for search adapters; each new search builds a new adapter over this same list,
     * which searchPeople clears on a fresh page 1.
     */
    public ArrayList<Result> searchResults = new ArrayList<>();
    public MovieAdapter searchAdapter;
    public SharedPrefHelper prefHelper;
    public int rows;
    /**
     * Result count before the latest page was added, used as the start index for
     * notifyItemRangeInserted.
     */
    public int size;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_bar)
    CardView searchBar;
    @BindView(R.id.bt_clear)
    ImageButton btClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.imgfav)
    ImageButton imgfav;
    @BindView(R.id.btnsearch)
    ImageButton btnsearch;
    @BindView(R.id.reccountry)
    RecyclerView reccountry;
    @BindView(R.id.txtimgplayer1)
    CircularImageView txtimgplayer1;
    @BindView(R.id.lblplay1)
    TextView lblplay1;
    @BindView(R.id.imgplay1)
    LinearLayout imgplay1;
    @BindView(R.id.txtimgplayer2)
    CircularImageView txtimgplayer2;
    @BindView(R.id.lblplay2)
    TextView lblplay2;
    @BindView(R.id.imgplay2)
    LinearLayout imgplay2;
    @BindView(R.id.txtimgplayer3)
    CircularImageView txtimgplayer3;
    @BindView(R.id.lblplay3)
    TextView lblplay3;
    @BindView(R.id.imgplay3)
    LinearLayout imgplay3;
    @BindView(R.id.txtimgplayer4)
    CircularImageView txtimgplayer4;
    @BindView(R.id.lblplay4)
    TextView lblplay4;
    @BindView(R.id.imgplay4)
    LinearLayout imgplay4;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.imgrefresh)
    ImageView imgrefresh;
    @BindView(R.id.imgplay)
    LinearLayout imgplay;





    /**
     * Does not call super, so back never leaves directly: it shows a progress dialog while an ad
     * loads, and the activity finishes only through the Yes button of the exit dialog.
     */
    @Override
    public void onBackPressed() {
        customProgressDialog.show(getSupportFragmentManager(), "");
        loadInterstitialAd();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_main_list);
        // Must follow setContentView, because it looks up the @BindView fields in the inflated
        // layout.
        ButterKnife.bind(this);

        // The same preference file the adapter opens, holding the 'players' and 'actorlist'
        // entries.
        prefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);
        toolbar.setTitle("Tap On Image to Play Puzzle");
        setSupportActionBar(toolbar);
        // The up button is enabled and then its icon removed, so the toolbar shows no navigation
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(null);


        Constants.setSystemBarLight(this);
        customProgressDialog = new CustomProgressDialog();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("please Wait.....");
        loadingDialog.setCancelable(false);
        // GridLayoutManager is a LinearLayoutManager subclass, which MovieAdapter's constructor
        // casts to; it has to be set here, before any adapter is built.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        reccountry.setLayoutManager(gridLayoutManager);
        reccountry.setHasFixedSize(true);
        reccountry.setItemViewCacheSize(20);
        reccountry.setDrawingCacheEnabled(true);
        reccountry.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        // The grid starts on the empty popular list, which loadPopularIfConnected at the end of
        // onCreate fills.
        popularAdapter = new MovieAdapter(popularResults, this, reccountry);
        reccountry.setAdapter(popularAdapter);


        imgrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the chosen player slots: the static player list, the stored 'players'
                // entry and the four slot views, then redraws the grid.
                Constants.celebplayer.clear();
                if (prefs.contains("players")) {
                    prefs.edit().remove("players").apply();
                }

                imgplay1.setVisibility(View.GONE);
                imgplay2.setVisibility(View.GONE);
                imgplay3.setVisibility(View.GONE);
                imgplay4.setVisibility(View.GONE);
                popularAdapter.notifyDataSetChanged();
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Blank or whitespace-only input shows a toast and starts no request.
                    if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                        searchMode = true;
                        Toast.makeText(CharListPuzzleActivity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                        etSearch.setFocusable(true);
                    } else {
                        // A new adapter over the shared searchResults list is installed on each
                        // search, and onLoad false with pageNo 1 makes searchPeople clear the
                        // previous search first.
                        searchAdapter = new MovieAdapter(searchResults, CharListPuzzleActivity.this, reccountry);

                        reccountry.setAdapter(searchAdapter);
                        searchMode = true;
                        searchKey = etSearch.getText().toString().trim();
                        pageNo = 1;
                        Constants.onLoad = false;
                        // With searching true the adapter's scroll listener never calls onLoad, so
                        // further search pages come only from the load-more button.
                        Constants.searching = true;
                        searchIfConnected();

                    }
                    return true;
                }
                return false;
            }
        });

        // The favourites button is hidden and its click handler does nothing.
        imgfav.setVisibility(View.GONE);

        imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the popular grid; onLoad false with pageNo 1 makes loadPopular clear
                // the list when it has items and reload from page 1.
                reccountry.setAdapter(popularAdapter);
                etSearch.setText("");
                etSearch.setHint("Search for a Celebrity");
                searchMode = false;
                pageNo = 1;
                Constants.searching = false;
                Constants.onLoad = false;
                loadPopularIfConnected();
            }
        });
        // Same steps as the keyboard search action: blank input only warns, otherwise a new search
        // adapter is installed and page 1 is requested.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "search key " + etSearch.getText().toString().trim());
                if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    searchMode = true;
                    Toast.makeText(CharListPuzzleActivity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                    etSearch.setFocusable(true);
                } else {
                    searchAdapter = new MovieAdapter(searchResults, CharListPuzzleActivity.this, reccountry);

                    reccountry.setAdapter(searchAdapter);
                    searchMode = true;
                    searchKey = etSearch.getText().toString().trim();
                    pageNo = 1;
                    Constants.searching = true;
                    Constants.onLoad = false;
                    searchIfConnected();

                }
            }
        });
        // Constants fields are static and may keep values from an earlier screen, so searching is
        // reset before the first popular load.
        Constants.searching = false;
        loadPopularIfConnected();

    }

    /**
     * Yes finishes the activity and No only closes the dialog; tapping outside also closes it
     * because it is cancelable.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("are you sure you want to go back to home screen ????");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }
    //-----popular------------------//
    public final void loadPopularIfConnected() {
        // When offline, no request is made and the list is hidden until a later load or search.
        if (IsNetworkConnection.checkNetworkConnection(CharListPuzzleActivity.this)) {
            reccountry.setVisibility(View.VISIBLE);
            loadPopular();
        } else {
            reccountry.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the popular adapter's load-more listener only while hasMore is true; once a page
     * comes back empty, the listener set earlier stays in place.
     */
    public final void attachPopularLoadMore() {
        if (hasMore) {
            popularAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    // Appends a null placeholder to allResults, then after 3000 ms notifies an
                    // insert and a removal at that end and moves on to the next page.
                    if (hasMore && allResults.size() != 0) {
                        allResults.add(null);
                        // new Handler() binds to the calling thread's looper, the UI thread for
                        // the scroll and click callbacks, so the delayed runnable can touch views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    popularAdapter.notifyItemInserted(allResults.size() - 1);
                                    allResults.remove(allResults.size() - 1);
                                    popularAdapter.notifyItemRemoved(allResults.size());
                                    // With totalpages 5 and pageNo 5, pageNo becomes 6 and only
                                    // the no-more-data toast shows; with pageNo 3 it becomes 4 and
                                    // page 4 is requested.
                                    pageNo++;

                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(CharListPuzzleActivity.this, "There is not more data", Toast.LENGTH_LONG).show();
                                    } else {
                                        loadPopularIfConnected();
                                        // Sets the activity's flag; the adapter's own flag is
                                        // reset separately by setLoaded when the response arrives.
                                        loading = true;
                                    }

                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(CharListPuzzleActivity.this, "ArrayIndexOutOfBoundsException" + e.toString(), Toast.LENGTH_LONG).show();
                                }


                            }
                        }, 3000);

                    }

                }
            });
        }
    }

    /**
     * Search counterpart of attachPopularLoadMore, using searchAdapter and searchIfConnected; it
     * sets searching true again before each further page.
     */
    public final void attachSearchLoadMore() {
        if (hasMore) {
            searchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (hasMore && allResults.size() != 0) {
                        allResults.add(null);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    searchAdapter.notifyItemInserted(allResults.size() - 1);
                                    allResults.remove(allResults.size() - 1);
                                    searchAdapter.notifyItemRemoved(allResults.size());
                                    pageNo++;
                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(CharListPuzzleActivity.this, "There is not more data", Toast.LENGTH_LONG).show();
                                    } else {
                                        Constants.searching = true;
                                        searchIfConnected();
                                        loading = true;
                                    }

                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(CharListPuzzleActivity.this, "ArrayIndexOutOfBoundsException" + e.toString(), Toast.LENGTH_LONG).show();
                                }


                            }
                        }, 3000);

                    }

                }
            });
        }
    }



    /**
     * Offline, no request is made and the grid is hidden until a later load or search.
     */
    public final void searchIfConnected() {
        if (IsNetworkConnection.checkNetworkConnection(CharListPuzzleActivity.this)) {
            reccountry.setVisibility(View.VISIBLE);
            searchPeople();
        } else {
            reccountry.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of the person search for searchKey and appends it to searchResults and
     * allResults, updating totalpages, hasMore and the stored list.
     */
    public final void searchPeople() {
        Log.d("TAG", "Call API Search DATA key " + searchKey);
        // Uri.encode percent-encodes the key, so 'tom hanks' is sent as tom%20hanks; adult results
        // are excluded.
        apiUrl = "https://api.themoviedb.org/3/search/person?api_key=YOUR_TMDB_API_KEY&language=en-US&query=" + Uri.encode(searchKey) + "&page=" + pageNo + "&include_adult=false";
        // A fresh search (page 1, onLoad false) drops the previous results; a page-1 call after
        // onLoad has been set keeps them.
        if (pageNo == 1 && searchResults.size() > 0 && !Constants.onLoad) {
            allResults.clear();
            searchResults.clear();

        }
        Log.d("TAG", "Call API Search DATA" + pageNo);
        Log.d("TAG", "Call API Search DATA" + pageNo + "& " + Constants.totalpages + "onload " + Constants.onLoad);
        // Once page 1 has loaded, pages past totalpages are refused before any request: with
        // totalpages 3, pageNo 4 shows a toast and returns.
        if (Constants.onLoad) {
            if (pageNo > Constants.totalpages && pageNo > 1) {
                Toast.makeText(CharListPuzzleActivity.this, "There is not more data", Toast.LENGTH_LONG).show();
                return;
            }

        }
        loadingDialog.show();

        ApiUtils.getService().getPopularData(apiUrl).enqueue(new Callback<PopularStatus>() {
            @Override
            public void onResponse(Call<PopularStatus> call, Response<PopularStatus> response) {
                loadingDialog.dismiss();
                // Count before this page is added; used below as the start index of the range
                // notification.
                size = searchResults.size();
                Log.d("TAG", "Response.....Winter" + String.valueOf(response.body()));
                if (response.body() != null) {
                    if (response.body().getTotalResults() > 0) {
                        if (pageNo == 1) {
                            // Only the first page's total-page count is stored; later pages reuse
                            // it for the bound checks.
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }
                        // The stored 'actorlist' is removed before it is saved again from
                        // allResults below.
                        if (prefs.contains("actorlist")) {
                            prefs.edit().remove("actorlist").apply();
                        }

                        searchResults.addAll(response.body().getResults());
                        allResults.addAll(response.body().getResults());
                        // An empty page sets hasMore false, so attachSearchLoadMore leaves the
                        // current listener untouched; any non-empty page sets it true.
                        if (response.body().getResults().size() == 0) {
                            if (allResults.size() != 0) {
                                Toast.makeText(CharListPuzzleActivity.this, "No more Data Avilable", Toast.LENGTH_LONG).show();
                            }

                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        attachSearchLoadMore();
                        if (allResults.size() > 0) {
                            prefHelper.setListMovies("actorlist", allResults);
                            // refreshAdapter(false, …) keeps the load-more row's progress bar
                            // shown, and setLoaded lets the scroll listener fire again.
                            searchAdapter.refreshAdapter(false, searchResults);
                            searchAdapter.setLoaded();
                        }


                    }
                    // Zero total results means no match: only a toast shows, and the list and
                    // hasMore keep their values.
                    if (response.body().getTotalResults() == 0) {

                        Toast.makeText(CharListPuzzleActivity.this, "Not Found", Toast.LENGTH_LONG).show();
                    }

                }
                if (response.body() == null) {
                    Toast.makeText(CharListPuzzleActivity.this, "status is null", Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }

                // onLoad is tested here before it is set below, so page 1 of a search redraws
                // everything and later pages insert only the new range, e.g. size 20 and 40
                // results notify 20 items inserted at index 20.
                if (Constants.onLoad) {
                    searchAdapter.notifyItemRangeInserted(size, searchResults.size() - size);
                } else {

                    searchAdapter.notifyDataSetChanged();
                }

                if (pageNo == 1) {
                    Constants.onLoad = true;
                }


            }

            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                // On failure only the dialog is closed; pageNo, hasMore and the lists keep their
                // values.
                loadingDialog.dismiss();
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; the cropped image returns under UCrop.REQUEST_CROP.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP: {

                    final Uri resultUri = UCrop.getOutput(data);

                    Log.e("TAG", "uri" + resultUri);
                    Bitmap bmp = null;
                    try {

                        // Reads the crop back from the output URI given to uCrop, which is the
                        // same file SaveWallpaperAsync downloaded.
                        bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If reading fails, Constants.bmp becomes null and the game still starts with
                    // the file path.
                    Constants.bmp = bmp;

                    Log.e("TAG", "start puzzle");
                    Intent intent = new Intent(CharListPuzzleActivity.this, GamePlayActivity.class);
                    // GamePlayActivity receives the saved file path under the 'nombre_imagen'
                    // extra, with the bitmap in Constants.bmp.
                    intent.putExtra("nombre_imagen", Constants.UriFromfile);
                    startActivity(intent);

                    break;

                }

                case UCrop.RESULT_ERROR: {
                    UCrop.getError(data);

                    break;
                }

            }

        }
    }

    //==== Check Permission =============================================================================
    public final boolean checkStoragePermission() {

        // All three permissions are queried, but only read-external-storage is requested when
        // missing.
        int readPermissionCheck = ContextCompat.checkSelfPermission(CharListPuzzleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int setwallpaperPermissionCheck = ContextCompat.checkSelfPermission(CharListPuzzleActivity.this, Manifest.permission.SET_WALLPAPER);
        int typewallpaperPermissionCheck = ContextCompat.checkSelfPermission(CharListPuzzleActivity.this, Manifest.permission.SET_WALLPAPER_HINTS);

        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty())

        {
            // Request code 123; false means the permission prompt was shown and the caller should
            // not download yet.
            ActivityCompat.requestPermissions(CharListPuzzleActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
            return false;
        }
        return true;
    }


    /**
     * Initializes the Mobile Ads SDK, then loads an interstitial with the unit id from
     * R.string.interad; both outcomes dismiss the progress dialog shown on back press.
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
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                interstitialAd = loadedAd;

                customProgressDialog.dismiss();
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;

                customProgressDialog.dismiss();
                // Without an ad the user goes straight to the exit confirmation.
                showExitDialog();
            }
        });
    }

    /**
     * The callback set here sends a dismissed ad on to the exit dialog, and
     * onAdShowedFullScreenContent clears the reference so the same ad is not shown again.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);

            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    showExitDialog();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }
            });
        } else {

            // No loaded ad, so the exit confirmation shows at once.
            showExitDialog();
        }
    }


    /**
     * Requests one page of TMDB popular people and appends it to popularResults and allResults,
     * with the same fresh-start, page-bound and listener steps as searchPeople.
     */
    public final void loadPopular() {
        apiUrl = "https://api.themoviedb.org/3/person/popular?api_key=YOUR_TMDB_API_KEY&language=en-US&page=" + pageNo;
        // Page 1 with onLoad false, as set by the clear button, empties the lists before loading.
        if (pageNo == 1 && popularResults.size() > 0 && !Constants.onLoad) {
            popularResults.clear();
            allResults.clear();

        }
        Log.d("TAG", "Call API GAME DATA" + pageNo);
        Log.d("TAG", "Call API GAME DATA" + pageNo + "& " + Constants.totalpages + "onload " + Constants.onLoad);
        if (Constants.onLoad) {
            if (pageNo > Constants.totalpages && pageNo > 1) {
                Toast.makeText(CharListPuzzleActivity.this, "There is not more data", Toast.LENGTH_LONG).show();
                return;
            }

        }
        loadingDialog.show();

        ApiUtils.getService().getPopularData(apiUrl).enqueue(new Callback<PopularStatus>() {
            @Override
            public void onResponse(Call<PopularStatus> call, Response<PopularStatus> response) {
                loadingDialog.dismiss();
                size = popularResults.size();
                if (response.body() != null) {
                    if (response.body().getTotalResults() > 0) {
                        if (pageNo == 1) {
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }
                        if (prefs.contains("actorlist")) {
                            prefs.edit().remove("actorlist").apply();
                        }

                        popularResults.addAll(response.body().getResults());
                        allResults.addAll(response.body().getResults());
                        if (response.body().getResults().size() == 0) {
                            if (allResults.size() != 0) {
                                Toast.makeText(CharListPuzzleActivity.this, "No more Data Avilable", Toast.LENGTH_LONG).show();
                            }

                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        attachPopularLoadMore();
                        if (allResults.size() > 0) {
                            prefHelper.setListMovies("actorlist", allResults);
                            popularAdapter.refreshAdapter(false, popularResults);
                            popularAdapter.setLoaded();
                        }

                    } else {
                        // A zero total only logs the body; nothing is added and hasMore is
                        // unchanged.
                        Log.d("TAG", "server stop" + String.valueOf(response.body()));
                    }

                }
                if (response.body() == null) {
                    Toast.makeText(CharListPuzzleActivity.this, "status is null", Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }

                // onLoad is set before the check below, so even page 1 takes the range-insert
                // branch: 0 items before and 20 after notify 20 items inserted at index 0.
                if (pageNo == 1) {
                    Constants.onLoad = true;
                }
                if (Constants.onLoad) {
                    popularAdapter.notifyItemRangeInserted(size, popularResults.size() - size);
                } else {

                    popularAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                loadingDialog.dismiss();
            }

        });

    }

    /**
     * Grid adapter over a list of Result entries in which a null entry is drawn as a load-more
     * row; it watches the scrolling of the RecyclerView it is given and calls the registered
     * OnLoadMoreListener near the end of the list.
     */
    public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public String genres;
        /**
         * View types: 1 for a person card, 0 for the load-more row chosen by a null entry.
         */
        public final int itemViewType = 1;
        public final int loadMoreViewType = 0;
        public int totalItemCount;
        /**
         * Last load-more row view created, set by ProgressBarViewHolder's constructor.
         */
        public View loadMoreView = null;
        public int visibleChildCount, firstVisiblePosition;
        /**
         * loading blocks further scroll triggers until setLoaded; hideLoadMore hides the progress
         * bar in the load-more row.
         */
        public boolean loading, hideLoadMore;
        /**
         * How close the first visible position may come to the end of the list before a load is
         * triggered.
         */
        public int visibleThreshold = 1;
        public OnLoadMoreListener loadMoreListener;
        public Context context;

        public ArrayList<Result> results;
        /**
         * Read only as a zero check in adjustForAds.
         */
        public int adInterval = 5;
        public int adCounter = 1;

        public RecyclerView recyclerView;
        public SharedPreferences prefs;
        public ProgressDialog loadingDialog;
        public SharedPrefHelper prefHelper;



        public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.load_more_proBar)
            ProgressBar loadMoreProBar;
            @BindView(R.id.btn_load_more)
            Button btnLoadMore;

            public ProgressBarViewHolder(View itemView) {
                super(itemView);
                // Records this row's view on the adapter before binding the fields.
                loadMoreView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }


        @Override
        public int getItemCount() {
            return results.size();
        }

        /**
         * The scroll listener registered here stays on recyclerView when another adapter is set,
         * which is why it checks that this adapter is still the attached one.
         */
        public MovieAdapter(ArrayList<Result> results, Context context, RecyclerView recyclerView) {
            this.results = results;
            this.context = context;
            this.recyclerView = recyclerView;
            prefs = context.getSharedPreferences("ludo_pref", MODE_PRIVATE);
            prefHelper = new SharedPrefHelper(context);
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("please Wait.....");
            loadingDialog.setCancelable(false);

            // Works because the activity sets a GridLayoutManager, a LinearLayoutManager subclass,
            // before building any adapter; with no layout manager the cast yields null.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls (dy > 0) are checked.
                    if (dy > 0) {
                        visibleChildCount = recyclerView.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                        if (!loading) {
                            // Triggers when the items off screen are within the threshold of the
                            // first visible position: 20 items, 9 visible children and first
                            // position 10 give 11 <= 11, so a load starts.
                            if ((totalItemCount - visibleChildCount) <= (firstVisiblePosition + visibleThreshold)) {
                                if (loadMoreListener != null && !Constants.searching && recyclerView.getAdapter() == MovieAdapter.this) {
                                    // Nothing is loaded while a search is active, while another
                                    // adapter is shown, or while fewer than 5 items are shown.
                                    if (results.size() >= 5) {
                                        Log.d("TAG", "Recycler view scrolling winter");
                                        loadMoreListener.onLoad();
                                    }

                                }
                                // Set even when no listener ran, so scroll triggers stay blocked
                                // until setLoaded is called.
                                loading = true;
                            }
                        }
                    }
                }
            });

        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;

            // Card rows inflate with the adapter's context, load-more rows with the parent's.
            if (viewType == itemViewType) {
                View itemView = LayoutInflater.from(context).

                        inflate(R.layout.books_item_layout, parent, false);
                vh = new ViewHolder(itemView);
            } else {

                View itemView = LayoutInflater.from(parent.getContext()).

                        inflate(R.layout.load_more_layout, parent, false);
                vh = new ProgressBarViewHolder(itemView);
            }
            return vh;

        }


        /**
         * Swaps in the given list and redraws every row; the loaders pass the same list the
         * adapter already holds.
         */
        public void refreshAdapter(boolean hideLoadMore, ArrayList<Result> results) {
            this.hideLoadMore = hideLoadMore;
            this.results = results;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ProgressBarViewHolder) {
                final ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
                // The button calls the listener directly, so it skips the searching, adapter and
                // size checks of the scroll path.
                progressBarViewHolder.loadMoreProBar.setIndeterminate(true);

                if (!this.hideLoadMore) {
                    progressBarViewHolder.loadMoreProBar.setVisibility(View.VISIBLE);
                    progressBarViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
                    progressBarViewHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMoreListener.onLoad();
                        }
                    });
                    progressBarViewHolder.loadMoreProBar.setIndeterminate(true);

                } else
                    progressBarViewHolder.loadMoreProBar.setVisibility(View.GONE);

            }

            // The branch above does not return; this type check keeps a load-more holder from
            // being treated as a card, since a null entry gives loadMoreViewType.
            int itemType = getItemViewType(position);

            if (itemType == itemViewType) {

                final ViewHolder viewHolder = (ViewHolder) holder;
                final Result result = results.get(position);

                viewHolder.animeTitleTxt.setText(result.getName());

                if (result.getProfilePath() != null) {
                    // Thumbnail at TMDB's w185 size; entries without a profile path skip the load.
                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + result.getProfilePath()).into(viewHolder.image1);
                }
                viewHolder.cardlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The tapped person's name and id go into Constants, where
                        // SaveWallpaperAsync builds the file name from them.
                        Constants.actorname = result.getName();
                        Constants.actorid = result.getId();


                        // From API 33 on no storage permission is checked; below it the download
                        // starts only once read permission is held.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            new SaveWallpaperAsync(CharListPuzzleActivity.this).execute(new String[]{"https://image.tmdb.org/t/p/original" + result.getProfilePath()});
                        } else {
                            if (checkStoragePermission()) {
                                new SaveWallpaperAsync(CharListPuzzleActivity.this).execute(new String[]{"https://image.tmdb.org/t/p/original" + result.getProfilePath()});
                            } else {
                                checkStoragePermission();
                            }
                        }


                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            return results.get(adjustForAds(position)) != null ? itemViewType : loadMoreViewType;
        }

        // Maps an adapter position to a list index, leaving out one slot in every five
        public final int adjustForAds(int position) {
            // Position 7 maps to 7 - 7/5 = 6 and position 12 to 12 - 2 = 10; adInterval set to 0
            // would return the position unchanged.
            return adInterval == 0 ? position : position - position / 5;
        }

        /**
         * Called by the loaders after a page with results arrives, re-enabling the scroll trigger.
         */
        public void setLoaded() {
            this.loading = false;
        }


        public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_1)
            ImageView image1;
            @BindView(R.id.anime_title_txt)
            TextView animeTitleTxt;
            @BindView(R.id.episodes_txt)
            TextView episodesTxt;
            @BindView(R.id.cardlay)
            CardView cardlay;
            @BindView(R.id.layout)
            LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binding Layout Views
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Downloads one image URL in the background, writes it as a JPEG named from
     * Constants.actorname and actorid, then opens uCrop on that file.
     */
    public class SaveWallpaperAsync extends AsyncTask<String, String, String> {

        public Bitmap bitmap = null;
        public Context context;
        public ProgressDialog progressDialog;
        public java.net.URL imageUrl;


        public SaveWallpaperAsync(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            // The path is kept in Constants.UriFromfile for onPostExecute and onActivityResult;
            // name X and id 42 give X_42.jpg under the app-name folder of the app's external files
            // directory.
            final String imagefile = Constants.actorname + "_" + Constants.actorid + ".jpg";
            File dir = new File(CharListPuzzleActivity.this.getExternalFilesDir(CharListPuzzleActivity.this.getString(R.string.app_name)), imagefile);
            Constants.UriFromfile = String.valueOf(dir.getAbsolutePath());

            progressDialog.setMessage("Saving Image In \n " + dir.getAbsolutePath());
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        public String doInBackground(String... args) {
            InputStream in = null;
            try {
                imageUrl = new java.net.URL(args[0]);
                HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This step runs even when decoding failed; a null bitmap throws at compress, which
            // the catch below absorbs, so no file content is written.
            try {
                final String imagefile = Constants.actorname + "_" + Constants.actorid + ".jpg";

                File dir = new File(CharListPuzzleActivity.this.getExternalFilesDir(CharListPuzzleActivity.this.getString(R.string.app_name)), imagefile);
                FileOutputStream outStream = new FileOutputStream(dir);
                // JPEG at quality 75, after which the media scanner is told about the new file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
                outStream.flush();
                outStream.close();

                MediaScannerConnection.scanFile(context,
                        new String[]{dir.getPath()}, new String[]{"image/jpeg"}, null);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Closes the download stream whether or not saving succeeded; errors on close are
                // ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // A null bitmap means the download or decode failed; the user sees a toast and no crop
            // starts.
            if (bitmap == null) {
                Toast.makeText(context, "No Image Found...", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }

                // Input and output are the same file, so the square crop overwrites the download;
                // uCrop's result comes back through onActivityResult.
                UCrop.of(Uri.fromFile(new File(Constants.UriFromfile)), Uri.fromFile(new File(Constants.UriFromfile)))
                        .withAspectRatio(1, 1)
                        .start(CharListPuzzleActivity.this);
                Constants.bmp = bitmap;


                Toast.makeText(context, "Art Successfully Saved", Toast.LENGTH_SHORT).show();
            }
        }


    }


}
