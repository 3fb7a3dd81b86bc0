/*
 * Checks LudoBoardView's rules on a four-seat LudoVsCompView that is never attached. place() puts
 * tokens where a test needs them and roll() sets the die, then move, canMove and choose are
 * checked through current, rolled, winner and the token arrays. The numbers show each colour's
 * track is red's shifted by 13 per seat, and a token's progress reaches CENTRE at 56.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.ludo.ludogame.helper.Constants;

/** The Ludo rules of the board views, driven through their public rule methods with set dice. */
@RunWith(RobolectricTestRunner.class)
public class LudoBoardRulesTest {
    LudoBoardView board;

    @Before
    public void fourSeats() {
        // netconnect is static and shared with the other tests, so it is reset before each board
        // is built.
        Constants.netconnect = false;
        // red (person) against green, yellow and blue (computer); not attached, so nothing moves by itself
        board = new LudoVsCompView(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * A negative progress means the yard, stored as progress 0 and cell -1. Otherwise the cell
     * comes from the seat's playerId, so place(1, 0, 7) puts green on red's step 20.
     */
    void place(int seat, int piece, int progress) {
        board.players[seat].pieceProgress[piece] = Math.max(progress, 0);
        board.players[seat].pieceCells[piece] = progress < 0 ? -1 : LudoBoardView.cell(board.players[seat].playerId, progress);
    }

    @Test
    public void tokensLeaveTheYardOnlyOnASixAndATurnWithNoMovePasses() {
        // A 5 with every token in the yard allows no move, so the turn passes to seat 1 with
        // rolled cleared.
        board.roll(5);
        assertEquals(1, board.current);
        assertFalse(board.rolled);
        assertEquals(-1, board.players[0].pieceCells[0]);
        board.current = 0;
        board.roll(6);
        assertTrue(board.canMove(2));
        assertTrue(board.move(2));
        // Leaving the yard puts the token on cell 0 at progress 0. A later 4 takes it to cell 4,
        // while piece 1, still in the yard, cannot move.
        assertEquals(0, board.players[0].pieceCells[2]);
        board.roll(4);
        assertFalse(board.move(1));
        assertTrue(board.move(2));
        assertEquals(4, board.players[0].pieceCells[2]);
        assertEquals(1, board.current);
    }

    @Test
    public void aSixACaptureAndReachingTheCentreGiveAnotherRoll() {
        place(0, 0, 10);
        board.roll(6);
        board.move(0);
        assertEquals(0, board.current);
        // green's token on red's track step 20 (not a safe cell): red lands there with a 4
        place(1, 0, 20 - 13);
        // 10 + 6 = 16 kept the turn. 16 + 4 = 20 captures green, and the capture keeps the turn
        // too.
        board.roll(4);
        board.move(0);
        assertEquals(0, board.current);
        assertEquals(-1, board.players[1].pieceCells[0]);
        place(0, 0, 53);
        // 53 + 3 reaches the centre and keeps the turn. The plain move 30 + 2 then passes the
        // turn.
        board.roll(3);
        board.move(0);
        assertEquals(0, board.current);
        assertTrue(board.tokens[0][0].isHome());
        place(0, 1, 30);
        board.roll(2);
        board.move(1);
        assertEquals(1, board.current);
    }

    @Test
    public void onlyTokensOffSafeCellsAreCaptured() {
        // yellow on red's star cell (step 8) and on yellow's own start cell (red's step 26)
        place(2, 0, 8 + 26);
        place(2, 1, 0);
        place(0, 0, 5);
        // 5 + 3 = 8 is red's star cell, so yellow stays there and, with no six or capture, the
        // turn passes.
        board.roll(3);
        board.move(0);
        assertEquals(LudoBoardView.cell(2, 34), board.players[2].pieceCells[0]);
        assertEquals(1, board.current);
        board.current = 0;
        place(0, 0, 21);
        // 21 + 5 = 26 is yellow's start cell, which is safe as well.
        board.roll(5);
        board.move(0);
        assertEquals(26, board.players[2].pieceCells[1]);
        // off a safe cell every opponent token on the cell goes back to its yard
        place(3, 0, 40 - 39);
        place(3, 1, 40 - 39);
        place(0, 0, 36);
        board.current = 0;
        board.roll(4);
        board.move(0);
        assertEquals(-1, board.players[3].pieceCells[0]);
        assertEquals(-1, board.players[3].pieceCells[1]);
    }

    @Test
    public void theCentreNeedsTheExactRoll() {
        place(0, 0, 53);
        // 53 + 4 overshoots the centre and the only token out cannot move, so the turn passes
        // unplayed.
        board.roll(4);
        assertFalse(board.rolled);
        assertEquals(1, board.current);
        board.current = 0;
        board.roll(3);
        assertTrue(board.move(0));
        assertEquals(LudoBoardView.CENTRE, board.players[0].pieceProgress[0]);
        board.roll(6);
        assertFalse(board.canMove(0));
    }

    @Test
    public void theFirstSeatWithFourTokensInTheCentreWins() {
        for (int i = 0; i < 3; i++) {
            place(0, i, LudoBoardView.CENTRE);
        }
        place(0, 3, 50);
        // 50 + 6 finishes the fourth token. Once there is a winner, later rolls are ignored.
        board.roll(6);
        assertTrue(board.move(3));
        assertEquals(0, board.winner);
        assertTrue(board.players[0].finished);
        board.roll(6);
        assertFalse(board.rolled);
        assertTrue(board.status().contains("wins"));
    }

    @Test
    public void theComputerCapturesThenReachesTheCentreThenLeavesTheYardThenAdvancesTheFurthest() {
        board.current = 1;
        // green with a 6: piece 0 goes 40 -> 46, piece 1 2 -> 8 (a safe cell), piece 2 50 -> the centre, piece 3 leaves the yard
        place(1, 0, 40);
        place(1, 1, 2);
        place(1, 2, 50);
        board.roll(6);
        // Red on green's step 8, a safe cell, cannot be captured, so reaching the centre with
        // piece 2 is chosen.
        place(0, 0, 13 + 8);
        assertEquals(2, board.choose());
        // cell(1, 46) is passed as red's progress, which works because red's cells equal its
        // progress, as the first test shows. A capture there beats the centre.
        place(0, 0, LudoBoardView.cell(1, 46));
        assertEquals(0, board.choose());
        place(0, 0, -1);
        // With no capture or centre in reach, leaving the yard comes next. Once every piece is
        // out, piece 0 at 40, the furthest, is chosen.
        place(1, 2, 20);
        assertEquals(3, board.choose());
        place(1, 3, 5);
        assertEquals(0, board.choose());
    }
}
