/*
 * Checks fixed rules of the puzzle: which cut template each piece of a grid gets, which neighbours
 * a grid index has, where a piece must sit to join its neighbour, and how a best time is kept. The
 * join test writes GamePlayActivity's static slicePositions, sliceDrawWidths and sliceViews before
 * calling MarginTopLeftRightBottom and ThumbMargin. The edge helpers there take piece indices into
 * those shared arrays.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the board and the records rest on. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleRulesTest {

    @Test
    public void templateFollowsRowAndColumnSoNeighbourTabsAlternate() {
        CreateImageSlices slices = new CreateImageSlices();
        // The 4x4 table shows corners 0 to 3 and edge pairs 4/5 (top), 6/7 (bottom), 8/9 (left)
        // and 10/11 (right). Interior pieces alternate 12 and 13 like a checkerboard, so touching
        // pieces never get the same template.
        int[] expected = {
                0, 5, 4, 1,
                9, 12, 13, 10,
                8, 13, 12, 11,
                2, 6, 7, 3};
        for (int index = 0; index < 16; index++) {
            // The arguments are style 0, 16 pieces and the index. The message names the failing
            // piece.
            assertEquals("piece " + index, expected[index], slices.templateIndex(0, 16, index));
        }
        // Style 3: tab right and down except in the last column and row, with the square's parity.
        assertEquals(0, slices.templateIndex(3, 16, 0));
        assertEquals(3, slices.templateIndex(3, 16, 3));
        // Indices 14 and 15 are in the bottom row, in columns 2 and 3, so they differ in square
        // parity and in whether a right tab is allowed.
        assertEquals(5, slices.templateIndex(3, 16, 14));
        assertEquals(6, slices.templateIndex(3, 16, 15));
    }

    @Test
    public void neighboursExistOnlyInsideTheGrid() {
        // With 4 per row, index 3 ends row 0 and 4 starts row 1. Indices 0 to 3 form the top row,
        // and 12 to 15 form the bottom row.
        assertFalse(FinalPuzzle.hasRight(3, 4));
        assertTrue(FinalPuzzle.hasRight(2, 4));
        assertFalse(FinalPuzzle.hasLeft(4, 4));
        assertTrue(FinalPuzzle.hasLeft(5, 4));
        assertFalse(FinalPuzzle.hasAbove(3, 4));
        assertTrue(FinalPuzzle.hasAbove(4, 4));
        assertFalse(FinalPuzzle.hasBelow(12, 4));
        assertTrue(FinalPuzzle.hasBelow(11, 4));
    }

    /**
     * Puts the same position into both the RelativeLayout margins and the laid-out bounds, so code
     * reading either one sees the piece at the same place.
     */
    static ImageView piece(Context context, int id, int left, int top, int size) {
        ImageView view = new ImageView(context);
        view.setId(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
        view.layout(left, top, left + size, top + size);
        return view;
    }

    @Test
    public void joinKeepsTheSolvedOffsetAndEdgesTouchOnlyNearIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Two 100 px pieces that overlap by 30 on the solved board.
        GamePlayActivity.slicePositions = new Point[]{new Point(10, 10), new Point(80, 10)};
        GamePlayActivity.sliceDrawWidths = new int[]{100, 100};
        GamePlayActivity.sliceViews = new ImageView[]{piece(context, 0, 205, 52, 100), piece(context, 1, 300, 50, 100)};
        Point join = new MarginTopLeftRightBottom().getMarginTopLeftHeight(GamePlayActivity.sliceViews[0], GamePlayActivity.sliceViews[1], 30);
        // Traced: piece 1 sits at (300, 50), so piece 0 joins at 300 - 70 = 230, on piece 1's top
        // of 50.
        assertEquals(new Point(230, 50), join);
        // At left 205, piece 0's right edge is 305 and overlaps piece 1's left edge at 300. At
        // left 120 its right edge is 220, too far away to touch.
        assertTrue(ThumbMargin.rightEdge(0, 0).intersect(ThumbMargin.leftEdge(1, 0)));
        GamePlayActivity.sliceViews[0] = piece(context, 0, 120, 50, 100);
        assertFalse(ThumbMargin.rightEdge(0, 0).intersect(ThumbMargin.leftEdge(1, 0)));
        // Square pieces (style 1) sit one cell beside their neighbour.
        assertEquals(new Point(200, 50), new MarginTopLeftRightBottom().getLeftTop(GamePlayActivity.sliceViews[1], 100));
        assertEquals(new Point(300, 150), new MarginTopLeftRightBottom().getLeftBottom(GamePlayActivity.sliceViews[1]));
    }

    @Test
    public void bestTimeIsKeptUntilBeaten() {
        // A fresh helper on the application context, so no record exists yet for this picture.
        DataBaseHelper records = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // recordSolved returns the best time stored before this solve. The first call gives 0, 70
        // does not beat 50, and 40 does beat it, so the next call sees 40.
        assertEquals(0, records.recordSolved("Ann_1000.jpg", -1, 2, 0, "36", 50));
        assertEquals(50, records.recordSolved("Ann_1000.jpg", -1, 2, 0, "36", 70));
        assertEquals(50, records.recordSolved("Ann_1000.jpg", -1, 2, 0, "36", 40));
        assertEquals(40, records.recordSolved("Ann_1000.jpg", -1, 2, 0, "36", 45));
        // Another style or size keeps its own record.
        assertEquals(0, records.recordSolved("Ann_1000.jpg", -1, 0, 0, "36", 45));
        assertEquals(0, records.recordSolved("Ann_1000.jpg", -1, 2, 0, "64", 45));
    }
}
