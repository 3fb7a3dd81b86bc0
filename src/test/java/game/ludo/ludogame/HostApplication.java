/*
 * A test application that creates and attaches every content provider the package declares, before
 * MyApplication's own onCreate runs.
 */
package game.ludo.ludogame;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app under Robolectric (robolectric.properties names it). Robolectric's runner starts none
 * of the manifest's content providers, which the system starts before the application's
 * onCreate; this starts them (Picasso's gives Picasso.get() its context), then the app.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            // With no providers this array is null, and the resulting NullPointerException is
            // rethrown as IllegalStateException, like any reflection failure.
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
