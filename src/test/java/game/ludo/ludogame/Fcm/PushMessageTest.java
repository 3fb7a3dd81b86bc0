/*
 * Delivers Firebase messages built from key and value strings straight to
 * FirebaseMessagingServiceClass and checks the one notification it posts. The checks cover the
 * channel, title, text and the intent a tap opens, plus the app version that a message titled 1
 * stores. deliver() starts the service, calls onMessageReceived and then waits for the
 * notification, because picture loading makes posting asynchronous.
 */
package game.ludo.ludogame.Fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import game.ludo.ludogame.LudoMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Takes alternating keys and values, so ("title", "New board") yields one string entry. An odd
     * count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private static Notification deliver(RemoteMessage message) throws InterruptedException {
        // The system holds a running service; Picasso holds its targets only weakly.
        FirebaseMessagingServiceClass service = Robolectric.setupService(FirebaseMessagingServiceClass.class);
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Pictures load on Picasso's threads and come back through the main looper.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Keeps the service reachable until the wait ends. Without it the local could count as
        // dead once onMessageReceived returns, and the service could be collected mid-load.
        java.lang.ref.Reference.reachabilityFence(service);
        // Each test begins with no notifications, so a count of exactly one means this message
        // posted it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertTrue(manager.getNotificationChannel("LUDOGAME_CHANNEL") != null);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aMessageIsNotifiedAndItsTapOpensTheHub() throws Exception {
        Notification notification = deliver(message("title", "New board", "msg", "Play now"));
        assertEquals("LUDOGAME_CHANNEL", notification.getChannelId());
        assertEquals("New board", shadowOf(notification).getContentTitle().toString());
        assertEquals("Play now", shadowOf(notification).getContentText().toString());
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, so the
        // checks see what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LudoMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("New board", tap.getStringExtra("title"));
    }

    @Test
    public void aMessageWithALinkOpensTheLinkWithItsPictures() throws Exception {
        tmdb.PeopleServer.start();
        Notification notification = deliver(message("title", "Try this", "msg", "A new game",
                "iconimage", "http://image.tmdb.org/t/p/w185/p1001.png", "image", "https://image.tmdb.org/t/p/original/p1002.png",
                "appurl", "https://play.google.com/store/apps/details?id=game.ludo.other"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // With an appurl, the tap views that URL instead of opening the hub.
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=game.ludo.other", tap.getDataString());
    }

    @Test
    public void aMessageTitledOneStoresTheAppVersion() throws Exception {
        // Title "1" makes the msg text the version number, so "7" is stored as the int 7. getInt's
        // default of 0 shows when nothing was stored.
        deliver(message("title", "1", "msg", "7"));
        assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("ludo_pref", 0).getInt("appversion", 0));
    }
}
