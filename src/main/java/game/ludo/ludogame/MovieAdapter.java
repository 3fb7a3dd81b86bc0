/*
 * Shows a scrolling list of people with a photo, a name and a pick checkbox, plus a load-more row
 * wherever the list holds a null entry. A scroll listener set up in the constructor asks the
 * load-more listener for the next page near the bottom, then stays blocked until setLoaded is
 * called; refreshAdapter then swaps in the grown list. Ticking or unticking a row edits the shared
 * Constants.celebplayer selection and rewrites it to preferences under "players". A warning shows
 * while the count differs from SelectCelebrity.nplayers.
 */
package game.ludo.ludogame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.helper.OnLoadMoreListener;
import game.ludo.ludogame.pojo.Result;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static int ads = 1;
  public final int viewTypeItem = 1;
  public final int viewTypeLoading = 0;
  /**
   * Row data; a null element stands for the load-more row, and getItemCount counts it as a row
   * too.
   */
  public ArrayList<Result> movies;
  public View loadMoreView = null;
  /**
   * Number of rows left below the visible window at which the next page is requested.
   */
  public int visibleThreshold = 1;
  public Context context;
  public int totalItemCount, visibleItemCount, firstVisibleItem;
  /**
   * True from the moment a page request is triggered until setLoaded clears it; while it is set,
   * scrolling triggers nothing.
   */
  public boolean loading;
  /**
   * Set through refreshAdapter; when true the load-more row hides its progress bar and button.
   */
  public boolean allLoaded;
  public SharedPreferences prefs;
  public SharedPrefHelper prefHelper;
  public RecyclerView recyclerView;
  public OnLoadMoreListener loadMoreListener;
  public ProgressDialog progressDialog;
  public static String genres;
  public static int adInterval = 5;

  public MovieAdapter(
      final ArrayList<Result> movies, Context context, RecyclerView recyclerView) {
    this.movies = movies;
    this.context = context;
    this.recyclerView = recyclerView;
    prefs = context.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
    prefHelper = new SharedPrefHelper(context);
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("please Wait.....");
    progressDialog.setCancelable(false);
    // The recycler view must already have a LinearLayoutManager attached, because the cast happens
    // here and the listener below uses it on every scroll.
    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are checked.
            if (dy > 0) {
              visibleItemCount = recyclerView.getChildCount();
              totalItemCount = layoutManager.getItemCount();
              firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
              // Fires when the rows after the visible window are within visibleThreshold of the
              // first visible index. For example, with 20 rows, 6 on screen and first visible 13,
              // 20 - 6 = 14 <= 13 + 1, so a page is requested.
              if (!loading
                
                  && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                // Lists shorter than five rows never ask for more.
                if (loadMoreListener != null && MovieAdapter.this.movies.size() >= 5) {
                  Log.d("TAG", "Recycler view scrolling winter");
                  loadMoreListener.onLoad();
                }
                // Set even when no callback fired above, so further scrolling is ignored until
                // setLoaded runs.
                loading = true;
              }
            }
          }
        });
  }

  /**
   * Maps an adapter position to a data index by dropping one slot per five positions; position 12
   * gives 12 - 12/5 = 10. With adInterval at zero the position passes through unchanged.
   */
  public final int getDataPosition(int position) {
    if (adInterval == 0) return position;
    else return position - (position / 5);
  }

  @Override
  public void onBindViewHolder(
      @NonNull final RecyclerView.ViewHolder holder, int position) {

    // This is the load-more row. Once allLoaded is set, the bar and the button are hidden.
    if (holder instanceof ProgressBarViewHolder) {
      ProgressBarViewHolder loadHolder = (ProgressBarViewHolder) holder;
      loadHolder.loadMoreProBar.setIndeterminate(true);
      if (!allLoaded) {
        loadHolder.loadMoreProBar.setVisibility(View.VISIBLE);
        loadHolder.btnLoadMore.setVisibility(View.VISIBLE);
        loadHolder.btnLoadMore.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Lets the user request the next page by hand, independent of the scroll trigger
                // and the loading flag.
                loadMoreListener.onLoad();
              }
            });

        loadHolder.loadMoreProBar.setIndeterminate(true);
      } else {
        loadHolder.loadMoreProBar.setVisibility(View.GONE);
        loadHolder.btnLoadMore.setVisibility(View.GONE);
      }
    }

    // Item rows are told apart by getItemViewType, so a null entry never reaches the cast and
    // lookup below.
    if (getItemViewType(position) == viewTypeItem) {

      final ViewHolder viewHolder = (ViewHolder) holder;
      final Result movie = movies.get(position);

      viewHolder.txtTitle.setText(movie.getName());

      // The photo is requested only when a profile path is present, and Picasso fills the circular
      // image view asynchronously.
      if (movie.getProfilePath() != null) {

        Picasso.get()
            .load("http://image.tmdb.org/t/p/w185/" + movie.getProfilePath())
            .into(viewHolder.ImgLink);
      }

      // Replaces any earlier change listener with one that does nothing, so the setChecked call
      // below has no side effects; selection changes are handled only in the click listener.
      viewHolder.chkCeleb.setOnCheckedChangeListener(
          new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {}
          });
      // A recycled row keeps its last tick: show whether this item is selected.
      boolean picked = false;
      for (Result player : Constants.celebplayer) {
        picked |= player.getId().equals(movie.getId());
      }
      viewHolder.chkCeleb.setChecked(picked);

      viewHolder.chkCeleb.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              ArrayList<Result> list = new ArrayList<Result>();

              Log.e("TAG", "is checked " + viewHolder.chkCeleb.isChecked());
              // A click has already toggled the box, so unchecked here means the user has just
              // removed this row from the selection.
              if (!viewHolder.chkCeleb.isChecked()) {
                Log.e("TAG", "Un checked " + list.size());

                // The selection is only edited when a saved list exists; without the "players" key
                // an untick changes nothing.
                if (prefs.contains("players")) {

                  list.addAll(prefHelper.getListMovies("players"));

                  // The index steps back after each removal so the element that slides into slot i
                  // is checked too; every saved entry with this id is removed, each with its own
                  // toast.
                  for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(movie.getId())) {
                      list.remove(i--);
                      Toast.makeText(context, movie.getName() + " is Removed", Toast.LENGTH_SHORT)
                          .show();
                    }
                  }

                  // The in-memory selection is replaced by the filtered saved list, so both hold
                  // the same entries afterwards.
                  Constants.celebplayer.clear();
                  Constants.celebplayer.addAll(list);
                  prefs.edit().remove("players").apply();
                  prefHelper.setListMovies("players", list);
                  Log.e("TAG", "size of players" + list.size());
                }
              } else {

                // The row is appended to the shared selection, and the whole selection is then
                // written back under "players".
                Constants.celebplayer.add(movie);

                if (prefs.contains("players")) {
                  prefs.edit().remove("players").apply();
                }
                Log.e("TAG", "checked " + list.size());
                prefHelper.setListMovies("players", Constants.celebplayer);
                Log.e("TAG", "size of players" + Constants.celebplayer.size());

                // Warns after any tick that leaves the count different from
                // SelectCelebrity.nplayers; with nplayers 4, the third pick gives 3 and shows
                // "Please Select 4 Players".
                if (Constants.celebplayer.size() > SelectCelebrity.nplayers
                    || Constants.celebplayer.size() < SelectCelebrity.nplayers) {

                  Toast.makeText(
                          context,
                          "Please Select  " + SelectCelebrity.nplayers + " Players",
                          Toast.LENGTH_SHORT)
                      .show();
                }
              }
            }
          });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    // Any view type other than viewTypeItem gets the load-more layout.
    if (viewType == viewTypeItem) {

      View v1 = LayoutInflater.from(context).inflate(R.layout.actor_item_rec, parent, false);

      viewHolder = new ViewHolder(v1);

    } else {

      View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
      viewHolder = new ProgressBarViewHolder(v1);
    }

    return viewHolder;
  }

  /**
   * Takes the list reference as given and redraws every row; the loading flag is left as it is and
   * is cleared separately with setLoaded.
   */
  public void refreshAdapter(boolean allLoaded, ArrayList<Result> newDataList) {
    this.allLoaded = allLoaded;
    movies = newDataList;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry at this position marks the loading row, as in onBindViewHolder.
    return movies.get(position) != null ? viewTypeItem : viewTypeLoading;
  }

  @Override
  public int getItemCount() {
    return movies.size();
  }

  public void setLoaded() {
    loading = false;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.Img_link)
    CircularImageView ImgLink;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.layactor)
    LinearLayout layactor;

    @BindView(R.id.chk_celeb)
    CheckBox chkCeleb;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.load_more_proBar)
    ProgressBar loadMoreProBar;
    @BindView(R.id.btn_load_more)
    Button btnLoadMore;

    public ProgressBarViewHolder(View itemView) {
      super(itemView);
      // Each new load-more holder overwrites loadMoreView with its own item view.
      loadMoreView = itemView;
      ButterKnife.bind(this, itemView);
    }
  }
}
