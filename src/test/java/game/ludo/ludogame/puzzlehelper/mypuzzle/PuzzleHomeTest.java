/*
 * Drives the start menu and the puzzle home screen under Robolectric by clicking buttons and
 * checking which intent each click queues on the activity's shadow. Each test builds a fresh
 * activity and pops the queued intents in click order, so each assertion reads the intent from the
 * click just before it. The settings tests reach their sheets through the application shadow's
 * latest popup window. They then read back what was written to the "MisPreferencias" shared
 * preferences. The helpers click, popup and shows let tests tap through real touch dispatch and
 * compare drawables by their shared constant state.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import game.ludo.ludogame.AppStartTest;
import game.ludo.ludogame.LudoHomePage;
import game.ludo.ludogame.LudoMainActivity;
import game.ludo.ludogame.R;
import game.ludo.ludogame.puzzlehelper.screens.CharListPuzzleActivity;
import game.ludo.ludogame.puzzlehelper.screens.OfflinePuzzleList;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The start menu and the puzzle home: where each button leads, and the settings popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PuzzleHomeTest {

    @Test
    public void startMenuOpensThePuzzleAndTheLudoHub() {
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners exist before the first click.
        LudoHomePage menu = Robolectric.buildActivity(LudoHomePage.class).setup().get();
        menu.findViewById(R.id.btnpuzzle).performClick();
        // getNextStartedActivity removes the intent it returns, so the assertion after the second
        // click sees only that click's intent.
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btnLudo).performClick();
        assertEquals(LudoMainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndIntents() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs posted layout work first, so the screenshot shows a laid-out
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.screenshot(home, "puzzle_home");
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.layplay).performClick();
        assertEquals(CharListPuzzleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layoffline).performClick();
        assertEquals(OfflinePuzzleList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.laymoreapp).performClick();
        // The more-apps intent carries the moreapp string resource as its data, so the test
        // compares it with that resource rather than a fixed text.
        assertEquals(home.getString(R.string.moreapp), shadow.getNextStartedActivity().getDataString());
        home.findViewById(R.id.layShareApp).performClick();
        // Sharing goes through a chooser intent, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=game.ludo.ludogame"));
        home.findViewById(R.id.layRateApp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=game.ludo.ludogame", shadow.getNextStartedActivity().getDataString());
        // Back on this screen both starts the main Ludo activity and finishes the home activity,
        // and both effects are checked.
        home.onBackPressed();
        assertEquals(LudoMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsPopupStoresCountStyleLockOrderAndSound() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.laysetting).performClick();
        // The settings sheet is a PopupWindow outside the activity's layout, so it is found as the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ((SeekBar) sheet.findViewById(R.id.seekBar1)).setProgress(3);
        // Seek bar progress 3 shows 16 pieces in the label, and that same 16 is what ends up
        // stored and in imageSelection.
        assertEquals("16", ((TextView) sheet.findViewById(R.id.textView2)).getText().toString());
        // Each view here is tapped once, so every expected value below is the result of a single
        // step or toggle.
        sheet.findViewById(R.id.estilo_pieza).performClick();
        sheet.findViewById(R.id.ajuste).performClick();
        sheet.findViewById(R.id.ordenar).performClick();
        sheet.findViewById(R.id.sonido).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.screenshot(home, sheet.getRootView(), "puzzle_home_settings");
        // The stored values are checked only after the sheet's back button has been tapped.
        sheet.findViewById(R.id.imgBack).performClick();
        SharedPreferences prefs = home.getSharedPreferences("MisPreferencias", 0);
        // Each getInt fallback differs from the expected value, so a pass proves the key was
        // actually written rather than absent.
        assertEquals(16, prefs.getInt("num_piezas", 0));
        assertEquals(1, prefs.getInt("estilo_pieza", 0));
        assertEquals(1, prefs.getInt("num_ajuste", 0));
        assertEquals(0, prefs.getInt("num_ordenar", 1));
        assertEquals(0, prefs.getInt("num_sonido", 1));
        // The piece count reaches the activity's own imageSelection as well as the preferences.
        assertEquals(16, home.imageSelection.nro_piezas);
    }

    /** A tap on the middle of v through its window, as a finger would. */
    static void click(View v) {
        // getLocationInWindow gives window coordinates, the same space the root view uses when it
        // routes the events.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the events through the root view makes the framework hit-test them, so the tap
        // reaches whichever view lies under that point. The down and up are 10 ms apart.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets work that the click handlers post to the looper finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs pending main-looper work so that a popup shown just before is registered, then returns
     * the latest popup's content view.
     */
    static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean shows(Drawable drawable, int id) {
        // Drawables loaded from the same resource share one constant state, so equal states mean
        // the view shows that resource. A null drawable gives false.
        return drawable != null && drawable.getConstantState() == ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), id).getConstantState();
    }

    @Test
    public void stylePickersShowTheSavedStyleAndStepThroughEveryPicturedStyle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SharedPreferences prefs = home.getSharedPreferences("MisPreferencias", 0);
        // commit writes synchronously, so the popup finds style 3 and order 0 when it opens.
        prefs.edit().putInt("estilo_pieza", 3).putInt("num_ordenar", 0).commit();
        click(home.findViewById(R.id.laysetting));
        ImageView style = popup().findViewById(R.id.estilo_pieza);
        assertTrue(shows(style.getDrawable(), R.drawable.estilo3));
        // The piece-style picker steps 3 to 4, then wraps to 0 after the last style. The fallback
        // 1 at the second check proves the 0 was stored.
        click(style);
        assertEquals(4, prefs.getInt("estilo_pieza", 0));
        assertTrue(shows(style.getDrawable(), R.drawable.estilo4));
        click(style);
        assertEquals(0, prefs.getInt("estilo_pieza", 1));

        // The settings sheet of the side menu steps the same way, and shows the saved order.
        prefs.edit().putInt("estilo_pieza", 1).commit();
        // The side-menu sheet is built directly, with a null first argument and a 360 by 640 size
        // that matches the configured screen.
        new DrawerSetting().createDrawerGameSetting(null, home, 360, 640);
        View sheet = popup();
        style = sheet.findViewById(R.id.estilo_pieza);
        assertTrue(shows(style.getDrawable(), R.drawable.estilo1));
        click(style);
        // Starting from style 1, this picker's next style is 3, so style 2 is passed over.
        assertEquals(3, prefs.getInt("estilo_pieza", 0));
        assertTrue(shows(style.getDrawable(), R.drawable.estilo3));
        View order = sheet.findViewById(R.id.ordenar);
        // A saved order of 0 shows the white background. One tap stores 1 and switches the view to
        // the round background.
        assertTrue(shows(order.getBackground(), R.drawable.white_button));
        click(order);
        assertEquals(1, prefs.getInt("num_ordenar", 0));
        assertTrue(shows(order.getBackground(), R.drawable.round_button));
    }

    @Test
    public void sideMenuRateButtonOpensTheStorePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The side menu's rows are found by the plain ids 3 and 4.
        new DrawerSetting().drawerMenu(null, home, 360, 640);
        View menu = popup();
        click(menu.findViewById(3));
        // Row 3 starts no activity, while row 4 opens the store page through a market-scheme URI.
        assertNull(shadowOf(home).getNextStartedActivity());
        click(menu.findViewById(4));
        assertEquals("market://details?id=game.ludo.ludogame", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
