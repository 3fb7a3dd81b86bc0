/*
 * Shows a picture picker for the puzzle game, with a column of ten category thumbnails on the left
 * and a list of square puzzle tiles on the right. The tiles are either twelve built-in drawables
 * for categories 1–9 or the user's own image files, which are kept in the ajpk-tmp folder under
 * the app's external files directory. Each tile gets an overlay when the DBPuntuacion database
 * records it as solved or when a preference flag records a saved game for the current piece count.
 * Tapping a tile stores the decoded picture in Constants.bmp, saves the scroll offset and advances
 * the "valor_ads" counter, which picks GamePlayActivity or BaseActivity as the destination. If an
 * interstitial has loaded it is shown first, and the destination is opened when it is dismissed.
 * Static helpers turn content URIs into a temp JPEG and set the static image_path, which
 * selectedImageOrientation later reads.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Layout and tile state live in public fields that onCreate sets once before any grid is built;
 * the grids are rebuilt in place whenever the category changes.
 */
public class ImageSelectionActivity extends Activity {
    /**
     * Looked up and hidden in onCreate; nothing in this class shows it again.
     */
    public RelativeLayout progressLayout;

    public ArrayList<String> imageList = new ArrayList<>();

    /**
     * The picture being prepared for a new puzzle. selectedImageOrientation may swap it for
     * rotated or rescaled copies, so always read the field and not an older reference.
     */
    public Bitmap selectedBitmap;
    /**
     * Side length of each right-column tile and of the solved/saved overlays, 60% of screen width.
     * For example, a 1080-pixel-wide screen gives 648.
     */
    public int imageSize;
    /**
     * Drawable name prefix for the current built-in category, such as "garden_". Tile drawables
     * are this prefix plus 1 to 12, and a tap rebuilds the name from the prefix in force at that
     * moment.
     */
    public String image_name;

    /**
     * Backed by the "MisPreferencias" file, which holds the category, piece count, sound, colour,
     * ad counter and scroll settings.
     */
    public SharedPreferences preferences;

    /**
     * 0 selects the user's own images and 1–9 select the built-in categories in the order of the
     * thumbnails. The value is persisted under "posicion".
     */
    public int categoryPosition;
    /**
     * Piece count from "num_piezas", defaulting to 36. It forms both the solved-column name
     * ("nombre36") and the saved-game key suffix ("_36").
     */
    public int nro_piezas;

    /**
     * The category button that currently carries the highlight border, so the border can be moved
     * back to the plain frame when another category is picked.
     */
    public View selectedCategoryButton;

    /**
     * Screen width and height in pixels, filled first in onCreate because every size and margin
     * below is a percentage of them.
     */
    public int screen_width = 0;

    public int screen_height = 0;
    /**
     * Set to 1 through the "valor_scroll" extra to restore the saved tile list offset after the
     * list is built. The delayed restore resets it to 0.
     */
    public int scroll;

    /**
     * Border colour for the selected category thumbnail. It must be resolved in onCreate before
     * setSmallImages creates the shared border drawable.
     */
    public int frameColor;

    /**
     * Static, so a path written by writeToTempImageAndGetPathUri stays readable by
     * selectedImageOrientation on any instance.
     */
    public static String image_path;
    /**
     * Holds the loaded interstitial. It is null until loading completes, after a failed load, and
     * once the ad has been shown.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Starts GamePlayActivity with a fixed image name plus the style and geometry values as
     * extras. The context must be an Activity, because it is cast so it can be finished first.
     */
    public static void startGame(Context context, int primera_operacion, int p_x, int p_y, int ancho, int altp, int ancho_r) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.putExtra("nombre_imagen", "https://hips.hearstapps.com/hmg-prod.s3.amazonaws.com/images/gardening-1521662873.jpg");
        intent.putExtra("estilo", primera_operacion);
        intent.putExtra("p_x", p_x);
        intent.putExtra("p_y", p_y);
        intent.putExtra("ancho", ancho);
        intent.putExtra("alto", altp);
        intent.putExtra("ancho_recuadro", ancho_r);
        ((Activity) context).finish();
        // finish only schedules the caller to close, so starting the next activity from the same
        // context afterwards still works.
        context.startActivity(intent);
    }

    /**
     * Decodes the image behind a content URI, rewrites it as the shared temp JPEG, and returns
     * that file's path as a string. It returns null when the URI has no authority, when the stream
     * cannot be opened, or when any other throwable occurs.
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        if (uri.getAuthority() != null) {
            InputStream openInputStream = null;
            try {
                openInputStream = context.getContentResolver().openInputStream(uri);
                // If the data cannot be decoded, the bitmap is null and the helper returns an
                // empty URI instead of writing a file.
                String str = writeToTempImageAndGetPathUri(context, BitmapFactory.decodeStream(openInputStream)).toString();
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return str;
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Each authority check calls equals on the literal, so a URI with a null authority simply
     * gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Every call overwrites the same tmp.smg file as JPEG at quality 80. Because this is the
     * folder that setOwnImages lists, the written file also appears among the user's own images.
     */
    public static Uri writeToTempImageAndGetPathUri(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return Uri.parse("");
        }
        // The same base path, the external files dir typed by the app name plus "/ajpk-tmp", is
        // rebuilt in setOwnImages and deleteOwnImage, so all three must stay in step.
        String absolutePath = context.getExternalFilesDir(context.getString(R.string.app_name)).getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(absolutePath);
        sb.append("/ajpk-tmp");
        String tempDirPath = sb.toString();
        File file = new File(tempDirPath);
        // The result of mkdirs is not checked. A failure shows up as the FileNotFoundException
        // handled below.
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(new File(file, "tmp.smg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // without an open stream there is nothing to flush or close
            throw new NullPointerException();
        }
        try {
            // Flush and close are tried separately, so a failing flush still lets the stream be
            // closed.
            fileOutputStream.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // Recording the path statically lets selectedImageOrientation read the EXIF data of the
        // file just written.
        image_path = new StringBuilder(String.valueOf(tempDirPath)).append("/tmp.smg").toString();
        return Uri.parse(image_path);
    }

    /**
     * Copies the tile into a new bitmap of the same size and config, then draws check_on scaled to
     * imageSize at the top-left. The input tile is recycled, so callers must replace their
     * reference with the result.
     */
    public Bitmap markSolved(Bitmap bitmap) {
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.check_on);
        // Tiles are imageSize square, so the scaled icon covers the whole tile. With imageSize 648
        // it becomes 648×648 drawn at 0,0.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap2, this.imageSize, this.imageSize, true);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap3);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(createScaledBitmap, new Matrix(), null);
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        if (createScaledBitmap != null) {
            createScaledBitmap.recycle();
        }
        // Recycling the input frees its pixels at once. Any later drawing from the old reference
        // would fail.
        bitmap.recycle();
        return bitmap3;
    }

    /**
     * Walks the view tree depth-first, clearing background callbacks so drawables stop referring
     * to views. Each group is emptied only after its children are visited, because afterwards they
     * would no longer be reachable.
     */
    public final void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // Some ViewGroup subclasses such as AdapterView throw on removeAllViews, so the
            // exception is ignored and the walk goes on.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns a new filtered bitmap rotated by f degrees, which swaps width and height for 90 or
     * 270. The source bitmap is left untouched.
     */
    public Bitmap bitmapRotate(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Starts the mobile ads SDK and asynchronously loads one interstitial for the unit id in
     * R.string.interad. It runs last in onCreate, so a tile tapped before loading finishes opens
     * its destination directly.
     */
    public final void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * column is a column name, not a value. Callers pass "nombre" plus the piece count, e.g.
     * "nombre36". The result is true when any Hechos row named name holds 1 in that column. The
     * database is opened and closed on every call, once per thumbnail.
     */
    public boolean isSolved(String column, String name) {
        // Stays false when no row matches name or the query returns no rows.
        boolean solved = false;
        // Database name and version must match those used in deleteOwnImage, since both open
        // the same file.
        SQLiteDatabase writableDatabase = new DataBaseSQLiteHelper(this, "DBPuntuacion", null, 1).getWritableDatabase();
        if (writableDatabase != null) {
            // Only the column named by the caller is read, for rows whose "nombre" equals name.
            Cursor query = writableDatabase.query("Hechos", new String[]{column}, "nombre=?", new String[]{name}, null, null, null);
            if (query.moveToFirst()) {
                solved = false;
                do {
                    // Any one row holding 1 is enough. Later rows with other values cannot reset
                    // the result.
                    if (query.getInt(0) == 1) {
                        solved = true;
                    }
                } while (query.moveToNext());
            }
            query.close();
            writableDatabase.close();
        }
        return solved;
    }

    /**
     * Returns the "_data" value of the first row the content resolver returns for uri, using the
     * given selection and arguments. It returns null when there is no cursor or no row.
     */
    public String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // getColumnIndexOrThrow throws when the provider has no "_data" column. The handler
            // below closes the cursor and rethrows.
            String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return string;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Same lookup as getDataColumn with no selection. It needs the resolver to return a cursor,
     * since the result is used at once.
     */
    public String getPathFromURI(Uri uri) {
        Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String string = query.moveToFirst() ? query.getString(query.getColumnIndexOrThrow("_data")) : null;
        query.close();
        return string;
    }

    /**
     * Same layering as markSolved, using no_resuelto. The input is recycled here too, so the
     * result must replace the caller's reference.
     */
    public Bitmap markSaved(Bitmap bitmap) {
        // Callers apply markSolved first, so a tile that is both solved and saved shows this
        // marker drawn over the check mark.
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.no_resuelto);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap2, this.imageSize, this.imageSize, true);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap3);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(createScaledBitmap, new Matrix(), null);
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        if (createScaledBitmap != null) {
            createScaledBitmap.recycle();
        }
        bitmap.recycle();
        return bitmap3;
    }

    /**
     * Asks for confirmation, then removes one of the user's own images and all its progress. That
     * covers the file, its saved-game flags in "fotos_media" and its "Partidas" rows for every
     * piece count, after which the tile list is rebuilt.
     */
    public void deleteOwnImage(String fileName) {
        new AlertDialog.Builder(this).setMessage((String) getResources().getText(R.string.eliminar)).setPositiveButton((String) getResources().getText(R.string.si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Rebuilt from the bare file name, matching the folder that setOwnImages lists.
                StringBuilder sb = new StringBuilder(String.valueOf(ImageSelectionActivity.this.getExternalFilesDir(ImageSelectionActivity.this.getString(R.string.app_name)).getAbsolutePath()));
                sb.append("/ajpk-tmp/");
                sb.append(fileName);
                // The boolean result is ignored, so a missing file just leaves nothing to delete.
                new File(sb.toString()).delete();
                String name = fileName;
                SharedPreferences sharedPreferences = ImageSelectionActivity.this.getSharedPreferences("fotos_media", Context.MODE_PRIVATE);
                // Keys are file name plus "_" plus piece count, as setOwnImages reads them. The
                // seven counts 16, 36, 64, 100, 144, 196 and 256 are the squares of 4 to 16 in
                // steps of 2.
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_16").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_16").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_36").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_36").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_64").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_64").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_100").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_100").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_144").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_144").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_196").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_196").toString()).commit();
                }
                if (sharedPreferences.contains(new StringBuilder(String.valueOf(name)).append("_256").toString())) {
                    sharedPreferences.edit().remove(new StringBuilder(String.valueOf(name)).append("_256").toString()).commit();
                }
                // Same database name and version as isSolved, so both open the same file.
                SQLiteDatabase writableDatabase = new DataBaseSQLiteHelper(ImageSelectionActivity.this, "DBPuntuacion", null, 1).getWritableDatabase();
                if (writableDatabase != null) {
                    String whereClause = "nombre=?";
                    // Saved games in "Partidas" are keyed by the same name_count strings as the
                    // preference flags.
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_16").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_36").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_64").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_100").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_144").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_196").toString()});
                    writableDatabase.delete("Partidas", whereClause, new String[]{new StringBuilder(String.valueOf(name)).append("_256").toString()});
                    writableDatabase.close();
                }
                ((LinearLayout) ImageSelectionActivity.this.findViewById(R.id.contenedor_selec2)).removeAllViews();
                // Rebuilding from the folder listing drops the deleted file and reassigns tile ids
                // from 0, which keeps the ids equal to the new list indexes.
                ImageSelectionActivity.this.setOwnImages();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // Declining only dismisses the dialog.
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Both checks need an exact authority match, so either provider authority is recognised only
     * in its exact spelling.
     */
    public boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public boolean isnewGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }

    /**
     * The order matters. Screen size comes before any sizing, preferences before the colour logic,
     * frameColor before setSmallImages, then the right column, and finally ad loading.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.screen_width = getResources().getDisplayMetrics().widthPixels;
        this.screen_height = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.home_image_selection);

        Bundle extras = getIntent().getExtras();
        // Without extras, scroll keeps its default of 0 and no offset is restored.
        if (extras != null) { this.scroll = extras.getInt("valor_scroll"); }

        preferences = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // A first launch opens category 1 with 36 pieces.
        this.categoryPosition = this.preferences.getInt("posicion", 1);
        this.nro_piezas = this.preferences.getInt("num_piezas", 36);
        // For example, a 1080-pixel screen gives 1080*60/100 = 648-pixel tiles.
        this.imageSize = (this.screen_width * 60) / 100;
        this.progressLayout = (RelativeLayout) findViewById(R.id.layProgressBar);
        this.progressLayout.setVisibility(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layoutBoton_menu);
        // The menu holder is 36% of the width by 8% of the height. Its button is a square 7% of
        // the height, centred inside it.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screen_width * 36 / 100, this.screen_height * 8 / 100));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screen_height * 7 / 100, this.screen_height * 7 / 100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.icon_menu);
        relativeLayout.addView(button);

        button.setLayoutParams(layoutParams);
        // A "num_sonido" value of 0 turns off click sounds. The same check is repeated for every
        // button created later.
        if (this.preferences.getInt("num_sonido", 1) == 0) {
            button.setSoundEffectsEnabled(false);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // With a 1080-pixel width these are 21 and 43 pixels, since integer division truncates.
        int paddingSmall = (this.screen_width * 2) / 100;
        int paddingLarge = (this.screen_width * 4) / 100;
        // The category column is 32% of the width and 92% of the height, pushed down 7% of the
        // height to clear the menu bar.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.screen_width * 32 / 100, this.screen_height * 92 / 100);
        layoutParams2.topMargin = this.screen_height * 7 / 100;
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
        scrollView.setPadding(paddingLarge, paddingSmall, 0, 0);
        scrollView.setLayoutParams(layoutParams2);
        ScrollView scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        scrollView2.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(this.screen_width * 68 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image grid takes the right 68% beside the 32% category column.
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams3.topMargin = (this.screen_width * 2) / 100;
        scrollView2.setLayoutParams(layoutParams3);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.layout1);
        // -2 means no stored colour: the alternate menu icon is used and frameColor takes a fixed
        // value. Both 0 and a colour position of 0 take the default layout colour from
        // MainImagePageSetting for both layouts. Otherwise the chosen colour tints the menu icon.
        this.frameColor = this.preferences.getInt("num_color_fondo", -2);
        int colorPosition = this.preferences.getInt("posicion_color", 0);
        if (this.frameColor == -2) {
            button.setBackgroundResource(R.drawable.icon_menu_2);
            this.frameColor = -13740676;
        } else if (this.frameColor == 0) {
            int layoutColor = MainImagePageSetting.defaultColor(this);
            relativeLayout.setBackgroundColor(layoutColor);
            relativeLayout2.setBackgroundColor(layoutColor);
            this.frameColor = -13312;
        } else {
            if (colorPosition == 0) {
                int layoutColor = MainImagePageSetting.defaultColor(this);
                relativeLayout.setBackgroundColor(layoutColor);
                relativeLayout2.setBackgroundColor(layoutColor);
                this.frameColor = -13312;
            } else {
                this.frameColor = MainImagePageSetting.selectLayoutColor(this);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_menu);
                // SRC_IN paints frameColor over only the icon's opaque pixels, keeping its shape.
                drawable.setColorFilter(this.frameColor, PorterDuff.Mode.SRC_IN);
                button.setBackgroundDrawable(drawable);
            }
        }

        // The category column is built first, then the right column for the stored category: 0 for
        // own images, anything else for built-in drawables.
        setSmallImages();
        if (this.categoryPosition == 0) {
            setOwnImages();
        } else {
            setBigImages();
        }

        initAds();
    }

    /**
     * Working copy of the "valor_ads" counter, used by the built-in tile listener.
     */
    public int adsCount;
    /**
     * Set by a tile listener just before navigation. The interstitial's dismiss callback reads it
     * to open the same destination.
     */
    public Intent destinationIntent;

    /* After the interstitial is closed the prepared destination is opened */
    public final void showInterstitialAd() {
        // With no loaded ad nothing happens here, so the tile listeners check the field first and
        // navigate themselves in that case.
        if (this.mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    startActivity(destinationIntent);
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown so the same ad object is not shown again. No new ad is
                    // requested in this class.
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Releases drawable callbacks and child views of the whole root layout, then requests a
     * garbage collection.
     */
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }

    /**
     * Back finishes the activity and still passes the event on to super.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back finishes the activity. Super still sees the event, as the method's own comment
        // says.
        if (i == KeyEvent.KEYCODE_BACK) {
            backPresionado();
        }
        if (i == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the DrawerSetting drawer, sized from the stored screen
            // dimensions.
            DrawerSetting drawer = new DrawerSetting();
            drawer.drawerMenu(this, this, this.screen_width, this.screen_height);
        }
        return super.onKeyDown(i, keyEvent);
    }

    public void backPresionado() {
        finish();
    }

    /**
     * No request codes are handled here. Results only go on to super.
     */
    public void onActivityResult(int i, int i2, Intent dataIntent) {
        super.onActivityResult(i, i2, dataIntent);
    }

    /**
     * Lists every file in ajpk-tmp and adds a blank header tile and then one tile per file, each
     * with a delete button. Ids equal list indexes, so listeners can find the path in the local
     * list. Order follows listFiles, which has no guaranteed order.
     */
    public void setOwnImages() {

        ArrayList<String> arrayList = new ArrayList<>();
        String absolutePath = getExternalFilesDir(getString(R.string.app_name)).getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(absolutePath);
        sb.append("/ajpk-tmp");
        File file = new File(sb.toString());
        // Creating the folder lets a first visit list an empty folder instead of a missing one.
        if (!file.exists()) {
            file.mkdirs();
        }

        int fileCount;
        // fileCount stays 0 when the path is not a directory or the listing fails, so no tiles are
        // built.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                fileCount = 0;
            } else {
                fileCount = listFiles.length;
            }
            for (int i = 0; i < fileCount; i++) {
                arrayList.add(listFiles[i].getAbsolutePath());
            }
        } else {
            fileCount = 0;
        }

        int padding = (this.screen_width * 4) / 100;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.contenedor_selec2);
        linearLayout.removeAllViews();
        // The header tile has neither a bitmap nor a click listener.
        FrameLayout headerFrame = new FrameLayout(this);
        ImageView headerImage = new ImageView(this);
        Button headerButton = new Button(this);
        headerFrame.setPadding(0, 0, 0, padding);
        linearLayout.addView(headerFrame);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(this.imageSize, this.imageSize);
        headerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        headerButton.setBackgroundResource(R.drawable.marco_button);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setAdjustViewBounds(true);
        headerFrame.addView(headerImage, headerParams);
        headerFrame.addView(headerButton, headerParams);
        int soundSetting = this.preferences.getInt("num_sonido", 1);
        if (soundSetting == 0) {
            headerButton.setSoundEffectsEnabled(false);
        }
        headerButton.setSoundEffectsEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("fotos_media", Context.MODE_PRIVATE);
        for (int index = 0; index < fileCount; index++) {
            String[] split = arrayList.get(index).split("/");
            Bitmap decodeFile = BitmapFactory.decodeFile(arrayList.get(index));
            // Every picture is forced to an imageSize square whatever its shape, so non-square
            // images appear stretched.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodeFile, this.imageSize, this.imageSize, true);
            RelativeLayout itemLayout = new RelativeLayout(this);
            ImageView imageView = new ImageView(this);
            Button button = new Button(this);

            RelativeLayout.LayoutParams cornerParams = new RelativeLayout.LayoutParams(this.screen_height * 5 / 100, this.screen_height * 5 / 100);
            cornerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(this.imageSize, this.imageSize);
            Button deleteButton = new Button(this);
            deleteButton.setBackgroundResource(R.drawable.icon_eliminar);
            itemLayout.setPadding(0, 0, 0, padding);
            // The frame button covers the imageSize tile. The delete button takes cornerParams:
            // 70 × 70 pixels at the top right, 70 pixels in from the edge, over the frame button.
            cornerParams.height = 70;
            cornerParams.width = 70;
            cornerParams.setMargins(300, 0, 70, 0);
            deleteButton.setLayoutParams(cornerParams);
            linearLayout.addView(itemLayout);
            itemLayout.addView(imageView);
            itemLayout.addView(button, buttonParams);
            itemLayout.addView(deleteButton, cornerParams);
            // The bare file name is the key for both the solved lookup and the saved-game flag.
            String fileName = split[split.length - 1];
            // With 36 pieces the column is "nombre36", looked up for rows named after this file.
            if (isSolved(new StringBuilder("nombre").append(String.valueOf(this.nro_piezas)).toString(), fileName)) {
                scaledBitmap = markSolved(scaledBitmap);
            }
            // For example "photo.jpg_36" in "fotos_media". A value of 1 marks a saved game and
            // selects the saved overlay and the "para_cargar" flag.
            int savedGame = sharedPreferences.getInt(new StringBuilder(String.valueOf(fileName)).append("_").append(String.valueOf(this.nro_piezas)).toString(), 0);
            if (savedGame == 1) {
                scaledBitmap = markSaved(scaledBitmap);
            }
            imageView.setImageBitmap(scaledBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            button.setBackgroundResource(R.drawable.marco_button);
            // Both buttons share the index as id, which is how their listeners find this tile's
            // path after the loop variable has moved on.
            button.setId(index);
            deleteButton.setId(index);
            if (soundSetting == 0) {
                button.setSoundEffectsEnabled(false);
                deleteButton.setSoundEffectsEnabled(false);
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The file name is taken from the path again because deleteOwnImage works on
                    // names.
                    String[] split = arrayList.get(view.getId()).split("/");
                    deleteOwnImage(split[split.length - 1]);
                }
            });

            button.setOnClickListener(new View.OnClickListener() { // Operation on selected Item
                public void onClick(View view) {
                    // The counter decides the destination. At 0, 1, 2 or 3 it is raised and
                    // GamePlayActivity opens. At 4 it returns to 0 and BaseActivity opens, so from
                    // a fresh counter every fifth tap goes through BaseActivity.
                    int adsValue = preferences.getInt("valor_ads", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    int piezas = preferences.getInt("num_piezas", 36);
                    // GamePlayActivity builds the board from Constants.bmp.
                    Constants.bmp = BitmapFactory.decodeFile(arrayList.get(view.getId()));
                    // after a few selections the puzzle is opened through BaseActivity and the counter restarts
                    if (adsValue > 3) {
                        editor.putInt("valor_ads", 0);
                        editor.commit();
                        destinationIntent = new Intent(ImageSelectionActivity.this, BaseActivity.class);
                        // Only the BaseActivity route carries the piece count explicitly.
                        destinationIntent.putExtra("num_piezas", piezas);
                        destinationIntent.putExtra("nombre_imagen", arrayList.get(view.getId()));
                        // Own images are sent with style -2 on both routes.
                        destinationIntent.putExtra("estilo", -2);
                        if (savedGame == 1) {
                            destinationIntent.putExtra("para_cargar", 1);
                        } else {
                            destinationIntent.putExtra("para_cargar", 0);
                        }
                    } else {
                        editor.putInt("valor_ads", adsValue + 1);
                        editor.commit();
                        destinationIntent = new Intent(ImageSelectionActivity.this, GamePlayActivity.class);
                        destinationIntent.putExtra("nombre_imagen", arrayList.get(view.getId()));
                        destinationIntent.putExtra("estilo", -2);
                        if (savedGame == 1) {
                            destinationIntent.putExtra("para_cargar", 1);
                        } else {
                            destinationIntent.putExtra("para_cargar", 0);
                        }
                    }
                    // Saved so a later launch with "valor_scroll" set to 1 can scroll back to this
                    // offset.
                    editor.putInt("posicion_frame", ((ScrollView) findViewById(R.id.scrollView2)).getScrollY());
                    editor.commit();
                    // With an ad loaded, navigation waits for its dismiss callback. Otherwise the
                    // destination opens at once and this screen finishes.
                    if (mInterstitialAd != null) {
                        showInterstitialAd();
                    } else {
                        startActivity(destinationIntent);
                        finish();
                    }
                }
            });
        }
        // Delayed by 100 ms so the new tiles are laid out before scrollTo, which could not go past
        // the content height otherwise. Resetting scroll keeps later rebuilds from jumping.
        if (this.scroll == 1) {
            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, ImageSelectionActivity.this.preferences.getInt("posicion_frame", 0));
                    ImageSelectionActivity.this.scroll = 0;
                }
            }, 100);
        }
    }

    /**
     * Needs selectedBitmap loaded and image_path set. If the EXIF data cannot be read, the image
     * counts as upright and no rotation happens.
     */
    public void selectedImageOrientation() {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(image_path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int attributeInt = exifInterface != null ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
        // Only the three pure rotations are corrected. Mirrored or transposed EXIF values leave
        // the bitmap as it is.
        if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
            this.selectedBitmap = bitmapRotate(this.selectedBitmap, 180.0f);
        } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90) {
            this.selectedBitmap = bitmapRotate(this.selectedBitmap, 90.0f);
        } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
            this.selectedBitmap = bitmapRotate(this.selectedBitmap, 270.0f);
        }

        // In landscape, a width over height difference below 2% of the height counts as nearly
        // square. For example, 1000×990 gives 10 < 19, so it is stretched to 1000×1000 and sent
        // for cropping. 1000×800 gives 200 ≥ 16 and goes to createGalleryImage.
        if (this.selectedBitmap.getWidth() > this.selectedBitmap.getHeight()) {
            GalleryPhotoPick galleryPhotoPick = new GalleryPhotoPick(this);
            if (this.selectedBitmap.getWidth() - this.selectedBitmap.getHeight() < (this.selectedBitmap.getHeight() * 2) / 100) {
                this.selectedBitmap = Bitmap.createScaledBitmap(this.selectedBitmap, this.selectedBitmap.getWidth(), this.selectedBitmap.getWidth(), true);
                galleryPhotoPick.createGalleryPhotoCrop(this.selectedBitmap);
                return;
            }
            galleryPhotoPick.createGalleryImage(this.selectedBitmap);
            return;
        }
        // Portrait and exactly square pictures always go to the crop path.
        GalleryPhotoPick galleryPhotoPick2 = new GalleryPhotoPick(this);
        galleryPhotoPick2.createGalleryPhotoCrop((this.selectedBitmap));
    }

    /**
     * Fills the right column with the twelve drawables of the current built-in category, decorated
     * and wired like the own-image tiles. Ids run from 1 to 12, so a tap can rebuild the drawable
     * name.
     */
    public void setBigImages() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.contenedor_selec2);
        linearLayout.removeAllViews();
        // The switch has no default branch, so a position outside 1–9 keeps whatever prefix was
        // set before.
        switch (this.categoryPosition) {
            case 1:
                this.image_name = "garden_";
                break;
            case 2:
                this.image_name = "bfly_";
                break;
            case 3:
                this.image_name = "brid_";
                break;
            case 4:
                this.image_name = "city_";
                break;
            case 5:
                this.image_name = "car_";
                break;
            case 6:
                this.image_name = "art_";
                break;
            case 7:
                this.image_name = "fish_";
                break;
            case 8:
                this.image_name = "flowers_";
                break;
            case 9:
                this.image_name = "dog_";
        }
        int imageNumber = 1;
        // Built-in puzzles keep their saved-game flags in "puzzles_media", separate from the
        // "fotos_media" file used for own images.
        SharedPreferences sharedPreferences = getSharedPreferences("puzzles_media", Context.MODE_PRIVATE);
        int padding = (this.screen_width * 4) / 100;
        while (imageNumber < 13) {
            FrameLayout frameLayout = new FrameLayout(this);
            ImageView imageView = new ImageView(this);
            Button button2 = new Button(this);
            frameLayout.setPadding(0, 0, 0, padding);
            linearLayout.addView(frameLayout);
            frameLayout.addView(imageView);
            frameLayout.addView(button2);
            StringBuilder nameBuilder = new StringBuilder(this.image_name);
            nameBuilder.append(String.valueOf(imageNumber));
            // Resolved by name at runtime, so a drawable such as "bfly_3" must exist for every
            // category prefix and number from 1 to 12.
            int identifier = getResources().getIdentifier(nameBuilder.toString(), "drawable", getPackageName());
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), identifier);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodeResource, this.imageSize, this.imageSize, true);
            // The drawable name, such as "garden_5", is the row name looked up in the solved
            // column.
            if (isSolved(new StringBuilder("nombre").append(String.valueOf(this.nro_piezas)).toString(), nameBuilder.toString())) {
                scaledBitmap = markSolved(scaledBitmap);
            }
            // For example "garden_5_36". A value of 1 marks a saved game.
            int savedGame = sharedPreferences.getInt(new StringBuilder(String.valueOf(nameBuilder.toString())).append("_").append(String.valueOf(this.nro_piezas)).toString(), 0);
            if (savedGame == 1) {
                scaledBitmap = markSaved(scaledBitmap);
            }
            imageView.setImageBitmap(scaledBitmap);
            button2.setBackgroundResource(R.drawable.marco_button);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            // The id is the image number, which the listener appends to image_name to rebuild the
            // drawable name.
            button2.setId(imageNumber);
            if (this.preferences.getInt("num_sonido", 1) == 0) {
                button2.setSoundEffectsEnabled(false);
            }
            button2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences.Editor edit = preferences.edit();
                    // GamePlayActivity builds the board from Constants.bmp.
                    Constants.bmp = BitmapFactory.decodeResource(getResources(), identifier);
                    // Re-read from preferences on each tap, so the own-image listener and this one
                    // share one counter.
                    adsCount = preferences.getInt("valor_ads", 0);
                    if (adsCount > 3) {
                        adsCount = 0;
                        edit.putInt("valor_ads", 0);
                        edit.commit();
                        destinationIntent = new Intent(ImageSelectionActivity.this, BaseActivity.class);
                        // Uses the nro_piezas field read in onCreate rather than reading the
                        // preference again.
                        destinationIntent.putExtra("num_piezas", nro_piezas);
                        destinationIntent.putExtra("nombre_imagen", ImageSelectionActivity.this.image_name + String.valueOf(view.getId()));
                        // Unlike the own-image route, "para_cargar" is added only for saved games
                        // and no "estilo" extra is set.
                        if (savedGame == 1) {
                            destinationIntent.putExtra("para_cargar", 1);
                        }
                    } else {
                        edit.putInt("valor_ads", ++adsCount);
                        edit.commit();
                        destinationIntent = new Intent(ImageSelectionActivity.this, GamePlayActivity.class);
                        destinationIntent.putExtra("nombre_imagen", ImageSelectionActivity.this.image_name + String.valueOf(view.getId()));
                        if (savedGame == 1) {
                            destinationIntent.putExtra("para_cargar", 1);
                        }
                    }
                    // Same scroll save as the own-image tiles, read back by the delayed restore.
                    edit.putInt("posicion_frame", ((ScrollView) findViewById(R.id.scrollView2)).getScrollY());
                    edit.commit();
                    if (mInterstitialAd != null) {
                        showInterstitialAd();
                    } else {
                        startActivity(destinationIntent);
                        finish();
                    }
                }
            });
            imageNumber++;
        }
        if (this.scroll == 1) {
            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, ImageSelectionActivity.this.preferences.getInt("posicion_frame", 0));
                    ImageSelectionActivity.this.scroll = 0;
                }
            }, 100);
        }
    }

    /**
     * Builds the ten category thumbnails at 28% of the width. Index 0 is the own-images entry and
     * indexes 1–9 match the prefixes in setBigImages. The stored category gets the coloured
     * border, and a tap switches the right column.
     */
    public void setSmallImages() {
        LinearLayout linearLayout;
        int padding = (this.screen_width * 4) / 100;
        SharedPreferences.Editor edit = this.preferences.edit();
        int thumbnailSize = (this.screen_width * 28) / 100;
        linearLayout = (LinearLayout) findViewById(R.id.contenedor_selec1);
        // Position i here must match case i in setBigImages. For example, index 3 shows "brid_1"
        // and selects the "brid_" prefix.
        String[] strArr = {"ic_menu_camera","garden_1", "bfly_1", "brid_1", "city_1", "car_1", "art_1", "fish_1", "flowers_1", "dog_1"};
        // One border drawable is shared by every button. It is moved from button to button, since
        // only one category is highlighted at a time.
        final GradientDrawable selectedBorder = new GradientDrawable();
        // The stroke width comes from SliceSizeDrag.stroke, and its colour is the frameColor
        // resolved in onCreate.
        selectedBorder.setStroke(SliceSizeDrag.stroke(this, 1), this.frameColor);
        selectedBorder.setColor(Color.TRANSPARENT);
        for (int i = 0; i < 10; i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setPadding(0, 0, 0, padding);
            linearLayout.addView(frameLayout);
            ImageView imageView = new ImageView(this);
            frameLayout.addView(imageView);
            Button button = new Button(this);
            button.setId(i);
            button.setBackgroundResource(R.drawable.marco_button);
            // Highlights the category restored from preferences and records it as the current
            // selection.
            if (i == this.categoryPosition) {
                button.setBackgroundDrawable(selectedBorder);
                this.selectedCategoryButton = button;
            }
            frameLayout.addView(button);
            Log.e("TAG", "smallImageList[i3]" + strArr[i]);
            int identifier = getResources().getIdentifier(strArr[i], "drawable", getPackageName());
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), identifier);
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource, thumbnailSize, thumbnailSize, true);
            imageView.setImageBitmap(createScaledBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            if (this.preferences.getInt("num_sonido", 1) == 0) {
                button.setSoundEffectsEnabled(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Tapping the category that is already highlighted does nothing.
                    if (ImageSelectionActivity.this.selectedCategoryButton == null || view.getId() != selectedCategoryButton.getId()) {
                        view.setBackgroundDrawable(selectedBorder);
                        // setBigImages reads categoryPosition, so it is set before that call.
                        // setOwnImages does not read it, so there the order does not matter.
                        if (view.getId() == 0) {
                            ImageSelectionActivity.this.setOwnImages();
                            ImageSelectionActivity.this.categoryPosition = 0;
                        } else {
                            ImageSelectionActivity.this.categoryPosition = view.getId();
                            ImageSelectionActivity.this.setBigImages();
                        }
                        View previousButton = ImageSelectionActivity.this.selectedCategoryButton;
                        if (previousButton != null) {
                            previousButton.setBackgroundResource(R.drawable.marco_button);
                        }
                        // The captured button is the tapped view, so it becomes the new
                        // highlighted button.
                        ImageSelectionActivity.this.selectedCategoryButton = button;
                        // Persisted so the next onCreate reopens this category.
                        edit.putInt("posicion", ImageSelectionActivity.this.categoryPosition);
                        edit.commit();
                        // Cleared so later rebuilds skip the delayed scroll restore.
                        ImageSelectionActivity.this.scroll = 0;
                    }
                }
            });
        }
    }
}
