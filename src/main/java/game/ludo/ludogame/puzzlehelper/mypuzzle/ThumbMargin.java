/*
 * Builds hit rectangles for the four sides of a placed piece from its RelativeLayout margins and
 * measured size, so that a caller can test whether two pieces' facing zones intersect. Each zone
 * reaches inward by the solved-board overlap plus an eighth of the piece and outward by that
 * eighth. The zone covers only the middle half of the side, so corners of diagonal neighbours do
 * not meet.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Edge zones of a piece from its current margins (the layout may still be pending): the strip its neighbour overlaps on the solved
 * board (the tab), widened by an eighth of the piece, over the middle half of the side. Two
 * neighbours join when their facing zones intersect.
 */
public class ThumbMargin {

    /** Overlap of neighbours on the solved board; the same across and down in every style. */
    public static int overlap() {
        // Piece 0's right edge minus piece 1's left edge on the solved board: position 0, draw
        // width 120 and next position 100 give 20; at least two pieces must exist.
        return GamePlayActivity.slicePositions[0].x + GamePlayActivity.sliceDrawWidths[0] - GamePlayActivity.slicePositions[1].x;
    }

    /** Current bounds from the piece's margins. */
    public static Rect bounds(int index) {
        View v = GamePlayActivity.sliceViews[index];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // The size comes from the view's measured width and height, which read 0 until layout has
        // run, so the rectangle then collapses to its top-left corner.
        return new Rect(params.leftMargin, params.topMargin, params.leftMargin + v.getWidth(), params.topMargin + v.getHeight());
    }

    /** Right edge. */
    public static Rect rightEdge(int index, int style) {
        Rect b = bounds(index);
        int e = b.width() / 8;
        // Example: width 160, overlap 20 and right 400 give e = 20, so the zone spans 360 to 420
        // across, and the middle half of the height down.
        return new Rect(b.right - overlap() - e, b.top + b.height() / 4, b.right + e, b.bottom - b.height() / 4);
    }

    /** Left edge. */
    public static Rect leftEdge(int index, int style) {
        Rect b = bounds(index);
        int e = b.width() / 8;
        return new Rect(b.left - e, b.top + b.height() / 4, b.left + overlap() + e, b.bottom - b.height() / 4);
    }

    /** Bottom edge. */
    public static Rect bottomEdge(int index, int style) {
        Rect b = bounds(index);
        int e = b.height() / 8;
        return new Rect(b.left + b.width() / 4, b.bottom - overlap() - e, b.right - b.width() / 4, b.bottom + e);
    }

    /** Top edge. */
    public static Rect topEdge(int index, int style) {
        Rect b = bounds(index);
        int e = b.height() / 8;
        return new Rect(b.left + b.width() / 4, b.top - e, b.right - b.width() / 4, b.top + overlap() + e);
    }
}
