/*
 * Plays GamePlayActivity under Robolectric with native graphics, so piece bitmaps hold real pixels
 * that can be checked. Each test first calls settings, which writes the board's preferences and
 * puts a 200x200 picture in four coloured quarters into Constants.bmp. Then start builds the
 * activity and idles 2.5 s of simulated time. Pieces are reached through GamePlayActivity's static
 * arrays and lists, which the newest game fills, so they are read after start. drag sends a real
 * touch sequence through the window, and tap is a drag that drops a piece where it already lies.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.ludo.ludogame.AppStartTest;
import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The puzzle board: cut, drag, join, lock, win, save and resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PuzzleGameTest {

    static void idle(long ms) {
        // Advances only simulated time on the main looper and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores the settings the board reads, and a four-colour picture as the cropped photo. */
    static void settings(int pieces, int style, int adjust, int order) {
        // The four MisPreferencias values the board reads, written with commit so they are in
        // place before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit()
                .putInt("num_piezas", pieces).putInt("estilo_pieza", style).putInt("num_ajuste", adjust)
                .putInt("num_ordenar", order).commit();
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Red at top left, blue below it, green at top right and yellow at bottom right,
                // so a piece's pixel tells which quarter it was cut from.
                picture.setPixel(x, y, x < 100 ? (y < 100 ? Color.RED : Color.BLUE) : (y < 100 ? Color.GREEN : Color.YELLOW));
            }
        }
        Constants.bmp = picture;
    }

    static ActivityController<GamePlayActivity> start(int load) {
        // As the resume test shows, para_cargar 0 starts a new game and 1 resumes the saved one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
                .putExtra("nombre_imagen", "/data/pictures/Ann_1000.jpg").putExtra("para_cargar", load);
        ActivityController<GamePlayActivity> controller = Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
        // 2.5 s of simulated time for the cut and layout posted during setup.
        idle(2500);
        return controller;
    }

    /**
     * Drags piece index so that its left top lands on (left, top) of the board, as a finger would:
     * through the window, so whatever covers the piece takes the touch. A tray piece is first
     * scrolled into sight, clear of the settings button. The tray takes a sideways move of a piece
     * of the whole picture, so a game in tray mode starts with a tap.
     */
    static void drag(int index, int left, int top) {
        // board is the layoutPuzzle area; a piece with any other parent is lying in the tray.
        View v = GamePlayActivity.sliceViews[index], window = v.getRootView(), board = window.findViewById(R.id.layoutPuzzle);
        // Scrolls the tray so the piece sits 100 px in from the tray's left edge, clear of the
        // settings button.
        if (v.getParent() != board) window.findViewById(R.id.scrollPiezas).scrollTo(v.getLeft() - 100, 0);
        int[] from = new int[2], to = new int[2];
        v.getLocationInWindow(from);
        board.getLocationInWindow(to);
        long t = SystemClock.uptimeMillis();
        // 5 px inside the piece's left top corner, so the touch lands on the piece rather than a
        // neighbour.
        int x = from[0] + 5, y = from[1] + 5;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(20);
        // The first move goes straight up 30 px, so the gesture starts as a lift of the piece and
        // not as the tray's sideways scroll.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 30, 0));
        idle(20);
        // The same 5 px offset at the target puts the piece's left top at (left, top) of the
        // board.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to[0] + left + 5, to[1] + top + 5, 0));
        idle(20);
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to[0] + left + 5, to[1] + top + 5, 0));
        // A full simulated second lets anything the drop posted finish before the caller checks
        // positions.
        idle(1000);
    }

    /** The first touch of a game: a tap on piece index breaks the picture into the tray. */
    static void tap(int index) {
        // Dropping the piece at its own place leaves it where it was, so the only effect of the
        // gesture is the first touch.
        drag(index, GamePlayActivity.slicePositions[index].x, GamePlayActivity.slicePositions[index].y);
    }

    static RelativeLayout.LayoutParams at(int index) {
        return (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[index].getLayoutParams();
    }

    @Test
    public void cutsThePictureIntoTheChosenCountAndStyle() {
        // Each pair is a piece count and a piece style; 100 pieces checks a larger grid.
        int[][] runs = {{16, 0}, {16, 1}, {16, 2}, {16, 3}, {16, 4}, {100, 0}};
        for (int[] run : runs) {
            settings(run[0], run[1], 0, 1);
            GamePlayActivity game = start(0).get();
            RelativeLayout tray = game.findViewById(R.id.contenedorPiezas);
            // The tray holds every piece plus one more child.
            assertEquals(run[0] + 1, tray.getChildCount());
            // Side is the pieces per row: 4 for 16 pieces, 10 for 100.
            int side = (int) Math.sqrt(run[0]);
            for (int i = 0; i < run[0]; i++) {
                View piece = GamePlayActivity.sliceViews[i];
                assertEquals(i, piece.getId());
                // Every piece is laid out at its slicePositions entry, and its id equals its
                // index.
                assertEquals(GamePlayActivity.slicePositions[i].x, piece.getLeft());
                assertEquals(GamePlayActivity.slicePositions[i].y, piece.getTop());
                // The pieces of a row share its top.
                assertEquals("style " + run[1], GamePlayActivity.slicePositions[i - i % side].y, piece.getTop());
            }
            // The masks leave the picture as it is: the top left piece shows the red quarter.
            Bitmap corner = ((android.graphics.drawable.BitmapDrawable) GamePlayActivity.sliceViews[0].getDrawable()).getBitmap();
            // Pixel (1, 1) of piece 0 must be red, so the mask did not change the top left quarter
            // for any style.
            assertEquals("style " + run[1], Color.RED, corner.getPixel(1, 1));
            // Finished before the next run rebuilds the static piece arrays.
            game.finish();
        }
    }

    @Test
    public void cropChosenOnThePictureScreenIsWhatThePiecesShow() {
        settings(16, 0, 0, 1);
        // The picture's file has no EXIF data to read; the square crop is its yellow quarter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
                .putExtra("nombre_imagen", "/data/pictures/Ann_1000.jpg").putExtra("estilo", -4)
                .putExtra("p_x", 100).putExtra("p_y", 100).putExtra("ancho", 200).putExtra("alto", 200)
                .putExtra("ancho_recuadro", 100);
        // The crop extras start the square at (100, 100) of the 200x200 picture, so piece 0 comes
        // from the yellow quarter.
        Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
        idle(2500);
        Bitmap corner = ((android.graphics.drawable.BitmapDrawable) GamePlayActivity.sliceViews[0].getDrawable()).getBitmap();
        assertEquals(Color.YELLOW, corner.getPixel(1, 1));
    }

    @Test
    public void screenWithoutAPictureGoesToTheBackgroundAndBack() {
        settings(16, 0, 0, 1);
        // No picture at all, so the board has nothing to cut.
        Constants.bmp = null;
        ActivityController<GamePlayActivity> controller = start(0);
        // A full background round trip, which must not crash without a picture.
        controller.pause().stop().restart().start().resume();
        GamePlayActivity game = controller.get();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "w380dp-h480dp")
    public void trayLowerThanAPieceStillTakesThePieces() throws Exception {
        // 36 pieces on the short screen from this test's own qualifiers.
        settings(36, 0, 0, 1);
        GamePlayActivity game = start(0).get();
        tap(5);
        int boardBottom = game.findViewById(R.id.layoutContenedor).getBottom();
        for (int i : GamePlayActivity.shuffledSlices) {
            // Every shuffled piece ends below the board, in the tray, even though the tray is
            // lower than a piece.
            assertTrue("piece " + i, GamePlayActivity.sliceViews[i].getBottom() > boardBottom);
        }
        AppStartTest.screenshot(game, "puzzle_low_tray");
    }

    @Test
    public void droppedPieceJoinsItsRightNeighbourAndTheGroupMovesTogether() throws Exception {
        settings(16, 0, 0, 1);
        GamePlayActivity game = start(0).get();
        tap(5);
        drag(5, 100, 100);
        assertEquals(100, at(5).leftMargin);
        // dx and dy are piece 6's offset from piece 5 in the picture, its right neighbour in a 4
        // by 4 grid.
        int dx = GamePlayActivity.slicePositions[6].x - GamePlayActivity.slicePositions[5].x;
        int dy = GamePlayActivity.slicePositions[6].y - GamePlayActivity.slicePositions[5].y;
        // Dropped 6 px right and 4 px low of its place beside piece 5, it snaps to exactly that
        // offset, which shows the two joined.
        drag(6, 100 + dx + 6, 100 + dy + 4);
        assertEquals(100 + dx, at(6).leftMargin);
        assertEquals(100 + dy, at(6).topMargin);

        // Moving piece 5 alone must carry piece 6 along at the same offset.
        drag(5, 80, 110);
        assertEquals(80, at(5).leftMargin);
        assertEquals(110, at(5).topMargin);
        assertEquals(80 + dx, at(6).leftMargin);
        assertEquals(110 + dy, at(6).topMargin);
        AppStartTest.screenshot(game, "puzzle_game_in_progress");
    }

    @Test
    public void scatteredPieceDroppedOnTheBoardMovesAgain() {
        // Order 0 starts the pieces scattered on the board, so no tap is needed.
        settings(16, 0, 0, 0);
        start(0);
        int last = GamePlayActivity.shuffledSlices.get(15); // thrown last, so it lies on top
        drag(last, 40, 100);
        // The piece that lies on top can be picked up and moved again after its first drop.
        drag(last, 140, 100);
        assertEquals(140, at(last).leftMargin);
    }

    @Test
    public void cornerDroppedNearItsPlaceLocks() {
        settings(16, 0, 0, 1);
        start(0);
        tap(5);
        // Dropped 9 and 7 px off its place, the corner snaps to its exact slot and counts as
        // placed.
        drag(0, GamePlayActivity.slicePositions[0].x + 9, GamePlayActivity.slicePositions[0].y + 7);
        assertTrue(GamePlayActivity.placedSlices.contains(0));
        assertEquals(GamePlayActivity.slicePositions[0].x, at(0).leftMargin);
        assertEquals(GamePlayActivity.slicePositions[0].y, at(0).topMargin);
    }

    @Test
    public void solvedPuzzleShowsTheWinDialogWithTimeAndBestTime() throws Exception {
        // Every piece is dropped a few px off its own place; with adjust 1 set, the last one
        // completes the picture.
        settings(16, 0, 1, 1);
        GamePlayActivity game = start(0).get();
        for (int i = 0; i < 16; i++) {
            drag(i, GamePlayActivity.slicePositions[i].x + 3, GamePlayActivity.slicePositions[i].y + 2);
        }
        idle(2000);
        Dialog win = ShadowDialog.getLatestDialog();
        assertNotNull(win);
        assertTrue(GamePlayActivity.settingsLocked);
        assertEquals("16 ", text(win, R.id.tvPuzzleBox));
        String time = text(win, R.id.tvCurrentTime);
        // A time under a minute in the dialog's format, with its trailing space.
        assertTrue(time, time.matches("00:\\d\\d "));
        // On the first win the current time is also the best time.
        assertEquals(time, text(win, R.id.tvCurrentBestTime));
        SQLiteDatabase db = new DataBaseSQLiteHelper(game, "DBPuntuacion", null, 1).getReadableDatabase();
        Cursor best = db.rawQuery("SELECT tiempo16, veces16 FROM Crono WHERE nombre='estilo_0'", null);
        assertTrue(best.moveToFirst());
        // The seconds digits of "00:SS " must equal the stored best time, and the win count is 1.
        assertEquals(Integer.parseInt(time.substring(3, 5)), best.getInt(0));
        assertEquals(1, best.getInt(1));
        db.close();
        AppStartTest.screenshot(game, win.getWindow().getDecorView(), "puzzle_win");
        win.findViewById(R.id.btnhome).performClick();
        assertTrue(game.isFinishing());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backSavesTheUnsolvedGameAndItResumesFromThatRow() {
        settings(16, 0, 0, 1);
        GamePlayActivity game = start(0).get();
        tap(5);
        drag(5, 100, 100);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        // The saved entry is keyed by the file name and the piece count.
        assertEquals(1, game.getSharedPreferences("puzzles_media", 0).getInt("Ann_1000.jpg_16", 0));

        GamePlayActivity resumed = start(1).get();
        // The resumed game puts piece 5 back on the board at (100, 100) and leaves piece 6 in the
        // tray.
        assertEquals(resumed.findViewById(R.id.layoutPuzzle), GamePlayActivity.sliceViews[5].getParent());
        assertEquals(100, GamePlayActivity.sliceViews[5].getLeft());
        assertEquals(100, GamePlayActivity.sliceViews[5].getTop());
        assertEquals(resumed.findViewById(R.id.contenedorPiezas), GamePlayActivity.sliceViews[6].getParent());

        // Saving the resumed game replaces its row.
        resumed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SQLiteDatabase db = new DataBaseSQLiteHelper(resumed, "DBPuntuacion", null, 1).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT posicion_x FROM Partidas WHERE nombre='Ann_1000.jpg_16'", null);
        // Saving again replaces the row, so the table still holds one row for this game.
        assertEquals(1, rows.getCount());
        db.close();
    }

    @Test
    public void winDialogShowsTheBestTimeKeptOrBeaten() {
        settings(16, 1, 0, 1);
        GamePlayActivity game = start(0).get();
        // With flag 0 the previous best of 00:50 is kept and shown as both the current and the
        // previous best.
        game.showWinDialog("01:10", "00:50", 0);
        Dialog kept = ShadowDialog.getLatestDialog();
        assertEquals("00:50 ", text(kept, R.id.tvCurrentBestTime));
        assertEquals("00:50 ", text(kept, R.id.tvPreBestTime));
        // With flag 1 the new time of 00:40 becomes the best, and the previous best is still
        // shown.
        game.showWinDialog("00:40", "00:50", 1);
        Dialog beaten = ShadowDialog.getLatestDialog();
        assertEquals("00:40 ", text(beaten, R.id.tvCurrentBestTime));
        assertEquals("00:50 ", text(beaten, R.id.tvPreBestTime));
    }

    @Test
    public void settingsButtonTogglesHelpAndColourAndRestartsWithNewSettings() throws Exception {
        settings(16, 0, 0, 1);
        GamePlayActivity game = start(0).get();
        game.findViewById(R.id.botonConfig).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // imagenFondo stores num_ayuda as 0, which the default of 1 in the read tells apart from
        // unset.
        sheet.findViewById(R.id.imagenFondo).performClick();
        assertEquals(0, game.getSharedPreferences("MisPreferencias", 0).getInt("num_ayuda", 1));
        sheet.findViewById(R.id.colorFondo).performClick();
        View colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle(100);
        for (int id : new int[] {R.id.claro, R.id.oscuro, R.id.defecto}) {
            // Each colour label fits on one line at this screen width.
            assertEquals(1, ((TextView) colours.findViewById(id)).getLayout().getLineCount());
        }
        AppStartTest.screenshot(game, colours.getRootView(), "puzzle_colours");
        colours.findViewById(R.id.oscuro).performClick();
        // The value stored for the oscuro choice.
        assertEquals(-10263197, game.getSharedPreferences("MisPreferencias", 0).getInt("num_color_fondo", 0));

        game.findViewById(R.id.botonConfig).performClick();
        // reset opens a second sheet for choosing new settings.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reset).performClick();
        View reset = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reset.findViewById(R.id.estilo_pieza).performClick();
        idle(100);
        AppStartTest.screenshot(game, reset.getRootView(), "puzzle_game_new_settings");
        // Accept stores the chosen style, starts a new game with para_cargar 0 and finishes this
        // one.
        reset.findViewById(R.id.aceptar).performClick();
        assertEquals(1, game.getSharedPreferences("MisPreferencias", 0).getInt("estilo_pieza", 0));
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("para_cargar", 1));
        assertTrue(game.isFinishing());
    }
}
