package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Rect;
import android.view.View;

/**
 * Edge zones of a piece from its current bounds: the strip its neighbour overlaps on the solved
 * board (the tab), widened by an eighth of the piece, over the middle half of the side. Two
 * neighbours join when their facing zones intersect.
 */
public class ThumbMarigin {

    /** Overlap of neighbours on the solved board; the same across and down in every style. */
    public static int overlap() {
        return GamePlayActivity.slicePositions[0].x + GamePlayActivity.sliceDrawWidths[0] - GamePlayActivity.slicePositions[1].x;
    }

    /** Right edge. */
    public static Rect thumbMarigin1(int index, int style) {
        View v = GamePlayActivity.sliceViews[index];
        int e = v.getWidth() / 8;
        return new Rect(v.getRight() - overlap() - e, v.getTop() + v.getHeight() / 4, v.getRight() + e, v.getBottom() - v.getHeight() / 4);
    }

    /** Left edge. */
    public static Rect thumbMarigin_2(int index, int style) {
        View v = GamePlayActivity.sliceViews[index];
        int e = v.getWidth() / 8;
        return new Rect(v.getLeft() - e, v.getTop() + v.getHeight() / 4, v.getLeft() + overlap() + e, v.getBottom() - v.getHeight() / 4);
    }

    /** Bottom edge. */
    public static Rect thumbMarigin_3(int index, int style) {
        View v = GamePlayActivity.sliceViews[index];
        int e = v.getHeight() / 8;
        return new Rect(v.getLeft() + v.getWidth() / 4, v.getBottom() - overlap() - e, v.getRight() - v.getWidth() / 4, v.getBottom() + e);
    }

    /** Top edge. */
    public static Rect thumbMarigin_4(int index, int style) {
        View v = GamePlayActivity.sliceViews[index];
        int e = v.getHeight() / 8;
        return new Rect(v.getLeft() + v.getWidth() / 4, v.getTop() - e, v.getRight() - v.getWidth() / 4, v.getTop() + overlap() + e);
    }
}
