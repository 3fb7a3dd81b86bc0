/*
 * Exercises the online picker flow end to end. SelectRandomPlayers draws people, SelectCelebrity
 * lists them for choosing, and MarkerDoneActivity turns the picks into marker pictures and then
 * starts the board. The screens share state through static Constants lists and the ludo_pref
 * players entry, and setUp empties the Constants lists so each test starts without picks. Loads
 * finish on background threads, so waitFor alternates real sleeps with simulated looper time until
 * a condition holds. serverDown sends the server's host to a dead proxy, and tearDown restores the
 * default selector so later tests reach the server again.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.pojo.Result;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online player picker: random or chosen people from the people server, then their markers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LudoPickerTest {
    /**
     * Captured when the test instance is built, before any test replaces the default, so tearDown
     * and the fallback in serverDown get the real selector.
     */
    private final ProxySelector realProxySelector = ProxySelector.getDefault();

    @Before
    public void setUp() {
        // Started before every test, since each test builds screens that load from it as soon as
        // they are set up.
        tmdb.PeopleServer.start();
        // The picker keeps picks, pictures and paging state in static Constants fields that
        // survive between tests; clearing them stops one test's picks or a leftover searching flag
        // from changing the next test.
        Constants.celebplayer.clear();
        Constants.imgplayers.clear();
        Constants.onLoad = false;
        Constants.searching = false;
        Constants.totalpages = 0;
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(realProxySelector);
    }

    /** Runs the main looper in steps of simulated time until the condition holds (400 steps at most). */
    static void waitFor(BooleanSupplier condition) {
        // At most 400 steps of 100 ms simulated time with 10 ms real sleeps, so background threads
        // get wall time and their posted results get looper time; the condition is checked before
        // each step, so one that already holds costs nothing.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that only turned true on the last step
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Every call to the people server fails as if it were down (a proxy nobody listens on). */
    void serverDown() {
        // Requests for the people server's host go through an HTTP proxy on local port 9, where
        // the connection fails; every other host keeps the real selector's answer, so only that
        // server looks down.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return !"api.themoviedb.org".equals(uri.getHost()) ? realProxySelector.select(uri)
                        : Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Nothing to record here, because select returns the same dead proxy on every call.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    static SelectRandomPlayers openRandom(int players, String from) {
        // The seat count is read from the static field, not from the intent, so it must be set
        // before the activity is built.
        Constants.totalplayers = players;
        return Robolectric.buildActivity(SelectRandomPlayers.class, new Intent().putExtra("from", from)).setup().get();
    }

    static SelectCelebrity openCelebrity(int players, String from) {
        Constants.totalplayers = players;
        Intent intent = new Intent().putExtra("nplayers", players).putExtra("from", from);
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class, intent).setup().get();
        // Returns only once the first page of 20 is in and the progress dialog has closed, so
        // callers start from a loaded list.
        waitFor(() -> screen.popularResults.size() == 20 && !screen.progressDialog.isShowing());
        return screen;
    }

    static SelectCelebrity.MovieAdapter.ViewHolder cell(SelectCelebrity screen, int position) {
        // The first idle lets pending layout run; the second lays out the row scrolled to, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. Fetch
        // holders fresh after each scroll, since a recycled holder may show another position.
        shadowOf(Looper.getMainLooper()).idle();
        screen.reccountry.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (SelectCelebrity.MovieAdapter.ViewHolder) screen.reccountry.findViewHolderForAdapterPosition(position);
    }

    /** A finger's tap on the middle of the view, through its window. */
    static void tap(View view) {
        // Goes through the window's touch dispatch at the view's centre, as a finger does, unlike
        // performClick, which calls the click listener directly.
        LudoBoardTest.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so any start the last action posted has happened; returns null when nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void randomPlayersAreDrawnShownOneByOneAndPlayOpensTheMarkers() {
        SelectRandomPlayers screen = openRandom(2, "LUDOTWO");
        // Play pressed before the draw finishes only shows the toast and starts nothing.
        screen.imgbtnplay.performClick();
        assertEquals("Let Us Arrange players for you", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        // The first picture arriving as a RoundedBitmapDrawable shows the draw has come back,
        // while istimerrunning stays true until the later pictures are shown.
        waitFor(() -> screen.imgplayer1.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(SelectRandomPlayers.istimerrunning);
        waitFor(() -> !SelectRandomPlayers.istimerrunning);
        assertTrue(screen.imgplayer2.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llReal).getVisibility());
        assertEquals(View.GONE, screen.relplayer3.getVisibility());

        screen.imgbtnplay.performClick();
        Intent markers = next(screen);
        assertEquals(MarkerDoneActivity.class.getName(), markers.getComponent().getClassName());
        // LUDOTWO is a friends mode, so comp must be false; the default of true proves the extra
        // was actually set.
        assertFalse(markers.getBooleanExtra("comp", true));
        // The drawn people are saved under the players key, which is where the markers screen gets
        // them.
        assertEquals(2, new SharedPrefHelper(screen).getListMovies("players").size());
    }

    /** Four distinct people for four seats; the second visit is locked again until its own draw ends. */
    @Test
    public void randomDrawTakesDistinctPeopleForEverySeatAndRelocksOnTheNextVisit() {
        SelectRandomPlayers first = openRandom(4, "LUDOCOMPFOUR");
        waitFor(() -> !SelectRandomPlayers.istimerrunning);
        // A set of ids catches any person drawn twice: four seats need four distinct ids.
        HashSet<Integer> ids = new HashSet<>();
        for (Result person : Constants.celebplayer) {
            ids.add(person.getId());
        }
        assertEquals(4, ids.size());
        first.imgbtnplay.performClick();
        // LUDOCOMPFOUR is a computer mode, so comp is true; the default of false proves the extra
        // was set.
        assertTrue(next(first).getBooleanExtra("comp", false));

        // a search in the chooser, left with Cancel, does not stop the next draw
        SelectCelebrity chooser = openCelebrity(3, "LUDOTHREE");
        chooser.etSearch.setText("hannah");
        tap(chooser.btnsearch);
        waitFor(() -> !chooser.searchResults.isEmpty() && !chooser.progressDialog.isShowing());
        // Cancel finishes the chooser while its search state is left behind, and the second random
        // visit below must still lock and draw.
        tap(chooser.btncancel);
        assertTrue(chooser.isFinishing());

        SelectRandomPlayers second = openRandom(3, "LUDOTHREE");
        // Play right after opening is refused again, so the lock resets on each visit instead of
        // staying open from the first one.
        second.imgbtnplay.performClick();
        assertNull(next(second));
        assertEquals(View.GONE, second.relplayer4.getVisibility());
        waitFor(() -> !SelectRandomPlayers.istimerrunning);
        // Three seats take exactly three people, with none left over from the four-seat draw.
        assertEquals(3, Constants.celebplayer.size());
        tap(second.imgbtnplay);
        assertEquals(MarkerDoneActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void chosenPlayersFromAFourColumnListThatLoadsMoreSearchesAndClears() {
        // A search in the puzzle leaves the shared flag set; it must not stop this list's paging.
        Constants.searching = true;
        SelectCelebrity screen = openCelebrity(2, "LUDOCOMPTWO");
        // The list lays out in four columns at the configured w360dp width.
        assertEquals(4, ((GridLayoutManager) screen.reccountry.getLayoutManager()).getSpanCount());
        assertEquals(20, screen.reccountry.getAdapter().getItemCount());
        tap(cell(screen, 0).chkCeleb);
        tap(cell(screen, 5).chkCeleb);

        // Scrolling far past the end brings the last row into view, and the wait then expects a
        // second page of 20.
        screen.reccountry.scrollBy(0, 100000);
        waitFor(() -> screen.popularResults.size() == 40 && !screen.progressDialog.isShowing());
        assertEquals(40, screen.reccountry.getAdapter().getItemCount());
        // recycled cells show the picks: the two people picked are ticked and nobody else
        for (int position = 0; position < 40; position++) {
            // Each cell is fetched fresh after scrolling and must be ticked only at positions 0
            // and 5, so a recycled holder that kept another cell's tick fails here.
            assertEquals("cell " + position, position == 0 || position == 5, cell(screen, position).chkCeleb.isChecked());
        }

        EditText search = screen.etSearch;
        search.setText("smith");
        screen.btnsearch.performClick();
        // Waits for the swap to searchAdapter as well as for results, since the results list can
        // fill before the list on screen shows it.
        waitFor(() -> screen.reccountry.getAdapter() == screen.searchAdapter && !screen.searchResults.isEmpty()
                && !screen.progressDialog.isShowing());
        for (Result person : screen.searchResults) {
            assertTrue(person.getName(), person.getName().toLowerCase().contains("smith"));
        }
        // Clear must bring back the popular adapter with a fresh first page of 20 and empty the
        // search box.
        screen.btClear.performClick();
        waitFor(() -> screen.popularResults.size() == 20 && !screen.progressDialog.isShowing());
        assertEquals(screen.popularAdapter, screen.reccountry.getAdapter());
        assertEquals("", search.getText().toString());
        // only the list on screen loads more after the search: the next pages, in order
        screen.reccountry.scrollBy(0, 100000);
        waitFor(() -> screen.popularResults.size() == 40 && !screen.progressDialog.isShowing());
        screen.reccountry.scrollBy(0, 100000);
        waitFor(() -> screen.popularResults.size() == 60 && !screen.progressDialog.isShowing());
        // The ids must run 1000 + n, so a skipped, repeated or out-of-order page fails, and so
        // does a page loaded for the cleared search.
        for (int n = 0; n < 60; n++) {
            assertEquals(1000 + n, (int) screen.popularResults.get(n).getId());
        }

        assertEquals(View.VISIBLE, screen.imgplay2.getVisibility());
        screen.btnok.performClick();
        Intent markers = next(screen);
        assertEquals(MarkerDoneActivity.class.getName(), markers.getComponent().getClassName());
        // LUDOCOMPTWO is a computer mode, so comp is true, and OK also finishes the chooser.
        assertTrue(markers.getBooleanExtra("comp", false));
        assertTrue(screen.isFinishing());
    }

    /** OK needs exactly nplayers: none gives the toast, too few clears; a pick past nplayers is refused. */
    @Test
    public void pickCountsAreEnforcedAndCancelAndBackClearThePicks() {
        SelectCelebrity screen = openCelebrity(3, "LUDOTHREE");
        SharedPreferences prefs = screen.getSharedPreferences("ludo_pref", 0);
        // With no picks, OK shows the toast naming the required count of 3.
        screen.btnok.performClick();
        assertEquals("Please Select 3 Players again from list to play", ShadowToast.getTextOfLatestToast());

        // One pick out of three: OK starts nothing and clears both the picks and the saved players
        // entry.
        cell(screen, 1).chkCeleb.performClick();
        screen.btnok.performClick();
        assertNull(next(screen));
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(prefs.contains("players"));

        // Positions 4 to 7 try four picks; the fourth is refused with a toast and left unticked,
        // so three remain.
        for (int position = 4; position < 8; position++) {
            cell(screen, position).chkCeleb.performClick();
        }
        assertEquals("Already Selected  3 Players", ShadowToast.getTextOfLatestToast());
        assertFalse(cell(screen, 7).chkCeleb.isChecked());
        assertEquals(3, Constants.celebplayer.size());
        // Unticking removes one pick from the static list and from the saved players entry alike.
        cell(screen, 4).chkCeleb.performClick();
        assertEquals(2, Constants.celebplayer.size());
        assertEquals(2, new SharedPrefHelper(screen).getListMovies("players").size());
        assertEquals(View.GONE, screen.imgplay1.getVisibility());

        // Cancel finishes the screen and leaves no picks, in memory or in prefs.
        screen.btncancel.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(prefs.contains("players"));

        SelectCelebrity again = openCelebrity(2, "LUDOTWO");
        cell(again, 2).chkCeleb.performClick();
        // Back clears the pick just made in the same way as Cancel.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(prefs.contains("players"));
    }

    /** Refresh and a short OK untick the search results on screen; a person with no picture can be unticked. */
    @Test
    public void picksClearedOnTheSearchResultsAndAPersonWithoutAPictureUnticked() {
        SelectCelebrity screen = openCelebrity(3, "LUDOTHREE");
        // A person whose profile_path is null goes in at the top, so cell 0 has no picture to
        // load; notifyItemInserted makes the list lay it out.
        screen.popularResults.add(0, new Gson().fromJson("{\"id\":999,\"name\":\"No Picture\",\"profile_path\":null}", Result.class));
        screen.popularAdapter.notifyItemInserted(0);
        tap(cell(screen, 0).chkCeleb);
        assertEquals(View.VISIBLE, screen.imgplay1.getVisibility());
        tap(cell(screen, 0).chkCeleb);
        assertEquals(View.GONE, screen.imgplay1.getVisibility());
        assertTrue(Constants.celebplayer.isEmpty());

        screen.etSearch.setText("smith");
        tap(screen.btnsearch);
        waitFor(() -> !screen.searchResults.isEmpty() && !screen.progressDialog.isShowing());
        tap(cell(screen, 1).chkCeleb);
        // Refresh clears the picks and must also untick the search cell on screen.
        tap(screen.imgrefresh);
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(cell(screen, 1).chkCeleb.isChecked());
        tap(cell(screen, 1).chkCeleb);
        // OK with one pick out of three clears it, and the visible cell's tick has to go too.
        tap(screen.btnok);
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(cell(screen, 1).chkCeleb.isChecked());
    }

    /** With the server down both list screens close their progress dialog and stay usable. */
    @Test
    public void serverDownClosesTheProgressAndTheScreensStayUsable() {
        serverDown();
        Constants.totalplayers = 2;
        // Built directly rather than through openCelebrity, whose wait for 20 results would time
        // out with the server down.
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class,
                new Intent().putExtra("nplayers", 2).putExtra("from", "LUDOTWO")).setup().get();
        // The progress dialog is the latest dialog, so it was shown before the load failed.
        assertSame(screen.progressDialog, ShadowDialog.getLatestDialog());
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals(0, screen.reccountry.getAdapter().getItemCount());
        screen.btnsearch.performClick();
        // The search box is empty, so search only shows the toast.
        assertEquals("Enter Search text", ShadowToast.getTextOfLatestToast());
        screen.btncancel.performClick();
        assertTrue(screen.isFinishing());

        SelectRandomPlayers random = openRandom(2, "LUDOTWO");
        waitFor(() -> !random.progressDialog.isShowing());
        random.imgbtnplay.performClick();
        // With the draw failed, Play keeps refusing, and close still finishes the screen.
        assertEquals("Let Us Arrange players for you", ShadowToast.getTextOfLatestToast());
        assertNull(next(random));
        random.btnclose.performClick();
        assertTrue(random.isFinishing());
    }

    /** The random screen closed before its pictures show: its timers stop, and a later draw that fails does not crash. */
    @Test
    public void randomScreenClosedEarlyStopsItsPictureTimers() {
        Constants.totalplayers = 3;
        // The controller is kept so that the closed activity can be driven through destroy below.
        ActivityController<SelectRandomPlayers> first = Robolectric.buildActivity(SelectRandomPlayers.class,
                new Intent().putExtra("from", "LUDOTHREE")).setup();
        // Waits until all three people are drawn and the seats layout shows, which happens before
        // the delayed pictures arrive.
        waitFor(() -> Constants.celebplayer.size() == 3 && !first.get().progressDialog.isShowing()
                && first.get().findViewById(R.id.llReal).getVisibility() == View.VISIBLE);
        // the second and third pictures come 4 and 6 seconds after the draw
        tap(first.get().btnclose);
        assertTrue(first.get().isFinishing());
        // Takes the finished activity through pause, stop and destroy so that its teardown runs
        // before the later timers would fire.
        first.pause().stop().destroy();

        serverDown();
        SelectRandomPlayers second = openRandom(3, "LUDOTHREE");
        waitFor(() -> !second.progressDialog.isShowing());
        // Seven simulated seconds go past the 4 and 6 second points; if the first screen's timers
        // were still running, its pictures would now be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // With the server down the second draw never completes, so the shared flag stays set and
        // nothing has crashed.
        assertTrue(SelectRandomPlayers.istimerrunning);
        assertFalse(first.get().imgplayer2.getDrawable() instanceof RoundedBitmapDrawable);
        assertFalse(first.get().imgplayer3.getDrawable() instanceof RoundedBitmapDrawable);
    }

    /** The app's screens started so far (the permission request aside). */
    static List<String> startedScreens(android.app.Activity activity) {
        List<String> screens = new ArrayList<>();
        // Drains the shadow's queue of started intents; intents with no component, such as the
        // permission request, are skipped.
        for (Intent started = next(activity); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (started.getComponent() != null) {
                screens.add(started.getComponent().getClassName());
            }
        }
        return screens;
    }

    static MarkerDoneActivity openMarkers(int players, boolean comp) {
        Constants.totalplayers = players;
        StringBuilder json = new StringBuilder("[");
        for (int seat = 0; seat < players; seat++) {
            // Ids run 1000, 1017, 1034, 1051 for seats 0 to 3, and each profile_path is built from
            // the seat's id.
            int id = 1000 + 17 * seat;
            json.append(seat == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"name\":\"Seat ").append(seat)
                    .append("\",\"profile_path\":\"/p").append(id).append(".png\"}");
        }
        // Written under players with commit before the activity is built, as the pickers would
        // have left it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ludo_pref", 0).edit()
                .putString("players", json.append("]").toString()).commit();
        MarkerDoneActivity screen = Robolectric.buildActivity(MarkerDoneActivity.class, new Intent().putExtra("comp", comp)).setup().get();
        // Returns once the first seat's picture has loaded.
        waitFor(() -> screen.player1img.getDrawable() instanceof RoundedBitmapDrawable);
        return screen;
    }

    /** Done, watch the video, and the board opens once with the saved markers. */
    @Test
    public void markersAreSavedAfterTheVideoAndTheBoardOpensOnce() {
        MarkerDoneActivity screen = openMarkers(2, false);
        screen.btnDone.performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        video.findViewById(R.id.btnPlay).performClick();
        waitFor(screen::isFinishing);
        // The list has exactly one entry, so the board was started once and not again by some
        // later callback.
        assertEquals(Collections.singletonList(LudoTwoplayerActivity.class.getName()), startedScreens(screen));
        assertEquals(2, Constants.imgplayers.size());
        for (String path : Constants.imgplayers) {
            // Every saved marker path names a file that exists and is not empty.
            assertTrue(path, new File(path).length() > 0);
        }
    }

    /** The board follows players and mode, and from the second game on it still opens only once. */
    @Test
    public void eachModeOpensItsBoardExactlyOnce() {
        // Each row holds a player count, the comp flag and the board expected for that pair.
        Object[][] modes = {
                {2, true, LudoVsCompTwoplayerActivity.class}, {3, false, LudoThreeplayerActivity.class},
                {4, false, LudoMultiplayerActivity.class}, {4, true, LudoVsCompActivity.class},
                {2, false, LudoTwoplayerActivity.class}};
        for (Object[] mode : modes) {
            MarkerDoneActivity screen = openMarkers((Integer) mode[0], (Boolean) mode[1]);
            screen.btnDone.performClick();
            // Watch video is the dialog's other way forward, and it must also lead to exactly one
            // board.
            ShadowDialog.getLatestDialog().findViewById(R.id.txtWatchVideo).performClick();
            waitFor(screen::isFinishing);
            assertEquals(Collections.singletonList(((Class<?>) mode[2]).getName()), startedScreens(screen));
            // imgplayers holds one path per seat, and the count is compared as an Integer against
            // mode[0].
            assertEquals(mode[0], Constants.imgplayers.size());
        }
    }

    @Test
    public void markersCancelAndBackReturnToTheHubWithThePicksCleared() {
        MarkerDoneActivity screen = openMarkers(2, false);
        screen.btnDone.performClick();
        // Cancel in the video dialog closes only the dialog, and the screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
        assertFalse(screen.isFinishing());
        // A pick is added so that it shows whether Cancel clears celebplayer.
        Constants.celebplayer.add(new Result());
        screen.btnCancel.performClick();
        assertEquals(LudoMainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(Constants.celebplayer.isEmpty());
        assertFalse(screen.prefs.contains("players"));

        MarkerDoneActivity again = openMarkers(3, false);
        // Back also returns to the hub and removes the saved players.
        again.onBackPressed();
        assertEquals(LudoMainActivity.class.getName(), next(again).getComponent().getClassName());
        assertFalse(again.prefs.contains("players"));
    }
}
