/*
 * Stores a rectangle's four edges as public floats that callers read and overwrite directly, with
 * no ordering between them enforced.
 */
package game.ludo.ludogame;

public class BoardBounds {
    public float mBottom;
    public float mLeft;
    public float mRight;
    public float mTop;

    /**
     * Arguments go left, right, top, bottom, which differs from the left, top, right, bottom order
     * of Android's RectF.
     */
    public BoardBounds(float left, float right, float top, float bottom) {
        this.mLeft = left;
        this.mRight = right;
        this.mTop = top;
        this.mBottom = bottom;
    }
}
