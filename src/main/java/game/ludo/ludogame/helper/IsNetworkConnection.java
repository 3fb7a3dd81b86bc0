/*
 * Asks the ConnectivityManager for the active network and reports whether it is connected.
 */
package game.ludo.ludogame.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * True when the device has a connected network, which decides between the online player picker
 * and the offline boards.
 */
public class IsNetworkConnection {
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated like having no network, so the method returns false instead
        // of throwing.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false; otherwise it depends on whether the active
        // network is connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
