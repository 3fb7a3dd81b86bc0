/*
 * Drives the rummy menu and the screens it opens under Robolectric, on a fixed 360 by 640 dp
 * screen with native graphics, so views are laid out and drawn and screenshots can be taken. Each
 * test builds a fresh activity through setup(), clicks or touches its views, and checks the
 * intents started, the dialogs and toasts shown, the preferences saved and the view state that
 * result. Queued main-thread work runs only when a test idles the main looper or advances its
 * clock, and a few steps also wait in real time. The "rummy_prefs" store is seeded and read
 * directly to set up and verify state.
 */
package game.ludo.ludogame.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import game.ludo.ludogame.AppStartTest;
import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.rummyhelper.RummyConstants;
import game.ludo.ludogame.rummy.rummyhelper.RummyTimerService;

/**
 * The rummy menu's jobs: the hub's button to it, the header, links and dialogs, the profile, the
 * reward points and the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RummyMenuTest {
    /**
     * The application context shared with the activities under test; preferences opened through it
     * are the same stores the activities use.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store the menu reads "coins" from and the profile screen writes "playername" and
     * "playerimg" to, as the assertions below show.
     */
    final SharedPreferences prefs = context.getSharedPreferences("rummy_prefs", Context.MODE_PRIVATE);

    /**
     * Runs every task already due on the main looper without moving its clock, so posted clicks,
     * callbacks and dialog work take effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a new menu activity that setup() has taken through create, start and resume, ready
     * for clicks; each call yields a separate instance.
     */
    RummyMainActivity menu() {
        return Robolectric.buildActivity(RummyMainActivity.class).setup().get();
    }

    /**
     * The hub's rummy button must start the menu; the check reads the class of the next started
     * intent's component instead of running that activity.
     */
    @Test
    public void hubButtonOpensTheMenu() {
        context.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE).edit().putString("ppdialog", "accept").commit();
        LudoMainActivity hub = Robolectric.buildActivity(LudoMainActivity.class).setup().get();
        hub.findViewById(R.id.btnRummy).performClick();
        assertEquals(RummyMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the menu from its first frame: the default name and picture, the points taken from
     * coins, the intro, then each header link, both dialogs and the back key.
     */
    @Test
    public void menuShowsThePlayerPointsAndBannerAndOpensLinksAndDialogs() throws Exception {
        prefs.edit().putLong("coins", 500).commit();
        RummyMainActivity menu = menu();
        assertEquals("Guest", ((TextView) menu.findViewById(R.id.txtname)).getText().toString());
        assertNotNull(((ImageView) menu.findViewById(R.id.imgprofile)).getDrawable());
        // Advances the looper clock by six seconds so that delayed tasks due by then run; the
        // points label and the llReal row are checked only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("500", ((TextView) menu.findViewById(R.id.txtpoints)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llReal).getVisibility());
        // The intro ends with the menu's buttons shown.
        Thread.sleep(5500);
        // After a 5.5-second real-time wait the looper is drained, and jogar must then be shown on
        // screen (isShown also checks its ancestors), not merely marked visible.
        idle();
        assertTrue(menu.findViewById(R.id.jogar).isShown());
        AppStartTest.screenshot(menu, "rummy_menu");

        // Share goes through a chooser: the started intent carries the actual share intent in
        // EXTRA_INTENT, and that intent's text must end with the app's store id.
        menu.findViewById(R.id.shrebtn).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=game.ludo.ludogame"));
        menu.findViewById(R.id.ratebtn).performClick();
        // Rate opens the full Google Play URL as the intent's data, while More opens whatever link
        // the moreapp string holds.
        assertEquals("https://play.google.com/store/apps/details?id=game.ludo.ludogame", shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.morebtn).performClick();
        assertEquals(menu.getString(R.string.moreapp), shadowOf(menu).getNextStartedActivity().getDataString());

        // ShadowDialog.getLatestDialog returns the most recently shown dialog, so each dialog is
        // fetched right after the click that opens it; the how-to text must start with "Indian
        // Rummy" and its OK button must dismiss it.
        menu.findViewById(R.id.infobtn).performClick();
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) howTo.findViewById(R.id.txthowtoplay)).getText().toString().startsWith("Indian Rummy"));
        howTo.findViewById(R.id.btnok).performClick();
        assertFalse(howTo.isShowing());
        // The ranking dialog must open showing and close from its own rank_fechar button.
        menu.findViewById(R.id.ranking).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking.isShowing());
        ranking.findViewById(R.id.rank_fechar).performClick();
        assertFalse(ranking.isShowing());

        // Back both starts the hub and finishes the menu; both checks must hold.
        menu.onBackPressed();
        assertEquals(LudoMainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    /**
     * Covers the profile round trip: the menu starts the profile screen, the screen rejects a
     * blank name, takes a picked picture, saves, and its result intent is fed back to the menu.
     */
    @Test
    public void profileSavesNameAndPictureForTheMenu() throws Exception {
        RummyMainActivity menu = menu();
        menu.findViewById(R.id.layprofile).performClick();
        // The intent that opens the profile is kept: it builds the profile activity and is later
        // the request the menu receives a result for.
        Intent open = shadowOf(menu).getNextStartedActivity();
        PlayerRummyProfile profile = Robolectric.buildActivity(PlayerRummyProfile.class, open).setup().get();
        ((EditText) profile.findViewById(R.id.txtentername)).setText("  ");
        // A name of two spaces is refused with a toast, so whitespace alone does not count as a
        // name.
        profile.findViewById(R.id.imgbtnsubmit).performClick();
        assertEquals("Please Enter Proper Details", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.imgaddprof).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 by 30 PNG is encoded in memory and served by the shadow content resolver under a
        // content URI, so the profile can open and decode it as it would a real picked image.
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(context.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as its data to the profile, as a returning picker would.
        shadowOf(profile).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        ((EditText) profile.findViewById(R.id.txtentername)).setText("Asha");
        profile.findViewById(R.id.imgbtnsubmit).performClick();
        // With a picture and a real name, submit saves both and finishes; the stored playerimg
        // must be a path to an existing file, which the content URI string itself would not be.
        assertTrue(profile.isFinishing());
        assertEquals("Asha", prefs.getString("playername", null));
        assertTrue(new java.io.File(prefs.getString("playerimg", "")).exists());

        // The guest drawable is captured before the result arrives so that it can be compared by
        // identity afterwards.
        Object guest = ((ImageView) menu.findViewById(R.id.imgprofile)).getDrawable();
        // The profile's own result intent is delivered under the original request; the menu must
        // then show the saved name and hold a different drawable object.
        shadowOf(menu).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        assertEquals("Asha", ((TextView) menu.findViewById(R.id.txtname)).getText().toString());
        Object picture = ((ImageView) menu.findViewById(R.id.imgprofile)).getDrawable();
        assertNotNull(picture);
        assertNotSame(guest, picture);
    }

    /**
     * The plus button grants 100 coins, counts one ad and starts a one-hour wait run by
     * RummyTimerService; a second press during the wait is refused, and the wait carries on after
     * the menu is destroyed and rebuilt.
     */
    @Test
    public void plusShowsARewardedAdThenTheWaitForTheNext() {
        ActivityController<RummyMainActivity> controller = Robolectric.buildActivity(RummyMainActivity.class).setup();
        RummyMainActivity menu = controller.get();
        // adcounts is a static counter, so its value is recorded first and the test checks an
        // increase of one rather than an absolute number.
        int ads = RummyConstants.adcounts;
        menu.findViewById(R.id.btnplus).performClick();
        idle();
        assertEquals(100, prefs.getLong("coins", 0));
        assertEquals(ads + 1, RummyConstants.adcounts);
        // The menu only requests the service; the test takes that start intent and runs the
        // service itself with startId 1.
        Intent wait = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RummyTimerService.class.getName(), wait.getComponent().getClassName());
        Robolectric.buildService(RummyTimerService.class, wait).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView timer = menu.findViewById(R.id.textTimer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Two seconds of looper time after the start, the label reads just under an hour, for
        // example "0:59:58 hrs left for next reward points", which the pattern allows.
        assertTrue(timer.getText().toString().matches("0:59:5\\d hrs left for next reward points"));
        menu.findViewById(R.id.btnplus).performClick();
        assertEquals("Wait For A While", ShadowToast.getTextOfLatestToast());
        // Closed and opened again, the menu goes on with the wait.
        controller.pause().stop().destroy();
        // Destroying the menu starts the service with the "stop timer" action.
        assertEquals("stop timer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        menu = menu();
        // The rebuilt menu requests the service again, and once that request runs with startId 2
        // the label counts down again; the text is passed as the failure message.
        wait = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(RummyTimerService.class, wait).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        timer = menu.findViewById(R.id.textTimer);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("0:59:5"));
        // An hour of looper time ends the wait, and the label is then GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(View.GONE, timer.getVisibility());
    }

    /**
     * The online waiting screen, given a bet of 50 under "apostas", must stay open; its invite
     * control, driven by a down and an up touch through the window, opens a dialog whose invite
     * text carries the bet.
     */
    @Test
    public void waitingScreenStaysOpenAndOffersTheInvite() throws Exception {
        RummyModo_online waiting = Robolectric.buildActivity(RummyModo_online.class, new Intent().putExtra("apostas", 50)).setup().get();
        idle();
        assertFalse(waiting.isFinishing());
        View invite = waiting.findViewById(R.id.espera_convidar);
        RummyTableTest.touch(invite, MotionEvent.ACTION_DOWN, 0, 0);
        RummyTableTest.touch(invite, MotionEvent.ACTION_UP, 0, 0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The spaces around 50 keep the check from matching other numbers that contain 50.
        assertTrue(((EditText) dialog.findViewById(R.id.convidar_edit)).getText().toString().contains(" 50 "));
        AppStartTest.screenshot(waiting, dialog.getWindow().getDecorView(), "rummy_waiting");
    }

    /** The first view of the given type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first with the parent before its children, so a matching root wins over any
        // descendant.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition skips the loop at once for leaf views;
        // children are searched in index order and the first hit is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing in the subtree has the type.
        return null;
    }

    /**
     * The tutorial dialog pages forward with its positive button and back with its neutral one;
     * four pages are walked, the last labelled Ready and without the video, and pressing next
     * there closes the dialog.
     */
    @Test
    public void tutorialPagesNextPreviousReady() {
        RummyMainActivity menu = menu();
        // Two literal resource ids are pinned to these entry names, so a change in resource
        // numbering fails here.
        assertEquals("rummy_tutorial1", context.getResources().getResourceEntryName(2131689485));
        assertEquals("rummy_tutorial3", context.getResources().getResourceEntryName(2131689487));
        menu.findViewById(R.id.tutorialRummy).performClick();
        AlertDialog tutorial = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Button next = tutorial.getButton(AlertDialog.BUTTON_POSITIVE);
        Button previous = tutorial.getButton(AlertDialog.BUTTON_NEUTRAL);
        VideoView video = find(tutorial.getWindow().getDecorView(), VideoView.class);
        // On page 1 previous is INVISIBLE, keeping its space in the button row, and the video is
        // shown.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        next.performClick();
        next.performClick();
        // Two presses of next reach page 3, where previous is visible.
        assertEquals(View.VISIBLE, previous.getVisibility());
        next.performClick();
        // Page 4 is the last page: next reads Ready and the video is GONE.
        assertEquals("Ready", next.getText().toString());
        assertEquals(View.GONE, video.getVisibility());
        previous.performClick();
        // Going back to page 3 restores the Next label and the video.
        assertEquals("Next", next.getText().toString());
        assertEquals(View.VISIBLE, video.getVisibility());
        next.performClick();
        next.performClick();
        // Next to page 4, then Ready, dismisses the dialog.
        assertFalse(tutorial.isShowing());
    }
}
