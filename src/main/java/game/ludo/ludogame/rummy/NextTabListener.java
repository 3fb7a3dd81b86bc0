/*
 * Handles the tutorial Next button after a step back. It asks TutorialRummy for the following tab
 * through the shared PreviousTabListener, turns the button into Ready when setTab returns true,
 * advances tutoindex and reveals Previous.
 */
package game.ludo.ludogame.rummy;

import android.app.AlertDialog;
import android.view.View;

public class NextTabListener implements View.OnClickListener {

    public final PreviousTabListener previous;

    public NextTabListener(PreviousTabListener previousTabListener) {
        previous = previousTabListener;
    }

    @Override
    public void onClick(View v) {
        if (previous.rummy.setTab(previous.activity.tutoindex + 1)) {
            previous.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ReadyDismissListener(this));
            previous.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Ready");
        }
        ++previous.activity.tutoindex;
        previous.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
    }
}
