/*
 * Turns Firebase Cloud Messaging data messages into system notifications and reads an app version
 * number from them. onMessageReceived copies the payload's title, msg, image and appurl into
 * static fields and hands the message to processMessage, which either loads two images with
 * Picasso or falls back to the bundled app icon. Image loading is a chain: iconTarget stores the
 * icon bitmap, then starts the big-picture load into imageTarget, whose callback calls
 * showNotification. The static fields are the state the whole chain reads, so each step sees
 * whatever the latest message wrote.
 */
package game.ludo.ludogame.Fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;
import game.ludo.ludogame.SharedPrefHelper;

import java.util.Map;

public class FirebaseMessagingServiceClass extends FirebaseMessagingService {
    public SharedPrefHelper sharedPrefHelper;
    public static Bitmap bmp1,bmpurl;

    /**
     * Static, so they outlive one message: the Picasso callbacks read title, msg, image and appurl
     * when their loads finish, not when the message arrived.
     */
    public static String image, msg, title,appurl,iconimage;
    public static Bitmap iconBitmap, bitmap;
    public static Bitmap bmp;
    public SharedPreferences prefs;
    public PendingIntent pendingIntent;

    public FirebaseMessagingServiceClass() {

    }

    /**
     * Picasso keeps only a weak reference to a Target, so both targets are held in fields to stay
     * reachable while their loads run.
     */
    public Target iconTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap icon, Picasso.LoadedFrom from) {
            iconBitmap = icon;

            // The second load starts only after the icon arrives, so iconBitmap is already set
            // when imageTarget fires.
            Picasso.get().load(image).into(imageTarget);
        }

        // With an empty failure handler, a failed icon load stops the chain and no notification is
        // posted.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    public Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap picture, Picasso.LoadedFrom from) {

            // picture is the big picture; iconBitmap is the icon that iconTarget stored before
            // starting this load.
            sendNotification(FirebaseMessagingServiceClass.this, title, msg, picture, iconBitmap, appurl);
        }

        // A failed big-picture load likewise posts nothing.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel id must equal the one passed to NotificationCompat.Builder in
        // showNotification, or the notification is not shown on API 26 and later. Creating a
        // channel whose id already exists does not reset its importance.
        NotificationChannel notificationChannel = new NotificationChannel("LUDOGAME_CHANNEL", "LUDOGAME_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setDescription("LUDOGAME_CHANNEL");
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        prefs = getSharedPreferences("ludo_pref", MODE_PRIVATE);
        sharedPrefHelper= new SharedPrefHelper(this);

        // processMessage reads the same keys itself, so the assignments after it repeat what it
        // stored; it also reads iconimage, which these lines do not.
        if (remoteMessage.getData().size() > 0) {
            processMessage(remoteMessage);
            title = remoteMessage.getData().get("title");
            msg = remoteMessage.getData().get("msg");
            image = remoteMessage.getData().get("image");
            appurl = remoteMessage.getData().get("appurl");
        }

        // This branch still reads getData(), not the notification payload; with empty data all
        // four fields become null.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getData().get("title");
            msg = remoteMessage.getData().get("msg");
            image = remoteMessage.getData().get("image");
            appurl = remoteMessage.getData().get("appurl");
        }

        // A title of "1" carries a new app version number in the message body
        if (title!=null && !title.isEmpty() && title.equalsIgnoreCase("1")) {
            // The key is removed from the ludo_pref file before SharedPrefHelper stores the new
            // value as an int.
            if (prefs.contains("appversion")) {
                prefs.edit().remove("appversion").apply();
            }
            // msg must hold a decimal integer for parseInt to succeed, e.g. "12" stores 12.
            sharedPrefHelper.setInt("appversion", Integer.parseInt(msg));
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Runs on every token refresh, so the device is subscribed to topic "all" again under its
        // new token.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

    }

    public final void processMessage(RemoteMessage remoteMessage) {

        Map<String,String> data = remoteMessage.getData();
        title = data.get("title");
        msg = data.get("msg");
        image = data.get("image");
        iconimage = data.get("iconimage");
        appurl = data.get("appurl");

        // Any non-null appurl, even an empty one, takes the image path; showNotification later
        // treats an empty URL like no URL.
        if (appurl != null) {
            // Picasso's into(Target) must be called on the main thread, while onMessageReceived
            // runs on a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    Picasso.get().load(iconimage).into(iconTarget);
                }
            });

        } else {
            // Without an appurl the bundled ludo_icon bitmap serves as both the big picture and
            // the large icon.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ludo_icon);
            bmp = bitmapDrawable.getBitmap();

            showNotification(title, msg, bmp, bmp, "");

        }
    }

    public final void showNotification(String title, String alert, Bitmap bitmap_big_picture, Bitmap icon, String surl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        Intent intent;
        // A non-empty URL opens in whatever app handles ACTION_VIEW for it; otherwise
        // LudoMainActivity opens with the title as an extra.
        if (surl != null && !surl.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(surl));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(this, LudoMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("title", title);
        }
        // Request code 0 is reused for every notification, so FLAG_UPDATE_CURRENT replaces the
        // extras of the previous PendingIntent, and FLAG_ONE_SHOT lets it fire once.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Log.e("TAG", "image bitmap" + bitmap_big_picture);

        Log.d("TAG", "image bitmap" + bitmap_big_picture);

        Log.i("TAG", "image bitmap" + bitmap_big_picture);


        Log.e("TAG", "image url" + icon);

        Log.d("TAG", "image url" + icon);

        Log.i("TAG", "image url" + icon);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "LUDOGAME_CHANNEL")
                .setLights(Color.BLUE, 0, 0).setChannelId("LUDOGAME_CHANNEL")
                .setColor(getResources().getColor(R.color.colorAccent))
                .setSmallIcon(R.drawable.gamepad)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap_big_picture)
                        .bigLargeIcon(icon))
                .setContentTitle(title)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentInfo(alert)
                .setContentText(alert)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Fixed id 1 means each new notification replaces the one still showing.
            mNotificationManager.notify(1, notification);
        }
    }


    /**
     * Static delegate that lets the anonymous imageTarget call showNotification on a given service
     * instance.
     */
    public static void sendNotification(FirebaseMessagingServiceClass firebaseMessagingServiceClass, String title, String alert, Bitmap bitmap_big_picture, Bitmap icon, String surl) {
        firebaseMessagingServiceClass.showNotification(title, alert, bitmap_big_picture, icon, surl);

    }
}
