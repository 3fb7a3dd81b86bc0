/*
 * Writes puzzle results to the DBPuntuacion SQLite database through DataBaseSQLiteHelper, and
 * saves JPEG photos to app-specific external storage. The Crono table has one row per piece style,
 * named estilo_N, with a time column and a count column for each piece count. The Hechos table has
 * one row per picture, with a column for each piece count. Column names are built by appending
 * pieceCount, so it must match an existing column suffix exactly or the query fails.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import game.ludo.ludogame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records of solved puzzles in DBPuntuacion, and the own photos kept under the app's files folder
 * in ajpk-tmp.
 */
public class DataBaseHelper {

    public Context context;

    public DataBaseHelper(Context context) {
        this.context = context;
    }

    /** Saves a prepared photo as fileName in the own-photos folder. */
    public void savePhoto(String fileName, Bitmap bmp, Context ctx) {
        File folder = new File(ctx.getExternalFilesDir(ctx.getString(R.string.app_name)), "ajpk-tmp");
        // mkdirs does nothing when the folder already exists, and its result is not checked; a
        // failure surfaces as an IOException when the file is opened.
        folder.mkdirs();
        // try-with-resources closes the stream even when compress throws, and an existing file
        // with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write is only printed, so the caller gets no sign that the photo is
            // missing.
            e.printStackTrace();
        }
    }

    /**
     * Records a solved puzzle: the style's best time for this piece count (kept when not beaten)
     * and games count, and the picture's solved mark. Returns the best time in seconds before this
     * game, 0 when there was none.
     */
    public int recordSolved(String imageName, int imageSource, int pieceStyle, int loadMode, String pieceCount, long seconds) {
        // Each call opens its own helper and connection, and closes the database at the end.
        SQLiteDatabase db = new DataBaseSQLiteHelper(context, "DBPuntuacion", null, 1).getWritableDatabase();
        String[] style = {"estilo_" + pieceStyle};
        int best = 0, games = 0;
        Cursor c = db.query("Crono", new String[]{"tiempo" + pieceCount, "veces" + pieceCount}, "nombre=?", style, null, null, null);
        // When the style already has a row, its stored best time and game count for this piece
        // count are read.
        if (c.moveToFirst()) {
            best = c.getInt(0);
            games = c.getInt(1);
        } else {
            // With no row yet, a row holding only the style name is inserted so that the update
            // below has something to change.
            ContentValues row = new ContentValues();
            row.put("nombre", style[0]);
            db.insert("Crono", null, row);
        }
        c.close();
        ContentValues values = new ContentValues();
        values.put("veces" + pieceCount, games + 1);
        // A best of 0 means no earlier time. For example, with a stored best of 95, a time of 80
        // is written and 95 is returned; a time of 120 leaves the time unchanged, but the count
        // still rises.
        if (best == 0 || seconds < best) {
            values.put("tiempo" + pieceCount, seconds);
        }
        db.update("Crono", values, "nombre=?", style);

        String[] name = {imageName};
        c = db.query("Hechos", new String[]{"nombre"}, "nombre=?", name, null, null, null);
        // The same find-or-insert is applied to the picture's row, so each picture has only one
        // row.
        if (!c.moveToFirst()) {
            ContentValues row = new ContentValues();
            row.put("nombre", imageName);
            db.insert("Hechos", null, row);
        }
        c.close();
        ContentValues solved = new ContentValues();
        // Sets the picture's mark for this piece count to 1, and a later solve leaves it at 1.
        solved.put("nombre" + pieceCount, 1);
        db.update("Hechos", solved, "nombre=?", name);
        db.close();
        // The value was read before the update, so the caller gets the previous best, or 0 the
        // first time.
        return best;
    }
}
