/*
 * Wraps one private preferences file. Ints are stored as they are, and lists of Result are turned
 * into a JSON string with Gson and read back the same way. Writes use apply, so they change the
 * in-memory values at once and reach disk in the background.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import game.ludo.ludogame.pojo.Result;

import java.util.ArrayList;

/**
 * Reads and writes the "ludo_pref" preferences. Lists of players are kept as a JSON string.
 */
public class SharedPrefHelper {
    public final SharedPreferences prefs;

    public SharedPrefHelper(Context context) {
        prefs = context.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // A missing key reads as 0, so callers cannot tell an unset value from a stored 0.
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public ArrayList<Result> getListMovies(String key) {
        // With nothing stored, the default null string makes fromJson return null, and the next
        // line turns that into an empty list.
        ArrayList<Result> list = new Gson().fromJson(prefs.getString(key, null), new TypeToken<ArrayList<Result>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setListMovies(String key, ArrayList<Result> list) {
        // The whole list replaces whatever string was under the key.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
