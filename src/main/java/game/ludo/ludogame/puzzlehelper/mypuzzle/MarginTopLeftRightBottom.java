package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Point;
import android.view.View;

/**
 * Where a moved piece goes (left, top) to join a neighbour n. Square pieces (style 1) sit a cell
 * beside n; the other styles keep the offset the two pieces have on the solved board
 * (GamePlayActivity.slicePositions, indexed by view id).
 */
public class MarginTopLeftRightBottom {

    public Point join(View cur, View n) {
        Point c = GamePlayActivity.slicePositions[cur.getId()];
        Point o = GamePlayActivity.slicePositions[n.getId()];
        return new Point(n.getLeft() + c.x - o.x, n.getTop() + c.y - o.y);
    }

    /** Style 1, n is the right neighbour. */
    public Point getLeftTop(View n, int cell) {
        return new Point(n.getLeft() - cell, n.getTop());
    }

    /** Style 1, n is the left neighbour. */
    public Point getRightTop(View n) {
        return new Point(n.getRight(), n.getTop());
    }

    /** Style 1, n is the piece below. */
    public Point getTopLeft(View n, int cell) {
        return new Point(n.getLeft(), n.getTop() - cell);
    }

    /** Style 1, n is the piece above. */
    public Point getLeftBottom(View n) {
        return new Point(n.getLeft(), n.getBottom());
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
