/*
 * Drives the chronometer1 view across pauses and formats elapsed seconds. gameStop stops the
 * chronometer and returns its base minus the current elapsed-realtime clock, a negative offset.
 * Passing that value back to gameRestart places the base that far before now, so counting resumes
 * where it stopped. formatTime renders seconds as mm:ss or h:mm:ss, and layScreen returns a size
 * figure chosen by screen size class.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import game.ludo.ludogame.R;

public class GameTimer {
    public void gameRestart(Context context, long base)
    {
        // The context must be an Activity, or the cast throws.
        Chronometer chronometer =(Chronometer)((Activity) context).findViewById(R.id.chronometer1);
        if(chronometer != null)
        {
            chronometer.setVisibility(View.GONE);
            //reiniciar el cronometro
            chronometer.setBase(SystemClock.elapsedRealtime() + base);
            chronometer.start();
        }
    }
    public long gameStop(Context context)
    {
        Chronometer chronometer=(Chronometer)((Activity) context).findViewById(R.id.chronometer1);
        // With no chronometer in the layout, the returned offset is 0, and a restart with it
        // starts from zero.
        if(chronometer == null) return 0;
        chronometer.stop();
        return chronometer.getBase() - SystemClock.elapsedRealtime();
    }
    public String formatTime (long encurso)
    {
        String text = "";
        String hourMinutesPad = "";

        // encurso is taken as seconds and the division is truncated back to int. For example, 125
        // gives 2 minutes and 5 seconds, shown as 02:05.
        int totalMinutes = (int)((float)(int)encurso/60);
        int secondsPart = (int)encurso%60;

        String minutesPad = "";
        String secondsSep = ":";
        String hourSecondsSep = ":";
        if(totalMinutes < 10) minutesPad = "0";
        if(secondsPart < 10) secondsSep = ":0";

        if(totalMinutes < 60)
        {
            text = minutesPad + String.valueOf(totalMinutes) + secondsSep + String.valueOf(secondsPart);
        }
        else
        {
            int minutos=0;
            // Example: 3725 seconds gives 62 minutes, so 1 hour and 2 minutes, shown as 1:02:05,
            // with the hour never padded.
            int horas = (int)((float)totalMinutes/60);
            minutos=totalMinutes%60;
            if(minutos < 10) hourMinutesPad = "0";
            if(secondsPart < 10) hourSecondsSep = ":0";
            text = String.valueOf(horas) + ":" +  hourMinutesPad + String.valueOf(minutos) + hourSecondsSep + String.valueOf(secondsPart);
        }
        return text;
    }

    /**
     * When turno is 1 the width figure is returned, and for any other value the height figure.
     * Large screens give 22/18, extra-large 34/30, and every other size 18/14.
     */
    public int layScreen(Context context, int turno)
    {
        int normalWidth=0;
        int normalHeight=0;
        int layout1 = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (layout1 == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            normalWidth =22;
            normalHeight=18;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            normalWidth =34;
            normalHeight=30;
        } else {
            normalWidth =18;
            normalHeight=14;
        }
        if(turno == 1) return  normalWidth;
        else return normalHeight;
    }
}
