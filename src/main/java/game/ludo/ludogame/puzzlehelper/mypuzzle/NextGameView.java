/*
 * Listens to the first half of a flip: when it ends, the first view is removed and the second half
 * plays on the second view, so one image seems to turn into the other.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Second half of a flip: when the first view has turned edge-on, it is hidden and the second view
 * turns from edge-on back to face the user (from 90 degrees when forward, from -90 otherwise).
 */
public class NextGameView implements Animation.AnimationListener {

    public final boolean forward;
    public final ImageView firstView, secondView;
    public final int position;

    public NextGameView(boolean forward, ImageView firstView, ImageView secondView, int position) {
        this.forward = forward;
        this.firstView = firstView;
        this.secondView = secondView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the swap to a later pass of the UI thread, after the finished animation
        // has been handled, and the second view's size is read only then.
        secondView.post(new Runnable() {
            @Override
            public void run() {
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.VISIBLE);
                // The rotation pivots on the second view's centre, and setFillAfter keeps the 0
                // degree end pose once the 400 ms decelerating turn stops.
                AnimationFlip3D back = new AnimationFlip3D(forward ? 90 : -90, 0, secondView.getWidth() / 2.0f, secondView.getHeight() / 2.0f);
                back.setDuration(400);
                back.setFillAfter(true);
                back.setInterpolator(new DecelerateInterpolator());
                secondView.startAnimation(back);
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
