/*
 * Covers the hub and the game screens. The hub sends a first run to the privacy policy, which
 * needs its box ticked before it records acceptance and returns. In GameActivity and
 * MultiPlayerGameActivity, Back leads through the interstitial to the exit dialog, whose cancel,
 * rate and exit buttons are each checked. InterstitialAd's static loadsFail and showsFail flags
 * force failures, and @After resets them. Two launches of LudoHomePage check that MyApplication's
 * AppOpenManager fetches an app-open ad and then uses it.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import game.ludo.ludogame.Fcm.PrivacyPolicyActivity;
import game.ludo.ludogame.helper.AppOpenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LudoHubTest {

    @Test
    public void firstRunGoesThroughThePrivacyPolicyOnce() {
        LudoMainActivity hub = Robolectric.buildActivity(LudoMainActivity.class).setup().get();
        // With no acceptance stored, the hub starts the policy screen and finishes itself.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hub.isFinishing());

        // Starts the policy screen with the exact intent the hub sent.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        policy.findViewById(R.id.btnAccept).performClick();
        assertEquals("Please Accept Privacy Policy ", ShadowToast.getTextOfLatestToast());
        // Unticked, the button only shows a toast and starts nothing.
        assertNull(shadowOf(policy).getNextStartedActivity());

        ((CheckBox) policy.findViewById(R.id.cbAccept)).setChecked(true);
        policy.findViewById(R.id.btnAccept).performClick();
        assertEquals("accept", policy.getSharedPreferences("ludo_pref", 0).getString("ppdialog", null));
        assertEquals(LudoMainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());

        LudoMainActivity again = Robolectric.buildActivity(LudoMainActivity.class).setup().get();
        // The stored acceptance now keeps the hub open with no redirect.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.findViewById(R.id.btnPlayFriends).isShown());
    }

    @Test
    public void gameScreensLeadFromBackThroughTheAdToTheExitDialog() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{GameActivity.class, MultiPlayerGameActivity.class}) {
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), activity.isFinishing());

            // The same activity is reused for all three buttons, because only exit finishes it.
            Dialog dialog = back(activity);
            dialog.findViewById(R.id.btncancel).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());

            dialog = back(activity);
            dialog.findViewById(R.id.btnrate).performClick();
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            // The rate button opens this package's store page.
            assertEquals("https://play.google.com/store/apps/details?id=game.ludo.ludogame", rate.getDataString());

            back(activity).findViewById(R.id.btnexit).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** With no interstitial to load, a game screen stays open, with no dialog until Back; one that fails to show leads on to the dialog. */
    @Test
    public void gameScreensStayOpenWhenTheirAdFailsToLoadOrToShow() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{GameActivity.class, MultiPlayerGameActivity.class}) {
            // Set per screen because the second half of the loop clears it.
            InterstitialAd.loadsFail = true;
            ShadowDialog.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            // Before Back, no dialog has been shown.
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
            back(activity).findViewById(R.id.btncancel).performClick();

            InterstitialAd.loadsFail = false;
            // A fresh activity loads its ad, but showing fails, and Back must still reach the
            // dialog.
            InterstitialAd.showsFail = true;
            activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            back(activity).findViewById(R.id.btnexit).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            InterstitialAd.showsFail = false;
        }
    }

    @After
    public void adsLoadAndShowAgain() {
        // Runs even when an assertion fails mid-loop, so both flags are always restored.
        InterstitialAd.loadsFail = false;
        InterstitialAd.showsFail = false;
    }

    /** A start with no app-open ad at hand fetches one; the next start shows it; after it is closed, the same again. */
    @Test
    public void anAppOpenAdIsFetchedAndShownAgainAfterTheFirstIsClosed() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // A second round checks that closing the shown ad lets the next start fetch again.
        for (int round = 0; round < 2; round++) {
            Robolectric.buildActivity(LudoHomePage.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("round " + round, manager.appOpenAd);
            Robolectric.buildActivity(LudoHomePage.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("round " + round, manager.appOpenAd);
        }
    }

    /** Presses Back, lets the ad (stand-in) show and close, and returns the exit dialog. */
    private static Dialog back(Activity activity) {
        // Clears dialogs from earlier presses so the one returned is new.
        ShadowDialog.reset();
        // Sends the key event itself instead of calling onBackPressed, then idles so the callbacks
        // posted around the ad run before the dialog is read.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
