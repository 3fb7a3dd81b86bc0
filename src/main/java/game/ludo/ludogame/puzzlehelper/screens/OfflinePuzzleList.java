/*
 * Lists the entries in the app's external files folder as a two-column grid of thumbnails and
 * turns a tapped image into a puzzle. A tap stores that image's path and a snapshot bitmap in
 * Constants, then opens UCrop with the same file as input and output at a 1:1 ratio. When the crop
 * returns OK, onActivityResult decodes the cropped file into Constants.bmp and starts
 * GamePlayActivity with the stored path. Constants carries the path from the tap to the result, so
 * the tap must come before the result is handled.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import game.ludo.ludogame.R;
import game.ludo.ludogame.SharedPrefHelper;
import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.puzzlehelper.mypuzzle.GamePlayActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OfflinePuzzleList extends AppCompatActivity {

    @BindView(R.id.recfavart)
    RecyclerView recfavart;
    @BindView(R.id.txtnotexist)
    TextView txtnotexist;
    /**
     * Shared with the adapter by reference; onCreate fills it after the adapter is attached and
     * then notifies the adapter.
     */
    public ArrayList<File> fileList = new ArrayList<>();
    public FavAdapter adapter;
    public SharedPreferences prefs;
    public SharedPrefHelper prefHelper;
    public ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handle result of the UCrop screen
        if (resultCode == RESULT_OK) {
            // The crop was written over the source file, so the path passed on is the cropped
            // image. If reading the bitmap throws IOException,
            // Constants.bmp becomes null and the game still starts.
            if (requestCode == UCrop.REQUEST_CROP) {
                Log.e("TAG", "uri" + UCrop.getOutput(data));
                Uri imagenUri = UCrop.getOutput(data);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imagenUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Constants.bmp = bitmap;
                Log.e("TAG", "start puzzle");
                Intent intent = new Intent(OfflinePuzzleList.this, GamePlayActivity.class);
                // The extra is the path stored at the tap, not the Uri returned by UCrop; both
                // name the same file.
                intent.putExtra("nombre_imagen", Constants.UriFromfile);
                startActivity(intent);
            } else if (requestCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_puzzle_list);
        ButterKnife.bind(OfflinePuzzleList.this);
        Constants.setSystemBarLight(this);
        // prefs and prefHelper must be assigned before the FavAdapter constructor runs below,
        // because it reads and writes the adcount preference through them.
        prefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        prefHelper = new SharedPrefHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ad is Loading....");
        progressDialog.setCancelable(false);
        // Two spans give two thumbnails per row; GridLayoutManager extends LinearLayoutManager, so
        // it fits this variable type.
        LinearLayoutManager llmanager = new GridLayoutManager(OfflinePuzzleList.this, 2);
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recfavart.setLayoutManager(llmanager);
        recfavart.setHasFixedSize(true);
        adapter = new OfflinePuzzleList.FavAdapter(OfflinePuzzleList.this, OfflinePuzzleList.this, fileList);
        recfavart.setAdapter(adapter);

        // mkdirs creates the folder on first run so listing it gives an array rather than null;
        // the files array taken from the same folder feeds only the count logged below.
        File file = new File(getExternalFilesDir(getString(R.string.app_name)) + "/");
        file.mkdirs();
        File[] files = getExternalFilesDir(getString(R.string.app_name)).listFiles();
        System.out.println("List of files and directories in the specified directory:");
        // Every entry, file or subfolder, is added; an empty or unreadable folder leaves fileList
        // empty, which shows the not-exist text instead of the grid.
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File f : file.listFiles()) {
                fileList.add(f);

            }
        }

        System.out.println("List of files and directories in the specified directory:" + (files == null ? 0 : files.length));
        System.out.println("List of files and directories in the specified directory:" + fileList.size());
        if (fileList.size() > 0) {
            Log.e("TAG", "List of files and directories in the specified directory:" + fileList.size());
            recfavart.setAdapter(adapter);
            txtnotexist.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            txtnotexist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner class, so its constructor can use the activity's prefs and prefHelper.
     */
    public class FavAdapter extends RecyclerView.Adapter<FavAdapter.Catview> {

        public Context context;
        public ArrayList<File> files;
        public int position = 0;
        public Activity activity;

        public FavAdapter(Context context, Activity activity, ArrayList<File> files) {
            this.context = context;
            this.activity = activity;
            this.files = files;
            // Counts adapter creations in the adcount preference: the first creation stores 0 and
            // each later one adds one, so the third time the screen opens the stored value is 2.
            if (!prefs.contains("adcount")) {
                prefHelper.setInt("adcount", 0);
            } else {
                int adcount = prefHelper.getInt("adcount");
                adcount += 1;
                prefHelper.setInt("adcount", adcount);

            }
        }

        @Override
        public int getItemCount() {
            Log.e("TAG", "catlist:" + files.size());
            return files.size();
        }

        @Override
        public void onBindViewHolder(@NonNull OfflinePuzzleList.FavAdapter.Catview holder, int position) {
            File file = files.get(position);
            // Glide decodes and scales the file asynchronously into the cell's image view.
            Glide.with(context).load(Uri.fromFile(file)).into(holder.offlineimg);
            holder.layoffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the drawing cache on, getDrawingCache returns the thumbnail as
                    // currently drawn; Constants.bmp keeps that snapshot if the crop is cancelled
                    // and is replaced by the cropped image if it succeeds.
                    holder.offlineimg.setDrawingCacheEnabled(true);
                    Constants.bmp = holder.offlineimg.getDrawingCache();
                    Constants.UriFromfile = file.getAbsolutePath();

                    // Source and destination are the same Uri, so a confirmed crop overwrites the
                    // original file; the result returns to onActivityResult with
                    // UCrop.REQUEST_CROP.
                    UCrop.of(Uri.fromFile(new File(Constants.UriFromfile)), Uri.fromFile(new File(Constants.UriFromfile)))
                            .withAspectRatio(1, 1)
                            .start(activity);
                }
            });


        }

        @NonNull
        @Override
        public OfflinePuzzleList.FavAdapter.Catview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the cell itself.
            View v = LayoutInflater.from(context).inflate(R.layout.offline_item_layout, parent, false);
            return new OfflinePuzzleList.FavAdapter.Catview(v);
        }

        public class Catview extends RecyclerView.ViewHolder {
            @BindView(R.id.offlineimg)
            ImageView offlineimg;
            @BindView(R.id.layoffline)
            LinearLayout layoffline;

            public Catview(@NonNull View itemView) {
                super(itemView);
                // Fills offlineimg and layoffline through the Catview binding class, which throws
                // if the cell layout lacks either view.
                ButterKnife.bind(this, itemView);


            }
        }

    }
}
