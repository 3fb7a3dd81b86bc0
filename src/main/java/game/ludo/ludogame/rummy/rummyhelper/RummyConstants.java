/*
 * Static values the rummy screens share; they last only as long as the process and return to their
 * defaults after a restart. hideKeybord passes straight through to Constants.hideKeybord.
 */
package game.ludo.ludogame.rummy.rummyhelper;

import android.content.Context;
import android.view.View;

import game.ludo.ludogame.helper.Constants;

/**
 * State the rummy screens share for the life of the process.
 */
public class RummyConstants {
    public static boolean timer;
    /**
     * Counts rewards earned in this process; CustomProgressDialog.reward increments it.
     */
    public static int adcounts;
    public static boolean isAdDisabled = false;
    public static String playerimgpath;
    public static String playername;

    public static void hideKeybord(Context context, View v) {
        Constants.hideKeybord(context, v);
    }
}
