/*
 * Thin wrapper over the private "rummy_prefs" file with typed get and set pairs; every instance
 * reads the same file. Missing keys read as null, false or 0. Setters use apply, which changes the
 * in-memory value at once and writes to disk in the background.
 */
package game.ludo.ludogame.rummy.rummyhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rummy menu's preferences file "rummy_prefs".
 */
public class SharedPrefHelper {
    /**
     * Public so callers can use contains and edit directly, as RummyTimerService does.
     */
    public final SharedPreferences prefs;

    public SharedPrefHelper(Context context) {
        prefs = context.getSharedPreferences("rummy_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getCondi(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setCondi(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key) {
        return prefs.getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
