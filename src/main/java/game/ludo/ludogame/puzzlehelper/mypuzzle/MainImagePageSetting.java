/*
 * Paints the game page and its board frame with the colour stored under num_color_fondo in
 * MisPreferencias, or lays a faded copy of Constants.bmp over the frame. Every painter maps the
 * stored value through drawnColor. Each method casts its context to Activity, so callers must pass
 * the Activity showing layout1 and layoutContenedor.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

/**
 * The game page's colours, the help picture on the board, and the restart with new settings.
 * Stored colours -2 (never chosen) and 0 (default) draw the default colour.
 */
public class MainImagePageSetting {

    public static final int DEFAULT_COLOR = 0xFF2E557C;

    /** The colour to draw for a stored colour. */
    public static int drawnColor(Context context, int color) {
        return color == -2 || color == 0 ? DEFAULT_COLOR : color;
    }

    /** Paints the whole game page. */
    public static void colorAdd(Context context, int color) {
        ((Activity) context).findViewById(R.id.layout1).setBackgroundColor(drawnColor(context, color));
    }

    /** Paints the board frame, unless the help picture covers it. */
    public static void setPageColor(Context context, int color, int help, int colorPosition) {
        // A non-zero help value leaves the frame as it is, so a help picture already shown there
        // is not painted over.
        if (help == 0) {
            ((Activity) context).findViewById(R.id.layoutContenedor).setBackgroundColor(drawnColor(context, color));
        }
    }

    /** Shows (1) or hides (0) the faded picture on the board frame, w by h. */
    public static void setImagePage(Context context, int show, int w, int h) {
        View frame = ((Activity) context).findViewById(R.id.layoutContenedor);
        if (show == 1 && Constants.bmp != null) {
            // The bitmap is scaled to exactly w by h, so its aspect ratio is not kept; alpha 70 of
            // 255 leaves it faint behind the pieces.
            BitmapDrawable picture = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(Constants.bmp, w, h, true));
            picture.setAlpha(70);
            frame.setBackground(picture);
        } else {
            frame.setBackgroundColor(drawnColor(context, context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("num_color_fondo", -2)));
        }
    }

    /** Starts the same picture again as a new game with the stored settings. */
    public static void resetGameLevel(Context context) {
        Activity activity = (Activity) context;
        // The copied intent keeps all of the current extras, with only para_cargar set to 0;
        // finishing afterwards removes the old page, so only the new game stays.
        activity.startActivity(new Intent(activity.getIntent()).putExtra("para_cargar", 0));
        activity.finish();
    }

    public static int defaultColor(Context context) {
        return DEFAULT_COLOR;
    }

    public static int selectLayoutColor(Context context) {
        return drawnColor(context, context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("num_color_fondo", -2));
    }
}
