/*
 * Lets the player pick a fixed number of people from a paged online person list to act as game
 * players, then opens the marker screen. onCreate reads the player count and a caller tag from the
 * intent, builds a popular-people adapter and requests page 1. The search box and buttons swap the
 * one RecyclerView between that adapter and a fresh search adapter, and both modes share pageNo,
 * Constants.totalpages and Constants.onLoad. Each response appends to the adapter's list and to
 * displayedItems, and a scroll listener asks for the next page. Picks are kept in the shared
 * Constants.celebplayer list and mirrored under the "players" preference key, which the OK button
 * checks before it moves on.
 */
package game.ludo.ludogame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.IsNetworkConnection;
import game.ludo.ludogame.helper.OnLoadMoreListener;
import game.ludo.ludogame.pojo.PopularStatus;
import game.ludo.ludogame.pojo.Result;
import game.ludo.ludogame.retrofit.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns the pick state shown in four player slots, each a layout holding a round image and a label.
 * MovieAdapter is an inner class, so it writes to those slots and reads nplayers and searching
 * directly.
 */
public class SelectCelebrity extends AppCompatActivity {


    @BindView(R.id.btnok)
    Button btnok;
    @BindView(R.id.btncancel)
    Button btncancel;
    @BindView(R.id.imgplay1)
    LinearLayout imgplay1;
    @BindView(R.id.imgplay2)
    LinearLayout imgplay2;
    @BindView(R.id.imgplay3)
    LinearLayout imgplay3;
    @BindView(R.id.imgplay4)
    LinearLayout imgplay4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Number of players to pick, taken from the intent with a default of 0. It is static, so the
     * value last set by any instance is the one the adapter's click handler compares against.
     */
    public static int nplayers;


    @BindView(R.id.imgrefresh)
    ImageView imgrefresh;
    @BindView(R.id.imgplay)
    LinearLayout imgplay;
    @BindView(R.id.btnsearch)
    ImageButton btnsearch;
    @BindView(R.id.bt_clear)
    ImageButton btClear;
    @BindView(R.id.btns_lay)
    LinearLayout btnsLay;
    @BindView(R.id.topview)
    RelativeLayout topview;
    @BindView(R.id.imgfav)
    ImageButton imgfav;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_bar)
    CardView searchBar;

    @BindView(R.id.reccountry)
    RecyclerView reccountry;


    /**
     * popularAdapter lives as long as the activity, while searchAdapter is replaced by a new
     * instance on every non-empty query.
     */
    public MovieAdapter popularAdapter, searchAdapter;
    /**
     * searchKeyword is the trimmed query that fetchSearch encodes into its URL. requestUrl is
     * rebuilt at the start of every fetch.
     */
    public String searchKeyword, requestUrl;
    /**
     * Caller tag that the OK button compares case-insensitively to decide which value the "comp"
     * extra gets.
     */
    public static String from;
    /**
     * Start position passed to notifyItemRangeInserted after a page has arrived.
     */
    public int size;
    /**
     * Set from each page's result count: true after a page with results and false after an empty
     * page. attachPopularLoadMore and attachSearchLoadMore install a listener only while it is
     * true, and the listener checks it again before loading.
     */
    public boolean hasMore = true;
    public boolean loadingMore = false;

    /**
     * Holds every result of the current mode, plus a null placeholder for a short time during
     * load-more. It is saved under "actorlist" after each page.
     */
    public ArrayList<Result> displayedItems = new ArrayList<>();
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * Set true when any search is requested, even with an empty query, and set false only by the
     * clear button. While it is true, the scroll listener never calls load-more.
     */
    public boolean searching = false;
    /**
     * Backing lists for the two adapters. The adapters hold these same list objects, so appending
     * to them and then calling notify updates the grid.
     */
    public ArrayList<Result> popularResults = new ArrayList<>();
    public ArrayList<Result> searchResults = new ArrayList<>();

    @BindView(R.id.txtimgplayer1)
    CircularImageView txtimgplayer1;
    @BindView(R.id.lblplay1)
    TextView lblplay1;
    @BindView(R.id.txtimgplayer2)
    CircularImageView txtimgplayer2;
    @BindView(R.id.lblplay2)
    TextView lblplay2;
    @BindView(R.id.txtimgplayer3)
    CircularImageView txtimgplayer3;
    @BindView(R.id.lblplay3)
    TextView lblplay3;
    @BindView(R.id.txtimgplayer4)
    CircularImageView txtimgplayer4;
    @BindView(R.id.lblplay4)
    TextView lblplay4;



    /**
     * Reads and writes whole result lists under a key ("actorlist", "players"). prefs is used only
     * to check for keys and remove them.
     */
    public SharedPrefHelper sharedPrefHelper;
    /**
     * One page counter shared by popular and search mode. A new search or a clear resets it to 1,
     * and load-more increments it.
     */
    public int pageNo = 1;


    /**
     * Drops all pick state, both in memory and in storage, so the next visit starts with nothing
     * picked.
     */
    @Override
    public void onBackPressed() {
        if (Constants.imgplayers.size() > 0) {
            Constants.imgplayers.clear();
        }
        if (prefs.contains("imgplayers")) {
            prefs.edit().remove("imgplayers").apply();
        }

        if (prefs.contains("players")) {
            prefs.edit().remove("players").apply();
        }

        if (Constants.celebplayer.size() > 0) {
            Constants.celebplayer.clear();
        }

        // The activity is finished explicitly before the default back handling runs.
        SelectCelebrity.this.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_celebrity);
        ButterKnife.bind(this);
        // prefs and both adapters open the same "ludo_pref" file.
        prefs = getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
        sharedPrefHelper = new SharedPrefHelper(this);


        // When the extra is missing this is 0. In that case the title falls back to the app name,
        // and no pick can be added because celebplayer.size() < 0 is always false.
        nplayers = getIntent().getIntExtra("nplayers", 0);
        from = getIntent().getStringExtra("from");
        // One blocking, non-cancelable dialog is reused by every fetch. It is shown before each
        // request and dismissed in both callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);

        // init RecyclerView
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        reccountry.setLayoutManager(mLayoutManager);
        // Fixed size and a cache of 20 item views cut down on re-layout and re-binding while
        // scrolling the grid.
        reccountry.setHasFixedSize(true);
        reccountry.setItemViewCacheSize(20);
        reccountry.setDrawingCacheEnabled(true);
        reccountry.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Building the adapter also registers its scroll listener on reccountry, so this must
        // happen after the layout manager is set.
        popularAdapter = new MovieAdapter(popularResults, this, reccountry);
        reccountry.setAdapter(popularAdapter);

        imgrefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Clears the picks and the stored list and hides all four slots. The grid is then
                // re-bound so every checkbox reads celebplayer again and shows as unticked.
                if (Constants.celebplayer.size() > 0) {
                    Constants.celebplayer.clear();

                }

                if (prefs.contains("players")) {
                    prefs.edit().remove("players").apply();
                }

                imgplay1.setVisibility(View.GONE);
                imgplay2.setVisibility(View.GONE);
                imgplay3.setVisibility(View.GONE);
                imgplay4.setVisibility(View.GONE);


                reccountry.getAdapter().notifyDataSetChanged();

            }
        });

        // Cancel throws away the picks and closes the screen without starting a game. Unlike back,
        // it leaves the "imgplayers" key and Constants.imgplayers as they are.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.contains("players")) {
                    prefs.edit().remove("players").apply();
                }

                if (Constants.celebplayer.size() > 0) {
                    Constants.celebplayer.clear();
                }
                SelectCelebrity.this.finish();

            }
        });

        // Goes on only if a stored "players" list exists and its size equals nplayers. For
        // example, with nplayers 3 and three stored picks, the next screen opens.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.contains("players")) {

                    if (sharedPrefHelper.getListMovies("players").size() == nplayers) {
                        Log.e("TAG", "into players size same");

                        // The three plain tags send comp=false and the two COMP tags send
                        // comp=true. Any other tag leaves the user on this screen with the picks
                        // kept.
                        if (from.equalsIgnoreCase("LUDOTWO")) {

                            Intent intent = new Intent(SelectCelebrity.this, MarkerDoneActivity.class);
                            intent.putExtra("comp", false);
                            startActivity(intent);
                            finish();

                        } else if (from.equalsIgnoreCase("LUDOTHREE")) {

                            Intent intent = new Intent(SelectCelebrity.this, MarkerDoneActivity.class);
                            intent.putExtra("comp", false);
                            startActivity(intent);
                            finish();

                        } else if (from.equalsIgnoreCase("LUDOFOUR")) {

                            Intent intent = new Intent(SelectCelebrity.this, MarkerDoneActivity.class);
                            intent.putExtra("comp", false);
                            startActivity(intent);
                            finish();

                        } else if (from.equalsIgnoreCase("LUDOCOMPTWO")) {

                            Intent intent = new Intent(SelectCelebrity.this, MarkerDoneActivity.class);
                            intent.putExtra("comp", true);
                            startActivity(intent);
                            finish();

                        } else if (from.equalsIgnoreCase("LUDOCOMPFOUR")) {

                            Intent intent = new Intent(SelectCelebrity.this, MarkerDoneActivity.class);
                            intent.putExtra("comp", true);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // The stored count does not match nplayers, so every pick is dropped and
                        // the grid is re-bound to clear the ticks.
                        Log.e("TAG", "into players size not same");

                        if (prefs.contains("players")) {
                            prefs.edit().remove("players").apply();
                        }

                        if (Constants.celebplayer.size() > 0) {
                            Constants.celebplayer.clear();
                        }

                        reccountry.getAdapter().notifyDataSetChanged();
                    }


                } else {
                    // Reached when nothing has been stored under "players", meaning no pick has
                    // been made since the last reset.
                    Toast.makeText(SelectCelebrity.this, "Please Select " + String.valueOf(nplayers) + " Players again from list to play", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Only the keyboard's search action is handled and consumed. Every other action returns
        // false, so the default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty query only shows a toast. The current adapter and list stay in
                    // place, but searching still becomes true.
                    if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                        searching = true;
                        Toast.makeText(SelectCelebrity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                        etSearch.setFocusable(true);

                    } else {

                        // A new adapter is built for each query. It shares the searchResults list,
                        // and its constructor adds another scroll listener to the same
                        // RecyclerView, which acts only while that adapter is shown.
                        searchAdapter = new MovieAdapter(searchResults, SelectCelebrity.this, reccountry);
                        reccountry.setAdapter(searchAdapter);
                        searching = true;

                        // Setting pageNo to 1 and onLoad to false makes fetchSearch treat this as
                        // a first page, which empties the previous query's results before adding
                        // new ones.
                        searchKeyword = etSearch.getText().toString().trim();
                        pageNo = 1;
                        Constants.onLoad = false;
                        loadSearch();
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

        // Puts the popular adapter back and resets paging. With onLoad false and page 1,
        // fetchPopular empties popularResults and reloads from the first page. Setting searching
        // to false lets scrolling trigger load-more again.
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reccountry.setAdapter(popularAdapter);

                etSearch.setText("");
                etSearch.setHint("Search for a Celebrity");
                searching = false;
                pageNo = 1;
                Constants.onLoad = false;
                loadPopular();
            }
        });

        // Same steps as the keyboard search action, started by the search button instead.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "search key " + etSearch.getText().toString().trim());
                if (etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    searching = true;
                    Toast.makeText(SelectCelebrity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                    etSearch.setFocusable(true);

                } else {

                    searchAdapter = new MovieAdapter(searchResults, SelectCelebrity.this, reccountry);
                    reccountry.setAdapter(searchAdapter);
                    searching = true;

                    searchKeyword = etSearch.getText().toString().trim();
                    pageNo = 1;
                    Constants.onLoad = false;
                    loadSearch();
                }


            }
        });


        // The toolbar needs nplayers, so it is set up after the intent has been read. The first
        // page is requested last.
        setupToolbar();
        loadPopular();

    }

    /**
     * When offline, the grid is hidden and no request is made.
     */
    public final void loadPopular() {
        if (IsNetworkConnection.checkNetworkConnection(this)) {
            fetchPopular();
        } else {
            reccountry.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the URL for pageNo, clears old data if needed, and stops early when paging has gone
     * past the last page. On success, the new page is appended to both lists and the adapter is
     * refreshed.
     */
    public final void fetchPopular() {
        requestUrl = "https://api.themoviedb.org/3/person/popular?api_key=YOUR_TMDB_API_KEY&language=en-US&page=" + pageNo;

        // Clearing happens only for a fresh first page. Example: after clear, pageNo is 1, onLoad
        // is false and 40 items are held, so both lists are emptied. During paging onLoad is true,
        // so nothing is cleared.
        if (pageNo == 1 && popularResults.size() > 0 && !Constants.onLoad) {
            popularResults.clear();
            displayedItems.clear();
        }
        Log.d("TAG", "Call API GAME DATA" + pageNo);
        Log.d("TAG", "Call API GAME DATA" + pageNo + "& " + Constants.totalpages + "onload " + Constants.onLoad);
        // With Constants.totalpages 3, a call for page 4 after the first page has loaded shows a
        // toast and sends no request.
        if (Constants.onLoad && pageNo > Constants.totalpages && pageNo > 1) {

            Toast.makeText(SelectCelebrity.this, "There is not more data", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        Call<PopularStatus> call = ApiUtils.getService().getPopularData(requestUrl);


        // Retrofit on Android runs these callbacks on the main thread, so views and lists can be
        // changed here directly.
        call.enqueue(new Callback<PopularStatus>() {

            @Override
            public void onResponse(Call<PopularStatus> call, Response<PopularStatus> response) {
                progressDialog.dismiss();


                if (response.body() != null) {

                    // A body that reports zero total results is only logged. The lists stay as
                    // they were.
                    if (response.body().getTotalResults() > 0) {

                        // The page total is taken only from page 1, and search mode uses the same
                        // field.
                        if (pageNo == 1) {
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }

                        // The key is removed here and written again below with the full
                        // displayedItems list.
                        if (prefs.contains("actorlist")) {
                            prefs.edit().remove("actorlist").apply();
                        }

                        popularResults.addAll(response.body().getResults());
                        displayedItems.addAll(response.body().getResults());

                        // An empty page turns hasMore off. The "no more" toast appears only when
                        // earlier pages already gave items.
                        if (response.body().getResults().size() == 0) {
                            if (displayedItems.size() != 0) {
                                Toast.makeText(SelectCelebrity.this, "No more Data Avilable",
                                        Toast.LENGTH_LONG).show();
                            }

                            hasMore(false);

                        } else {
                            hasMore(true);
                        }

                        // Re-attached after every page. setOnLoadMoreListener keeps a single
                        // listener, so each call replaces the last one, and while hasMore is false
                        // the call does nothing.
                        attachPopularLoadMore();
                        if (displayedItems.size() > 0) {
                            sharedPrefHelper.setListMovies("actorlist", displayedItems);
                            // refreshAdapter points the adapter at the same list, shows the footer
                            // and redraws. setLoaded then clears the loading flag, so further
                            // scrolling can ask for another page.
                            popularAdapter.refreshAdapter(false, popularResults);

                            popularAdapter.setLoaded();
                        }
                    } else {
                        Log.d("TAG", "server stop" + String.valueOf(response.body()));
                    }

                }

                // A missing body, for example from an HTTP error status, only shows a toast. The
                // lists are not changed.
                if (response.body() == null) {

                    Toast.makeText(SelectCelebrity.this, "status is null",
                            Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }


                // Once the first page has arrived, onLoad marks later calls as paging, so
                // fetchPopular stops clearing and the notify below uses a range insert.
                if (pageNo == 1) {
                    Constants.onLoad = true;
                }

                if (Constants.onLoad) {
                    popularAdapter.notifyItemRangeInserted(size, popularResults.size() - 1);
                } else {
                    popularAdapter.notifyDataSetChanged();
                }


            }

            // A failed request only dismisses the dialog. pageNo keeps any increment made by
            // load-more.
            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                progressDialog.dismiss();

            }

        });
    }


    /**
     * Same network gate as loadPopular, but for the search request.
     */
    public final void loadSearch() {
        if (IsNetworkConnection.checkNetworkConnection(this)) {
            fetchSearch();
        } else {
            reccountry.setVisibility(View.GONE);

        }
    }

    /**
     * Follows the same steps as fetchPopular for the person-search endpoint and stores results in
     * searchResults.
     */
    public final void fetchSearch() {
        Log.d("TAG", "Call API Search DATA key " + searchKeyword);
        // The keyword is URL-encoded, so "tom hanks" becomes "tom%20hanks". Adult results are
        // excluded.
        requestUrl = "https://api.themoviedb.org/3/search/person?api_key=YOUR_TMDB_API_KEY&language=en-US&query="
                + Uri.encode(searchKeyword) + "&page=" + pageNo + "&include_adult=false";

        // The first page of a new query empties the previous query's results, using the same rule
        // as popular mode.
        if (pageNo == 1 && searchResults.size() > 0 && !Constants.onLoad) {

            displayedItems.clear();
            searchResults.clear();
        }
        Log.d("TAG", "Call API Search DATA" + pageNo);
        Log.d("TAG", "Call API Search DATA" + pageNo + "& " + Constants.totalpages + "onload " + Constants.onLoad);
        if (Constants.onLoad && pageNo > Constants.totalpages && pageNo > 1) {

            Toast.makeText(SelectCelebrity.this, "There is not more data", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        // The service method takes the full URL, so the same call serves both endpoints.
        Call<PopularStatus> call = ApiUtils.getService().getPopularData(requestUrl);


        call.enqueue(new Callback<PopularStatus>() {

            @Override
            public void onResponse(Call<PopularStatus> call, Response<PopularStatus> response) {
                progressDialog.dismiss();
                Log.d("TAG", "Response.....Winter" + String.valueOf(response.body()));

                if (response.body() != null) {

                    if (response.body().getTotalResults() > 0) {

                        if (pageNo == 1) {
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }

                        if (prefs.contains("actorlist")) {
                            prefs.edit().remove("actorlist").apply();
                        }

                        searchResults.addAll(response.body().getResults());
                        displayedItems.addAll(response.body().getResults());

                        if (response.body().getResults().size() == 0) {
                            if (displayedItems.size() != 0) {
                                Toast.makeText(SelectCelebrity.this, "No more Data Avilable",
                                        Toast.LENGTH_LONG).show();
                            }

                            hasMore(false);

                        } else {
                            hasMore(true);
                        }

                        attachSearchLoadMore();
                        if (displayedItems.size() > 0) {
                            sharedPrefHelper.setListMovies("actorlist", displayedItems);
                            searchAdapter.refreshAdapter(false, searchResults);

                            searchAdapter.setLoaded();
                        }
                    }


                    // A body with zero total results shows "Not Found" and leaves the current
                    // search list as it is.
                    if (response.body().getTotalResults() == 0) {

                        Toast.makeText(SelectCelebrity.this, "Not Found",
                                Toast.LENGTH_LONG).show();

                    }

                }

                if (response.body() == null) {

                    Toast.makeText(SelectCelebrity.this, "status is null",
                            Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }


                // Unlike fetchPopular, the notify here runs before onLoad is set. The first page
                // of a new search therefore gets a full data refresh.
                if (Constants.onLoad) {
                    searchAdapter.notifyItemRangeInserted(size, searchResults.size() - 1);
                } else {
                    searchAdapter.notifyDataSetChanged();
                }


                if (pageNo == 1) {
                    Constants.onLoad = true;
                }
            }

            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                progressDialog.dismiss();

            }

        });
    }


    /**
     * Installs the popular adapter's load-more action, which shows a placeholder, waits 3 seconds,
     * and then requests the next page.
     */
    public final void attachPopularLoadMore() {
        if (hasMore)
            popularAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoad() {

                    // Skipped when the last page came back empty or nothing has been loaded yet.
                    if (hasMore() && displayedItems.size() != 0) {

                        // This null entry is the placeholder that getItemViewType maps to the
                        // loading footer type.
                        displayedItems.add(null);
                        // The Handler is created on the main thread, where the scroll listener
                        // runs, so the runnable also runs there after 3000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    popularAdapter.notifyItemInserted(displayedItems.size() - 1);


                                    // The placeholder is removed again before the next request, so
                                    // the real results are appended after the last real item.
                                    displayedItems.remove(displayedItems.size() - 1);
                                    popularAdapter.notifyItemRemoved(displayedItems.size());

                                    // pageNo is advanced before the check. With totalpages 5 and
                                    // pageNo 5, it becomes 6 and only a toast is shown. pageNo
                                    // then stays at 6 until a search or clear resets it.
                                    pageNo++;
                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(SelectCelebrity.this, "There is not more data",
                                                Toast.LENGTH_LONG).show();

                                    } else {

                                        // loadingMore is set after the request has been started.
                                        triggerPopularLoad();
                                        loadingMore = true;

                                    }


                                } catch (ArrayIndexOutOfBoundsException exception) {
                                    // An index error while adding or removing the placeholder is
                                    // caught, logged and shown as a toast, so the app does not
                                    // crash.
                                    exception.printStackTrace();
                                    Toast.makeText(SelectCelebrity.this, "ArrayIndexOutOfBoundsException" + exception.toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 3000);


                    }

                }


            });
    }


    /**
     * Search-mode version of attachPopularLoadMore. Because searching stays true during a search,
     * scrolling never calls this listener, but the footer's load-more button can.
     */
    public final void attachSearchLoadMore() {
        if (hasMore)
            searchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoad() {

                    if (hasMore() && displayedItems.size() != 0) {

                        displayedItems.add(null);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    searchAdapter.notifyItemInserted(displayedItems.size() - 1);


                                    displayedItems.remove(displayedItems.size() - 1);
                                    searchAdapter.notifyItemRemoved(displayedItems.size());

                                    pageNo++;
                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(SelectCelebrity.this, "There is not more data",
                                                Toast.LENGTH_LONG).show();

                                    } else {

                                        triggerSearchLoad();
                                        loadingMore = true;

                                    }

                                } catch (ArrayIndexOutOfBoundsException exception) {
                                    exception.printStackTrace();
                                    Toast.makeText(SelectCelebrity.this, "ArrayIndexOutOfBoundsException" + exception.toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 3000);


                    }

                }


            });
    }

    /**
     * The title reads "Select N players", for example "Select 4 players", or the app name when
     * nplayers is 0.
     */
    public final void setupToolbar() {
        if (nplayers != 0)
            toolbar.setTitle("Select "+nplayers+" players");
        else
            toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the navigation icon that the up option would otherwise draw.
        toolbar.setNavigationIcon(null);
    }

    /**
     * Grid adapter for one mode's result list. It draws person cells and a loading footer, watches
     * scrolling to ask for more pages, and turns checkbox clicks into changes to celebplayer and
     * the four player slots.
     */
    public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the activity's popularResults or searchResults list itself, so appends made in
         * the activity show up after a notify.
         */
        public ArrayList<Result> items;
        public Context context;
        /**
         * Scroll metrics refreshed on each downward scroll and used only by the load-more
         * threshold check.
         */
        public int visibleItemCount, totalItemCount, firstVisibleItem;
        public boolean loadMoreHidden;
        public OnLoadMoreListener loadMoreListener;
        /**
         * Set once the scroll threshold is crossed and cleared only by setLoaded. While it is set,
         * further scrolling is ignored.
         */
        public boolean loading;
        /**
         * View type 1 is a person cell and view type 0 is the loading footer.
         */
        public final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
        public View footerView = null;
        /**
         * The threshold of 1 starts load-more when the first visible item comes within one item of
         * the end. Because adInterval is nonzero, toDataIndex subtracts one slot per five
         * positions.
         */
        public int visibleThreshold = 1, adInterval = 5, ads = 1;
        public String genres;
        public SharedPreferences prefs;
        public ProgressDialog progressDialog;
        public RecyclerView recyclerView;
        public SharedPrefHelper prefHelper;

        public MovieAdapter(ArrayList<Result> items, Context context, RecyclerView recyclerView) {
            this.items = items;
            this.context = context;
            this.recyclerView = recyclerView;
            prefs = context.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
            prefHelper = new SharedPrefHelper(context);

            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("please Wait.....");
            progressDialog.setCancelable(false);
            // This cast works because the grid's GridLayoutManager extends LinearLayoutManager.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


            // Each new adapter adds one more listener to the shared RecyclerView, and none are
            // removed. The adapter check below keeps every listener inert except the one belonging
            // to the adapter on screen.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    // check for scroll down in the list this adapter shows
                    if (dy > 0 && recyclerView.getAdapter() == MovieAdapter.this) {
                        // Example: 20 items with 8 on screen and the first visible at 11 gives 20
                        // - 8 = 12 <= 11 + 1, so the threshold is met.
                        visibleItemCount = recyclerView.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                        if (!loading
                                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold ))
                            {

                            // only load more while not searching and with at least five items in the list
                            if (loadMoreListener != null && !searching && items.size() >= 5)
                            {
                                Log.d("TAG", "Recycler view scrolling winter");
                                loadMoreListener.onLoad();
                            }


                            // The flag is set even when the listener is not called, for example
                            // during a search. Scrolling stays blocked until a page arrives and
                            // setLoaded runs.
                            loading = true;
                        }
                    }
                }
            });

        }


        // Maps an adapter position to an index in the item list
        public final int toDataIndex(int pos) {
            // Example: position 7 maps to 7 - 1 = 6, and position 12 maps to 12 - 2 = 10.
            return adInterval == 0 ? pos : pos - pos / 5;
        }

        // Determines the view type for the given position
        @Override
        public int getItemViewType(int position) {

            // A null entry, such as the load-more placeholder, becomes the footer type.
            return items.get(toDataIndex(position)) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
        }

        @Override
        public int getItemCount() {
            // The count is the size of the list, with no extra slot added for a footer.
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {

            if (viewHolder instanceof ProgressBarViewHolder) {
                final ProgressBarViewHolder loadHolder = (ProgressBarViewHolder) viewHolder;

                loadHolder.loadMoreProBar.setIndeterminate(true);

                if (!loadMoreHidden) {

                    loadHolder.loadMoreProBar.setVisibility(View.VISIBLE);


                    loadHolder.btnLoadMore.setVisibility(View.VISIBLE);

                    // The footer button calls the listener directly, skipping the searching and
                    // minimum-size checks that the scroll path applies.
                    loadHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            loadMoreListener.onLoad();
                        }
                    });
                    loadHolder.loadMoreProBar.setIndeterminate(true);

                } else {
                    loadHolder.loadMoreProBar.setVisibility(View.GONE);
                }
            }


            if (getItemViewType(i) != VIEW_TYPE_ITEM) {
                return;
            }

            final ViewHolder holder = (ViewHolder) viewHolder;

            // The item is read with the raw position i, while getItemViewType reads through
            // toDataIndex.
            final Result movie = items.get(i);

            holder.txtTitle.setText(movie.getName());

            // The image is loaded only when a profile path exists.
            if (movie.getProfilePath() != null)
                Picasso.get().load("http://image.tmdb.org/t/p/w185/" + movie.getProfilePath()).into(holder.ImgLink);

            // The checkbox's change listener is replaced with an empty one before setChecked
            // below. This keeps the previous binding's listener from firing on a recycled cell.
            holder.chkCeleb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
            // A recycled cell keeps its last tick: show whether this person is picked.
            boolean picked = false;
            // Picks are matched by id, so an equal person from another page or from search also
            // shows as ticked.
            for (Result player : Constants.celebplayer) {
                picked |= player.getId().equals(movie.getId());
            }
            holder.chkCeleb.setChecked(picked);

            // Checkbox clicks are handled here. By the time this runs, isChecked already holds the
            // new state.
            holder.chkCeleb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts empty and, on an untick, is filled from the stored "players" list.
                    final ArrayList<Result> list = new ArrayList<>();

                    Log.e("TAG", "is checked " + holder.chkCeleb.isChecked());
                    if (holder.chkCeleb.isChecked()) {
                        // A new pick is allowed only while fewer than nplayers are picked.
                        // Example: with nplayers 2 and two picks, a third tick is undone by the
                        // else branch below.
                        if (Constants.celebplayer.size() < nplayers) {
                            Constants.celebplayer.add(movie);
                            if (prefs.contains("players")) {
                                prefs.edit().remove("players").apply();
                            }

                            Log.e("TAG", "checked " + list.size());
                            Log.e("TAG", "checked no of players " + nplayers);
                            if (Constants.celebplayer.size() > 0) {

                                // After each add, every filled slot is reloaded in pick order from
                                // celebplayer. Each image URL is also stored as the slot's tag so
                                // an untick can find the slot later.
                                if (Constants.celebplayer.size() == 1) {
                                    //set player 1
                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + movie.getProfilePath()).into(txtimgplayer1);
                                    txtimgplayer1.setTag("http://image.tmdb.org/t/p/w185/" + movie.getProfilePath());
                                    imgplay1.setVisibility(View.VISIBLE);

                                } else if (Constants.celebplayer.size() == 2) {
                                    //set player  2
                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(txtimgplayer1);
                                    txtimgplayer1.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath());
                                    imgplay1.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(txtimgplayer2);
                                    txtimgplayer2.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath());
                                    imgplay2.setVisibility(View.VISIBLE);

                                } else if (Constants.celebplayer.size() == 3 && nplayers > 2) {
                                    //set player  3
                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(txtimgplayer1);
                                    txtimgplayer1.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath());
                                    imgplay1.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(txtimgplayer2);
                                    txtimgplayer2.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath());
                                    imgplay2.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath()).into(txtimgplayer3);
                                    txtimgplayer3.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath());
                                    imgplay3.setVisibility(View.VISIBLE);
                                } else if (Constants.celebplayer.size() == 4 && nplayers > 3) {
                                    //set player 4
                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath()).into(txtimgplayer1);
                                    txtimgplayer1.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(0).getProfilePath());
                                    imgplay1.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath()).into(txtimgplayer2);
                                    txtimgplayer2.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(1).getProfilePath());
                                    imgplay2.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath()).into(txtimgplayer3);
                                    txtimgplayer3.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(2).getProfilePath());
                                    imgplay3.setVisibility(View.VISIBLE);

                                    Picasso.get().load("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(3).getProfilePath()).into(txtimgplayer4);
                                    txtimgplayer4.setTag("http://image.tmdb.org/t/p/w185/" + Constants.celebplayer.get(3).getProfilePath());
                                    imgplay4.setVisibility(View.VISIBLE);

                                } else {
                                    Toast.makeText(context, "Please Select  " + nplayers + " Players", Toast.LENGTH_SHORT).show();
                                }


                            }

                            // The whole current selection is written under "players" after every
                            // add.
                            prefHelper.setListMovies("players", Constants.celebplayer);

                            Log.e("TAG", "size of players" + Constants.celebplayer.size());

                            // A reminder toast appears until the pick count equals nplayers.
                            if (Constants.celebplayer.size() > nplayers || Constants.celebplayer.size() < nplayers) {

                                Toast.makeText(context, "Please Select  " + nplayers + " Players", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            // The tick that was just made is undone because the limit has been
                            // reached.
                            holder.chkCeleb.setChecked(false);
                            Toast.makeText(context, "Already Selected  " + nplayers + " Players", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Log.e("TAG", "Un checked " + list.size());
                        // Unticking works on the stored list, so it does nothing if no "players"
                        // key exists.
                        if (prefs.contains("players")) {

                            list.addAll(prefHelper.getListMovies("players"));
                            Log.e("TAG", "after adding " + list.size());

                            for (int i = 0; i < list.size(); i++) {

                                Log.e("TAG", "list id " + list.get(i).getId() + "selected id" + movie.getId());
                                if (list.get(i).getId().equals(movie.getId())) {

                                    Log.e("TAG", "value i= " + txtimgplayer1.getTag().toString());

                                    Result s = list.get(i);
                                    if (txtimgplayer1.getTag() != null) {

                                        // A slot is hidden when its tag URL contains this person's
                                        // profile path. String.valueOf turns a null path into
                                        // "null". The remaining slots are not shifted to fill the
                                        // gap.
                                        if (txtimgplayer1.getTag().toString().contains(String.valueOf(movie.getProfilePath()))) {

                                            imgplay1.setVisibility(View.GONE);
                                        }

                                    }


                                    if (txtimgplayer2.getTag() != null) {

                                        if (txtimgplayer2.getTag().toString().contains(String.valueOf(movie.getProfilePath()))) {

                                            imgplay2.setVisibility(View.GONE);
                                        }

                                    }


                                    if (txtimgplayer3.getTag() != null) {

                                        if (txtimgplayer3.getTag().toString().contains(String.valueOf(movie.getProfilePath()))) {

                                            imgplay3.setVisibility(View.GONE);
                                        }

                                    }


                                    if (txtimgplayer4.getTag() != null) {

                                        if (txtimgplayer4.getTag().toString().contains(String.valueOf(movie.getProfilePath()))) {

                                            imgplay4.setVisibility(View.GONE);
                                        }

                                    }


                                    // The matching entry is removed from the working copy only.
                                    // Ids are compared, not object identity.
                                    list.remove(s);

                                    Toast.makeText(context, movie.getName() + " is Removed", Toast.LENGTH_SHORT).show();

                                }
                            }

                            // celebplayer is rebuilt from the stored list minus the unticked
                            // person, so the picks in memory and in storage hold the same entries.
                            Constants.celebplayer.clear();
                            Constants.celebplayer.addAll(list);
                            prefs.edit().remove("players").apply();
                            prefHelper.setListMovies("players", list);


                            Log.e("TAG", "size of players" + list.size());


                        }

                    }

                }
            });

        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 inflates a person cell and any other type inflates the load-more footer.
            RecyclerView.ViewHolder vh = null;

            if (viewType == VIEW_TYPE_ITEM) {


                View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.actor_item_rec, parent, false);// create ViewHolder

                vh = new ViewHolder(itemLayoutView);
            } else {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

                vh = new ProgressBarViewHolder(v);

            }
            return vh;
        }


        /**
         * Points the adapter at the given list, sets whether the footer is hidden, and redraws
         * everything. The activity always passes false, so the footer stays visible.
         */
        public void refreshAdapter(boolean load, ArrayList<Result> results) {

            loadMoreHidden = load;
            items = results;
            notifyDataSetChanged();

        }

        public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.load_more_proBar)
            ProgressBar loadMoreProBar;
            @BindView(R.id.btn_load_more)
            Button btnLoadMore;


            public ProgressBarViewHolder(View itemView) {
                super(itemView);
                // The most recently created footer view is kept on the adapter.
                footerView = itemView;
                ButterKnife.bind(this, itemView);


            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.Img_link)
            CircularImageView ImgLink;
            @BindView(R.id.txt_title)
            TextView txtTitle;
            @BindView(R.id.chk_celeb)
            CheckBox chkCeleb;
            @BindView(R.id.layactor)
            LinearLayout layactor;


            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);//initialize  ButterKnife

            }
        }

        /**
         * Called after each successful page so the scroll listener can trigger the next load.
         */
        public void setLoaded() {
            loading = false;
        }

        /**
         * Only one listener is held. A later call replaces the earlier one.
         */
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            loadMoreListener = onLoadMoreListener;
        }
    }

    /**
     * Used by the delayed load-more runnable to request the next search page.
     */
    private void triggerSearchLoad() {
        loadSearch();
    }

    /**
     * Used by the delayed load-more runnable to request the next popular page.
     */
    private void triggerPopularLoad() {
        loadPopular();
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Sets hasMore and returns the value just assigned.
     */
    public boolean hasMore(boolean hasMore) {
        return this.hasMore = hasMore;
    }

}
