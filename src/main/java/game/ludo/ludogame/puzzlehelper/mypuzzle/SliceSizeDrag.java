/*
 * Size helpers for the popups: stroke turns a dp width into pixels, and textSize passes straight
 * through to DrawerSetting.screenSizeLay.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;

/**
 * Sizes for the settings popups: border strokes in pixels and text in sp by screen size class.
 */
public class SliceSizeDrag {

    /** Stroke of width dp density-independent pixels, at least 1 pixel. */
    public static int stroke(Context context, int width) {
        // The width is doubled before scaling: width 1 at density 2.0 gives round(4.0) = 4 pixels,
        // and anything that rounds to 0 becomes 1.
        return Math.max(1, Math.round(width * 2 * context.getResources().getDisplayMetrics().density));
    }

    public int textSize(Context context) {
        return DrawerSetting.screenSizeLay(context);
    }
}
