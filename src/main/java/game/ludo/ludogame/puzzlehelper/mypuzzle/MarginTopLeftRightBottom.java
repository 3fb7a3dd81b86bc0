/*
 * Computes the left and top margins that place a dragged piece flush against a neighbour n in a
 * RelativeLayout. Every method ends in at, which adds an offset to n's own margins, so n must
 * already hold RelativeLayout.LayoutParams. The style 1 helpers use a cell size or n's measured
 * size, and all the others go through join.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Where a moved piece goes (left, top) to join a neighbour n, from n's current margins. Square
 * pieces (style 1) sit a cell beside n; the other styles keep the offset the two pieces have on
 * the solved board (GamePlayActivity.slicePositions, indexed by view id).
 */
public class MarginTopLeftRightBottom {

    public Point at(View n, int dx, int dy) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) n.getLayoutParams();
        return new Point(params.leftMargin + dx, params.topMargin + dy);
    }

    public Point join(View cur, View n) {
        // Both ids index slicePositions, so each piece's view id must be its slot in that array.
        Point c = GamePlayActivity.slicePositions[cur.getId()];
        Point o = GamePlayActivity.slicePositions[n.getId()];
        // The offset is the solved distance between the two pieces: cur solved at (100, 0) and n
        // at (0, 0), with n's margins at (50, 40), gives (150, 40).
        return at(n, c.x - o.x, c.y - o.y);
    }

    /** Style 1, n is the right neighbour. */
    public Point getLeftTop(View n, int cell) {
        return at(n, -cell, 0);
    }

    /** Style 1, n is the left neighbour. */
    public Point getRightTop(View n) {
        return at(n, n.getWidth(), 0);
    }

    /** Style 1, n is the piece below. */
    public Point getTopLeft(View n, int cell) {
        return at(n, 0, -cell);
    }

    /** Style 1, n is the piece above. */
    public Point getLeftBottom(View n) {
        return at(n, 0, n.getHeight());
    }

    public Point getMarginLeftTop(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginTopLeftHeight(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginToLeft(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginRightTopHeight(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getLeftTopMargin(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginLeft(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginLeftBottom(View cur, View n, int tol) {
        return join(cur, n);
    }

    public Point getMarginLeftBottomWidth(View cur, View n, int tol) {
        return join(cur, n);
    }
}
