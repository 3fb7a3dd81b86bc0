/*
 * Started service that runs one CountDownTimer for the reward wait and reports it through
 * broadcasts limited to this package. Every start first cancels the running timer. It then either
 * stops for the "stop timer" action or begins a countdown of a full WAIT, or of the remainder
 * worked out from a saved "timertime" and "passedtime".
 */
package game.ludo.ludogame.rummy.rummyhelper;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * The wait until the next reward: counts down and broadcasts "com.entertainex.rummy.countdown_br"
 * with "timer" (still waiting) and "countdown" (ms left) every second, then once with timer false.
 * A "stop timer" start stops it; the next start goes on from what the menu saved when it closed.
 */
public class RummyTimerService extends Service {
    public static final String COUNTDOWN_BR = "com.entertainex.rummy.countdown_br";
    /**
     * One hour in milliseconds.
     */
    public static final long WAIT = 60 * 60 * 1000L;
    public CountDownTimer countDownTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling first means repeated starts never leave two timers broadcasting.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (intent != null && "stop timer".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        SharedPrefHelper dataProcessor = new SharedPrefHelper(this);
        long left = WAIT;
        if (dataProcessor.prefs.contains("timertime")) {
            // Example: "passedtime" 600000 saved 240000 ms ago leaves 360000; both keys are then
            // removed, so the following start waits a full WAIT.
            left = dataProcessor.getLongValue("passedtime") - (System.currentTimeMillis() - dataProcessor.getLongValue("timertime"));
            dataProcessor.prefs.edit().remove("timertime").remove("passedtime").apply();
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send(true, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                send(false, 0);
                stopSelf();
            }
        }.start();
        // START_NOT_STICKY: the system does not restart the service after killing the process, so
        // the countdown is lost unless the menu saved it.
        return START_NOT_STICKY;
    }

    public void send(boolean timer, long countdown) {
        // setPackage restricts delivery to this app's own receivers.
        sendBroadcast(new Intent(COUNTDOWN_BR).setPackage(getPackageName()).putExtra("timer", timer).putExtra("countdown", countdown));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
