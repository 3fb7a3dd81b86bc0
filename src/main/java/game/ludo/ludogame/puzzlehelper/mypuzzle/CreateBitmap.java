/*
 * Turns a drawable resource name into a decoded Bitmap by looking up its id in this package at run
 * time. The style helpers use it with names built from a prefix and a piece index. getImageBitmap
 * instead crops a square straight out of the board bitmap.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the piece templates (drawables multiplied over each piece) by name, and cuts the plain
 * square pieces of style 1.
 */
public class CreateBitmap {

    public Activity activity;

    public CreateBitmap(Activity activity) {
        this.activity = activity;
    }

    public static Bitmap template(Context context, String name) {
        // For an unknown name getIdentifier returns 0 and decodeResource yields null, so a wrong
        // prefix or index shows up as a null bitmap rather than an exception.
        return BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /** Style 0: pieza_0_N, or pieza_0_p_N for grids above 8. */
    public static Bitmap style0Template(Context context, int index, String prefix) {
        return template(context, prefix + index);
    }

    /** Style 2: pieza_2_100_N, or pieza_2_50_N for grids above 8. */
    public static Bitmap style2Template(Context context, int index, String prefix) {
        return template(context, prefix + index);
    }

    /** Style 3: pieza_3_0 to pieza_3_7. */
    public static Bitmap style3Template(Context context, int index) {
        return template(context, "pieza_3_" + index);
    }

    /** Style 4: pieza_4_0 to pieza_4_13, the same for every grid. */
    public static Bitmap style4Template(Context context, int index, int gridSize) {
        return template(context, "pieza_4_" + index);
    }

    /** Style 1: the size by size square of the board at (x, y). */
    public Bitmap getImageBitmap(Bitmap board, int x, int y, int size, int index, int pieceCount) {
        // x + size must not exceed the board's width, nor y + size its height, or createBitmap
        // throws IllegalArgumentException. For example, on a board 600 wide with size 150, x 450
        // fits but x 451 fails.
        return Bitmap.createBitmap(board, x, y, size, size);
    }
}
