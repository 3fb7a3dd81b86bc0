/*
 * Starts the Mobile Ads SDK once per process and creates the app-open ad manager. The manager is
 * kept in a field so it lives as long as the application does.
 */
package game.ludo.ludogame;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import game.ludo.ludogame.helper.AppOpenManager;

/** Starts the ads and the app-open ad manager, which registers itself for activity starts. */
public class MyApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The completion callback is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {
        });
        appOpenManager = new AppOpenManager(this, this);
    }
}
