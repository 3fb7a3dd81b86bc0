/*
 * Handles the tutorial Previous button. It shows the tab before activity.tutoindex, lowers the
 * index, and hides itself when that lands on tab 0. It then resets the positive button to Next
 * with a new NextTabListener, which undoes any Ready state.
 */
package game.ludo.ludogame.rummy;

import android.app.AlertDialog;
import android.view.View;

import galvenix.TutorialRummy;

public class PreviousTabListener implements View.OnClickListener {

    public final RummyMainActivity activity;
    public final AlertDialog dialog;
    public final TutorialRummy rummy;

    public PreviousTabListener(RummyMainActivity rummyMainActivity, AlertDialog alertDialog, TutorialRummy tutorialRummy) {
        activity = rummyMainActivity;
        dialog = alertDialog;
        rummy = tutorialRummy;
    }

    @Override
    public void onClick(View v) {
        if (activity.tutoindex - 1 == 0) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.INVISIBLE);
        }
        rummy.setTab(activity.tutoindex - 1);
        --activity.tutoindex;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Next");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new NextTabListener(this));
    }
}
