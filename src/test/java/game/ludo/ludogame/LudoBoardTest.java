/*
 * Plays the board activities with fixed dice and real taps sent through each window. It checks
 * rolls, moves, turn order, the computer's own play, winning, the exit dialog after Back, and the
 * names and pictures at each seat. start() builds an activity and runs due main-looper work.
 * dice() replaces a board's Random, and tap(), tapToRoll() and tapToken() turn board coordinates
 * into window touches. winFor() finishes a game by direct roll and move calls, and
 * AppStartTest.screenshot records each state as a PNG.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.pojo.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The board screens as the lobbies and MarkerDoneActivity start them, played with taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LudoBoardTest {

    @Before
    public void offline() {
        // These lists and the flag are static and outlive a single test, so they are reset before
        // each test so that earlier picks do not carry over.
        Constants.netconnect = false;
        Constants.celebplayer.clear();
        Constants.imgplayers.clear();
    }

    @After
    public void adsShowAgain() {
        // Runs after every test, even a failing one, so a forced show failure cannot leak into the
        // next test.
        InterstitialAd.showsFail = false;
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // A zero duration runs only work that is already due, without moving the paused clock.
        idle(Duration.ZERO);
        return activity;
    }

    static void idle(Duration duration) {
        // Advances the paused main looper's clock by the duration, running every task that falls
        // due, which is how delays such as the computer's turns elapse.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Dice that roll these values in turn. */
    static Random dice(int... rolls) {
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                // Ignores the bound and returns the roll minus one, which the board turns back
                // into the roll, as the dice assertion in the two-player test shows. dice(6, 3, 3)
                // yields 5, 2, 2, then starts again at 5. Only nextInt(int) is overridden.
                return rolls[next++ % rolls.length] - 1;
            }
        };
    }

    /** A finger's tap at (x, y) in the view, sent through its window. */
    static void tap(View view, float x, float y) {
        int[] at = new int[2];
        // Adds the view's offset in its window so that view coordinates become window coordinates
        // for the root's dispatch.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // Down and up at the same time and place make a tap rather than a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
    }

    static void tapToRoll(LudoBoardView board) {
        // The board's middle is where a tap rolls, as every test using this relies on.
        tap(board, board.getWidth() / 2f, board.getHeight() / 2f);
    }

    static void tapToken(LudoBoardView board, int piece) {
        float[] at = board.tokenCentre(board.current, piece);
        tap(board, at[0], at[1]);
    }

    /** The seat whose turn it is brings its four tokens to the centre, rolling sixes. */
    static void winFor(LudoBoardView board) {
        for (int i = 0; i < 4; i++) {
            // progress is 0 both in the yard and on the start cell, so the cell decides whether a
            // six is needed to leave. A yard token or one with 6 or more to go rolls a 6, and
            // otherwise the exact remainder is rolled: from 53 that is a 3. Sixes and reaching the
            // centre both keep the turn, so board.current stays the same seat throughout.
            while (board.players[board.current].pieceProgress[i] < LudoBoardView.CENTRE) {
                int left = LudoBoardView.CENTRE - board.players[board.current].pieceProgress[i];
                board.roll(board.players[board.current].pieceCells[i] < 0 || left >= 6 ? 6 : left);
                assertTrue(board.move(i));
            }
        }
    }

    static Dialog exitDialog() {
        // Returns the most recent dialog, and fails with NullPointerException if none was ever
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void twoPlayersRollMoveTakeTurnsWinAndExit() throws Exception {
        LudoTwoplayerActivity activity = start(LudoTwoplayerActivity.class);
        LudoBoardView board = activity.findViewById(R.id.LudoTwoplayerView);
        // The first 6 brings token 0 out and keeps the turn. The 3 takes it to progress 3 and
        // passes the turn, and seat 1's 3 cannot leave the yard, so the turn comes back.
        board.random = dice(6, 3, 3);
        tapToRoll(board);
        assertEquals(6, board.dice);
        tapToken(board, 0);
        assertEquals(0, board.players[0].pieceCells[0]);
        tapToRoll(board);
        tapToken(board, 0);
        assertEquals(3, board.players[0].pieceProgress[0]);
        assertEquals(1, board.current);
        AppStartTest.screenshot(activity, "two_player");
        tapToRoll(board);
        assertEquals(0, board.current);
        // tokens on neighbouring cells sit within a tap of each other: the one tapped moves
        int[] steps = {6, 6, 7, 7};
        for (int i = 0; i < 4; i++) {
            board.players[0].pieceProgress[i] = steps[i];
            board.players[0].pieceCells[i] = LudoBoardView.cell(board.players[0].playerId, steps[i]);
        }
        // Only token 3, at step 7, should move: 7 + 3 = 10. Seat 1's next 3 again passes the turn
        // back.
        board.random = dice(3);
        tapToRoll(board);
        tapToken(board, 3);
        assertEquals(10, board.players[0].pieceProgress[3]);
        assertEquals(6, board.players[0].pieceProgress[0]);
        tapToRoll(board);
        assertEquals(0, board.current);

        activity.onBackPressed();
        idle(Duration.ofSeconds(1));
        // Cancel closes the dialog and keeps the game running.
        exitDialog().findViewById(R.id.btncancel).performClick();
        assertFalse(activity.isFinishing());

        winFor(board);
        assertEquals(0, board.winner);
        AppStartTest.screenshot(activity, "two_player_won");
        // Two seconds pass before the win prompt is checked.
        idle(Duration.ofSeconds(2));
        exitDialog().findViewById(R.id.btnexit).performClick();
        assertTrue(activity.isFinishing());
    }

    /** An interstitial that fails to show on Back leads on to the exit dialog on each board. */
    @Test
    public void backOpensTheExitDialogWhenTheAdFailsToShow() {
        InterstitialAd.showsFail = true;
        for (Class<? extends Activity> screen : new Class[]{LudoTwoplayerActivity.class, LudoThreeplayerActivity.class, LudoVsCompActivity.class}) {
            Activity activity = start(screen);
            // Clears earlier dialogs so getLatestDialog sees this screen's exit dialog.
            ShadowDialog.reset();
            activity.onBackPressed();
            idle(Duration.ofSeconds(1));
            exitDialog().findViewById(R.id.btnexit).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** Players left over from an earlier pick, fewer than the seats: each board opens with the default pictures. */
    @Test
    public void aBoardOpenedWithFewerPickedPlayersThanSeatsOpens() throws Exception {
        // The list grows to one, two and then three players, always one fewer than the next
        // board's seats.
        Constants.celebplayer.add(new Gson().fromJson("{\"id\":1,\"name\":\"Ann\"}", Result.class));
        LudoTwoplayerActivity two = start(LudoTwoplayerActivity.class);
        Constants.celebplayer.add(new Gson().fromJson("{\"id\":2,\"name\":\"Ben\"}", Result.class));
        LudoThreeplayerActivity three = start(LudoThreeplayerActivity.class);
        Constants.celebplayer.add(new Gson().fromJson("{\"id\":3,\"name\":\"Cat\"}", Result.class));
        LudoVsCompActivity four = start(LudoVsCompActivity.class);
        for (Activity activity : new Activity[]{two, three, four}) {
            ImageView seat = activity.findViewById(R.id.imgplayer2);
            // Pictures load asynchronously, so this waits up to 100 rounds of 50 ms for seat 2's
            // drawable.
            for (int wait = 0; wait < 100 && seat.getDrawable() == null; wait++) {
                Thread.sleep(50);
                idle(Duration.ofMillis(50));
            }
            assertNotNull(activity.getLocalClassName(), seat.getDrawable());
        }
        AppStartTest.screenshot(three, "three_player_two_picked");
    }

    @Test
    public void threePlayersTakeTurnsAndTheWinnerSeesTheExitPrompt() throws Exception {
        LudoThreeplayerActivity activity = start(LudoThreeplayerActivity.class);
        LudoBoardView board = activity.findViewById(R.id.LudoThreeplayerView);
        // Seat 0's 2 cannot leave the yard. Seat 1's 6 brings token 3 out, the second 6 takes it
        // to 6 and the 1 to 7, which passes the turn to seat 2, the seat that winFor then plays.
        board.random = dice(2, 6, 6, 1);
        tapToRoll(board);
        assertEquals(1, board.current);
        tapToRoll(board);
        tapToken(board, 3);
        tapToRoll(board);
        tapToken(board, 3);
        tapToRoll(board);
        tapToken(board, 3);
        assertEquals(7, board.players[1].pieceProgress[3]);
        assertEquals(2, board.current);
        AppStartTest.screenshot(activity, "three_player");
        winFor(board);
        assertEquals(2, board.winner);
        idle(Duration.ofSeconds(2));
        exitDialog().findViewById(R.id.btnexit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void againstTheComputerThePersonMovesAndThreeComputersPlayByThemselves() throws Exception {
        LudoVsCompActivity activity = start(LudoVsCompActivity.class);
        LudoBoardView board = activity.findViewById(R.id.LudoVsCompView);
        // The person rolls 6 and then 3. The dice then repeat 6 and 3 for each computer, which
        // brings piece 0 out and on to 3 before the turn returns to seat 0.
        board.random = dice(6, 3);
        tapToRoll(board);
        tapToken(board, 1);
        tapToRoll(board);
        tapToken(board, 1);
        assertEquals(1, board.current);
        idle(Duration.ofSeconds(10));
        assertEquals(0, board.current);
        for (int seat = 1; seat < 4; seat++) {
            assertEquals(3, board.players[seat].pieceProgress[0]);
        }
        AppStartTest.screenshot(activity, "vs_comp");
    }

    @Test
    public void fourFriendsAllTapAndOnePersonPlaysOneComputer() throws Exception {
        LudoMultiplayerActivity friends = start(LudoMultiplayerActivity.class);
        LudoBoardView board = friends.findViewById(R.id.LudoVsCompView);
        // A constant 3 never lets a token leave the yard, so each tap passes the turn on: 1, 2, 3,
        // then 0.
        board.random = dice(3);
        for (int seat = 1; seat <= 4; seat++) {
            tapToRoll(board);
            assertEquals(seat % 4, board.current);
        }
        // All four seats here are people, so nothing rolls by itself in the wait.
        idle(Duration.ofSeconds(5));
        assertFalse(board.rolled);
        assertEquals(0, board.current);
        AppStartTest.screenshot(friends, "multiplayer");

        LudoVsCompTwoplayerActivity againstOne = start(LudoVsCompTwoplayerActivity.class);
        board = againstOne.findViewById(R.id.LudoTwoplayerView);
        // The person's 6 and 2 end at progress 2. The computer's 4 cannot leave the yard, so its
        // token stays at -1 and the turn returns.
        board.random = dice(6, 2, 4);
        tapToRoll(board);
        tapToken(board, 0);
        tapToRoll(board);
        tapToken(board, 0);
        assertEquals(1, board.current);
        idle(Duration.ofSeconds(3));
        assertEquals(0, board.current);
        assertEquals(-1, board.players[1].pieceCells[0]);
        AppStartTest.screenshot(againstOne, "vs_comp_two_player");
    }

    @Test
    public void chosenPlayersShowTheirNamesPhotosAndMarkersAtTheirSeats() throws Exception {
        tmdb.PeopleServer.start();
        Constants.netconnect = true;
        String[] names = {"Ann", "Ben", "Cat", "Dan"};
        int[] colours = {0xFFFF00FF, 0xFF00FFFF, 0xFF000000, 0xFFFF8800};
        for (int k = 0; k < 4; k++) {
            // Ann and Cat have photos on the people server, Ben and Dan get the default picture
            String photo = k % 2 == 0 ? ",\"profile_path\":\"/p100" + k + ".png\"" : "";
            Constants.celebplayer.add(new Gson().fromJson("{\"id\":" + k + ",\"name\":\"" + names[k] + "\"" + photo + "}", Result.class));
            // Each marker is a 20 by 20 PNG of one solid colour in the default temp directory,
            // with its path stored for the board.
            File marker = File.createTempFile("marker", ".png");
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[k]);
            try (FileOutputStream out = new FileOutputStream(marker)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Constants.imgplayers.add(marker.getPath());
        }
        LudoVsCompActivity activity = start(LudoVsCompActivity.class);
        LudoBoardView board = activity.findViewById(R.id.LudoVsCompView);
        int[] labels = {R.id.txtnameplayer1, R.id.txtnameplayer2, R.id.txtnameplayer3, R.id.txtnameplayer4};
        for (int k = 0; k < 4; k++) {
            assertEquals(names[k], ((TextView) activity.findViewById(labels[k])).getText().toString());
            assertEquals(names[k], board.players[k].playerName);
            assertNotNull(board.markers[k]);
        }
        // every seat shows every player's picture: imgplayerN is seat N's own, imgplayerN_K player K's there
        List<ImageView> pictures = new ArrayList<>();
        for (int seat = 1; seat <= 4; seat++) {
            for (int player = 0; player <= 4; player++) {
                // getIdentifier returns 0 for a missing id. Each seat has its own picture plus one
                // for each of the three other players, so 4 × 4 = 16 means every expected view
                // exists.
                int id = activity.getResources().getIdentifier("imgplayer" + seat + (player == 0 ? "" : "_" + player), "id", activity.getPackageName());
                if (player != seat && id != 0) {
                    pictures.add(activity.findViewById(id));
                }
            }
        }
        assertEquals(16, pictures.size());
        // Waits up to 300 rounds of 50 ms, about 15 seconds, until all 16 pictures have loaded.
        for (int wait = 0; wait < 300 && pictures.stream().anyMatch(picture -> picture.getDrawable() == null); wait++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(50));
        }
        for (ImageView picture : pictures) {
            assertNotNull(activity.getResources().getResourceEntryName(picture.getId()), picture.getDrawable());
        }
        AppStartTest.screenshot(activity, "vs_comp_players");
    }
}
