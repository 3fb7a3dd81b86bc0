/*
 * Lets the player set a display name and a profile picture for rummy, then returns both to the
 * calling screen. Tapping the picture opens a system image chooser. onActivityResult decodes the
 * picked image, saveBitmap writes it as a JPEG to a fixed file under the app's external files
 * folder, and the image is shown. Submitting accepts only a non-empty trimmed name when that file
 * exists. It then stores both values in preferences through the shared helper, copies them into
 * RummyConstants and finishes with RESULT_OK and both values as extras. On start, saved values
 * fill the views, with "Guest" and a placeholder image as fallbacks.
 */
package game.ludo.ludogame.rummy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.rummyhelper.RummyConstants;
import game.ludo.ludogame.rummy.rummyhelper.SharedPrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PlayerRummyProfile extends AppCompatActivity {

    @BindView(R.id.imgback)
    ImageView imgback;

    @BindView(R.id.layprofile)
    LinearLayout layprofile;

    @BindView(R.id.imgbtnsubmit)
    RelativeLayout imgbtnsubmit;

    @BindView(R.id.btnclose)
    RelativeLayout btnclose;

    @BindView(R.id.lblplayerprof)
    TextView lblplayerprof;

    @BindView(R.id.laylplayerprof)
    LinearLayout laylplayerprof;

    @BindView(R.id.imgaddprof)
    CircularImageView imgaddprof;

    @BindView(R.id.txtentername)
    EditText txtentername;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Static, so these hold the latest activity's preference handles; onCreate reassigns both
     * before any read.
     */
    public static SharedPreferences sp;
    public static SharedPrefHelper dataProcessor;

    /**
     * Request code that routes the image chooser's answer to onActivityResult.
     */
    public static final int PICK_IMAGE_REQUEST = 500;
    /**
     * Last picked image; kept static and overwritten by each successful pick.
     */
    public static Bitmap bitmap;

    /**
     * Writes the bitmap as a JPEG at quality 100 to <external files dir named after the
     * app>/Rummy/RummyProfile.jpg, replacing any earlier file. The path goes into
     * RummyConstants.playerimgpath before writing, so it is set even if the write then fails.
     */
    public final void saveBitmap(Bitmap bitmap) {
        // Installs a VM policy with no checks enabled, replacing whatever policy was set before.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();

        StrictMode.setVmPolicy(vmPolicy);
        File folder = new File(getExternalFilesDir(getString(R.string.app_name)) + "/Rummy");
        // mkdirs returns false when the folder already exists, so its result is not checked; if
        // the folder is truly missing, opening the stream throws IOException instead.
        folder.mkdirs();
        try {
            File file = new File(folder, "RummyProfile.jpg");
            RummyConstants.playerimgpath = file.getAbsolutePath();
            // try-with-resources closes the stream after the flush, also when compress or flush
            // throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }

        } catch (IOException e) {
            // A failed save leaves no profile file, so submitting is refused later
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and a cancelled pick are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                return;
            }
            Uri filepath = data.getData();

            try {
                // Reads the full-size image through the content resolver; an unreadable Uri throws
                // IOException, which is only printed below.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filepath);
                Log.e("TAG", "Uri " + filepath);
                // A null bitmap shows the placeholder again and nothing is saved.
                if (bitmap == null) {
                    imgaddprof.setImageResource(R.drawable.add_player_img);
                } else {
                    saveBitmap(bitmap);

                    imgaddprof.setImageBitmap(bitmap);

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        ButterKnife.bind(this);

        // Outline clipping exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgback.setClipToOutline(true);
        }


        // With ads disabled the banner is hidden rather than left empty.
        if (!RummyConstants.isAdDisabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }


        sp = getSharedPreferences("rummy_prefs", Context.MODE_PRIVATE);
        dataProcessor = new SharedPrefHelper(this);
        // A saved name is taken to mean a picture path was saved too; decodeFile yields null for a
        // missing or unreadable path, which leaves the image view empty.
        if (sp.contains("playername")) {
            Bitmap img = BitmapFactory.decodeFile(dataProcessor.getString("playerimg"));
            imgaddprof.setImageBitmap(img);
            txtentername.setText(dataProcessor.getString("playername"));
        } else {
            imgaddprof.setImageResource(R.drawable.add_player_img);
            txtentername.setText("Guest");
        }
        // A view keeps one click listener, so the handler set further down replaces this one.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Tapping the outer layout hides the soft keyboard.
        laylplayerprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RummyConstants.hideKeybord(PlayerRummyProfile.this, v);
            }
        });

        // Reloads name and picture, this time checking each key on its own, so a saved name
        // without a saved image path shows the placeholder.
        sp = getSharedPreferences("rummy_prefs", Context.MODE_PRIVATE);
        dataProcessor = new SharedPrefHelper(this);
        if (sp.contains("playername")) {
            txtentername.setText(dataProcessor.getString("playername"));
        } else {
            txtentername.setText("Guest");
        }
        if (sp.contains("playerimg")) {
            Bitmap img = BitmapFactory.decodeFile(dataProcessor.getString("playerimg"));
            imgaddprof.setImageBitmap(img);
        } else {
            imgaddprof.setImageResource(R.drawable.add_player_img);
        }


        // The keyboard is also hidden when the name field loses focus.
        txtentername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RummyConstants.hideKeybord(PlayerRummyProfile.this, v);
                }
            }
        });

        // Closing without submitting still returns RESULT_OK, carrying whatever RummyConstants
        // holds, which may come from an earlier submit or be unset.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent();
                intent.putExtra("playername", RummyConstants.playername);
                intent.putExtra("imagepath", RummyConstants.playerimgpath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        imgbtnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Example: an entry of "  Ann " becomes "Ann"; an entry of only spaces becomes
                // empty, so the submit is refused.
                RummyConstants.playername = txtentername.getText().toString().trim();
                Log.e("TAG", "player path" + RummyConstants.playerimgpath + " Playername " + RummyConstants.playername);
                // This is the same path saveBitmap writes to, so a picture saved in an earlier
                // session also passes the check.
                File file = new File(getExternalFilesDir(getString(R.string.app_name)) + "/Rummy/RummyProfile.jpg");
                if (RummyConstants.playername.length() > 0 && file.exists()) {
                    RummyConstants.playerimgpath = file.getAbsolutePath();
                    // These keys match the ones onCreate reads on the next start.
                    dataProcessor.setString("playerimg", RummyConstants.playerimgpath);
                    dataProcessor.setString("playername", RummyConstants.playername);
                    Intent intent = new Intent();
                    intent.putExtra("playername", RummyConstants.playername);
                    intent.putExtra("imagepath", RummyConstants.playerimgpath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Shown when the name is empty or no profile file exists.
                    Toast toast = Toast.makeText(PlayerRummyProfile.this, "Please Enter Proper Details", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                }

            }
        });

        imgaddprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Asks for any image MIME type inside a chooser; the answer comes back to
                // onActivityResult tagged with PICK_IMAGE_REQUEST.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

    }
}
