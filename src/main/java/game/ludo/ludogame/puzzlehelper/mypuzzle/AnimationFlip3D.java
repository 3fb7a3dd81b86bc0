/*
 * Sets the view's transform on each frame to a rotation about the Y axis, interpolated between two
 * angles. The rotation is shifted so it pivots on (centerX, centerY) rather than the view's
 * origin.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from one angle to another.
 */
public class AnimationFlip3D extends Animation {

    public final float fromDegrees, toDegrees, centerX, centerY;
    public Camera camera;

    public AnimationFlip3D(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Android calls initialize before the first frame, so the camera exists by the time
        // applyTransformation runs.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore keep rotations from piling up across frames, so each frame starts from
        // no rotation.
        camera.save();
        // For example, going from 0 to 90 degrees at interpolatedTime 0.5 rotates 45 degrees.
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // around the given center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
