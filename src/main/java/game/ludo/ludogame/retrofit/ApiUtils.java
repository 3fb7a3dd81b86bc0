/*
 * Creates the ApiService proxy with Gson conversion, delivering callbacks through a Handler on the
 * main looper.
 */
package game.ludo.ludogame.retrofit;

import android.os.Handler;
import android.os.Looper;

import game.ludo.ludogame.helper.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {
    public static ApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // On a device Retrofit answers on the main thread by itself; it can't tell so on a JVM host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
