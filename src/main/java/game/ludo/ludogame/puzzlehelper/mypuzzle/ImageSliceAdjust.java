/*
 * Moves jigsaw slice views under the finger, snaps them to their neighbours and locks them at
 * their home positions. A touch handler (dragDropImageSlice or dragImageSlice) loads the touched
 * slice's group with findGroup on ACTION_DOWN and shifts every member by the same margin step on
 * each ACTION_MOVE. On ACTION_UP it moves views between the tray container and the board
 * container, then starts one snap chain per group member: snapRight, snapLeft, snapBelow,
 * snapAbove and snapCorners in turn, waiting 300 ms after a step that snapped. A snap slides the
 * group through adjustImageSlice and slideSlice and merges groups with sliceGroupAddSlice, while
 * the views, home positions and placed and tray lists are static members of GamePlayActivity
 * shared with the rest of the game. currentGroup, otherGroup and solved carry state between the
 * steps of one release, and gameSliceFinal plays feedback and ends the game once placedSlices
 * holds pieceCount entries.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import game.ludo.ludogame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Handles touch dragging of puzzle slices between the tray (contenedorPiezas inside scrollView)
 * and the board (layoutPuzzle). It keeps joined slices in groups that move together, snaps
 * neighbours and detects the finished puzzle. Slices are indexed row by row: in a 4 by 4 grid the
 * corners are 0, 3, 12 and 15, index + 1 is the right neighbour and index + gridSize the one
 * below. A slice view's id is used as its index in sliceViews, slicePositions and
 * sliceDrawHeights, so the two must match.
 */
public class ImageSliceAdjust {

    /**
     * startLeft and startTop hold the view's layout position at ACTION_DOWN; dragOffsetX and
     * dragOffsetY hold that position minus the raw touch point, so adding them to each raw move
     * point keeps the grabbed spot under the finger.
     */
    public float startLeft, startTop, dragOffsetX = 0, dragOffsetY = 0;
    /**
     * Distances from the touched slice's margins to the outer edges of its group, measured at
     * ACTION_DOWN; the move clamps use them so the whole group, not only the touched slice, stays
     * inside the limits. groupHeight is the group's full height and is set only by dragImageSlice.
     */
    public int groupRightOffset, groupLeftOffset, groupTopOffset, groupBottomOffset, groupHeight;

    public GamePlayActivity activity;

    /**
     * Height kept free at the bottom of the screen; it is subtracted from screenHeight in the drag
     * clamps and in the tray height passed to ordenar.
     */
    public int bottomOffset;

    /**
     * lastLeft and lastTop hold a slice's previous left and top so the difference to its new
     * margins can be applied to the other group members. lastScrollX is read by snapLeft and
     * snapAbove as extra room in their limits and reset to 0 at the end of snapAbove. tolerance is
     * the slack in pixels allowed by the snap limits, and adjusted is set to 1 after a right-hand
     * snap.
     */
    public int adjusted, puzzleSize, screenWidth, screenHeight, puzzleTop, gridSize, lastLeft, lastTop, lastScrollX, tolerance;

    /**
     * A true corner flag marks that corner slice as locked at home: snapCorners then skips it and
     * adjustImageSlice locks any group that joins it. solved is reset on each release and set once
     * a group locks. dragging marks a mostly vertical drag in the tray in dragDropImageSlice, and
     * trayDrop marks a group released inside the tray by dragImageSlice.
     */
    public boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight = false, solved = false, dragging = false, trayDrop = false;

    public LinearLayout mainLayout;
    public HorizontalScrollView scrollView;
    public RelativeLayout layoutPuzzle, contenedorPiezas;
    /**
     * Only the most recent slide; each slideSlice call replaces it.
     */
    public Animation currentAnimation;
    /**
     * Home area of the last released slice, built by createTargetRect.
     */
    public Rect targetRect;
    /**
     * Each inner list is one group of slice indices that move and snap as a unit. Every slice
     * needs a group, starting as a single via createSliceGroup, or findGroup finds nothing
     * and currentGroup keeps its old value.
     */
    public List<List<Integer>> sliceGroups = new ArrayList<List<Integer>>();

    /**
     * Array copy of the group holding the slice being handled, refreshed by findGroup and set
     * to null at the end of each release. otherGroup is the same for a neighbour's group, filled
     * by findOtherGroup.
     */
    public Integer[] currentGroup;
    public Integer[] otherGroup;
    /**
     * Ids of slices on the board that are not locked. gameSliceFinal raises them above the rest,
     * so loose slices are drawn over locked ones; a slice leaves this list when it locks or goes
     * back to the tray.
     */
    public ArrayList<Integer> placedIds = new ArrayList<Integer>();
    public GameSound gameSound;

    /**
     * Positions in sliceGroups of the groups last found by findGroup and findOtherGroup;
     * sliceGroupAddSlice uses both to replace the two groups with their union.
     */
    public int groupIndex;
    public int otherGroupIndex;

    /**
     * gridSize is the integer square root of pieceCount, so 16 pieces give 4. The views are looked
     * up in the activity, so it must already have its content view set.
     */
    public ImageSliceAdjust(GamePlayActivity activity, int bottomOffset, int size, int puzzleTop, int tolerance) {
        mainLayout = (LinearLayout)activity.findViewById(R.id.mainLayout);
        this.activity = activity;
        this.tolerance = tolerance;
        this.puzzleTop = puzzleTop;
        this.puzzleSize = size;
        this.bottomOffset = bottomOffset;
        gridSize = (int)Math.sqrt(GamePlayActivity.pieceCount);
        scrollView = (HorizontalScrollView)activity.findViewById(R.id.scrollPiezas);
        contenedorPiezas = (RelativeLayout)activity.findViewById(R.id.contenedorPiezas);
        layoutPuzzle = (RelativeLayout)activity.findViewById(R.id.layoutPuzzle);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        gameSound = new GameSound( activity );
    }

    /**
     * Slides slice index by (x, y) from where it stands now, then pins it there. Mode 1 pins it at
     * slicePositions[index] instead of (lt, tp). Callers pass x and y as target minus current
     * margin.
     */
    public void slideSlice(final int mode, final int index, int x, int y, int lt, int tp) {
        final int tpx;
        final int ltx;

        // Mode 1 ignores lt and tp and pins the slice at its home position, so the final margins
        // come from slicePositions rather than from the caller.
        if (mode == 1) {
            tpx = GamePlayActivity.slicePositions[index].y;
            ltx = GamePlayActivity.slicePositions[index].x;

        } else {
            tpx = tp;
            ltx = lt;
        }

        // A TranslateAnimation only shifts the drawing; the layout does not change until
        // onAnimationEnd writes the margins, so getLeft and the margins keep their old values
        // during the 200 ms.
        currentAnimation = new TranslateAnimation(0, x, 0, y);
        // The snap steps (snapRight to snapAbove) wait 300 ms after a snap, longer than these 200
        // ms, so the next neighbour test reads margins already committed in onAnimationEnd.
        currentAnimation.setDuration(200);

        GamePlayActivity.sliceViews[index].startAnimation(currentAnimation);

        currentAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is removed before the new margins are set, so the view is drawn at
                // its new layout position without the translation on top.
                GamePlayActivity.sliceViews[index].setAnimation(null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[index]
                        .getLayoutParams();
                params.leftMargin = ltx;
                params.topMargin = tpx;
                GamePlayActivity.sliceViews[index].setLayoutParams(params);
                // Only locking slides play the scale animation, as a cue that the slice is home.
                if (mode == 1) {
                    GamePlayActivity.sliceViews[index]
                            .startAnimation(AnimationUtils.loadAnimation(
                                    activity, R.anim.scale));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Slides the group in currentGroup so the touched slice vId lands at margins (lt, tp), or
     * locks the group at home instead when it joins a group holding a locked corner or, with
     * adjustType 1, any slice already in placedSlices. Called by the snap steps after findGroup
     * and findOtherGroup, which must have filled currentGroup and otherGroup. v must be the view
     * of vId, since its margins give the slide deltas.
     */
    public void adjustImageSlice(View v, int vId, int lt, int tp) {
        if (!solved) {
            boolean needsAdjust = false;
            // Equal to gridSize; with it the four corner indexes are 0, length - 1, (length - 1) *
            // length and length * length - 1.
            int length = (int) Math.sqrt(GamePlayActivity.pieceCount);
            for (int i = 0; i < otherGroup.length; i++) {
                // A corner only counts when its flag is set, meaning that corner slice already
                // sits locked at home.
                if (otherGroup[i] == 0 && cornerTopLeft) {
                    i = 500;
                    needsAdjust = true;
                } else if ((otherGroup[i] == length - 1 && cornerTopRight)
                        || (otherGroup[i] == (length - 1) * length && cornerBottomLeft)
                        || (otherGroup[i] == length * length - 1
                        && cornerBottomRight)) {
                    i = 500;
                    needsAdjust = true;
                }
            }

            // With adjustType 1, any slice of the other group already in placedSlices makes the
            // merged group lock too, because slices enter placedSlices only when they lock at
            // home.
            if (GamePlayActivity.adjustType == 1) {
                for (Integer i : otherGroup) {
                    if(GamePlayActivity.placedSlices.contains(i))
                        needsAdjust= true;
                }
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                    .getLayoutParams();
            // The first two values are deltas from the current margins, the last two the margins
            // to pin once the slide ends.
            slideSlice(needsAdjust ? 1 : 0, vId, lt - params.leftMargin, tp
                    - params.topMargin, lt, tp);

            // Read before any slide ends, so these are still the touched slice's old margins, and
            // lastLeft - lt, lastTop - tp is the shift applied to the rest of the group. Example:
            // old left 300 and lt 260 give a shift of 40, so a member at left 500 slides to 460.
            lastTop = params.topMargin;
            lastLeft = params.leftMargin;

            // Each member's margins are also untouched by the pending slides, so every member gets
            // the same shift and the group keeps its shape. With needsAdjust the members use mode
            // 1 and land on their own home positions instead.
            for (int i3 = 0; i3 < currentGroup.length; i3++) {

                if (currentGroup[i3] != vId) {
                    vId = currentGroup[i3];
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[vId]
                            .getLayoutParams();
                    slideSlice(needsAdjust ? 1 : 0, vId, params2.leftMargin
                            - (lastLeft - lt) - params2.leftMargin, params2.topMargin
                            - (lastTop - tp) - params2.topMargin, params2.leftMargin
                            - (lastLeft - lt), params2.topMargin
                            - (lastTop - tp));
                }
            }
            // Once the group locks, solved stops the remaining snap steps and
            // snapCorners from moving it again during this release.
            if (needsAdjust) {
                // Locking moves the members from the loose list placedIds into placedSlices, whose
                // size gameSliceFinal compares with pieceCount.
                for (int i2 = 0; i2 < currentGroup.length; i2++) {
                    GamePlayActivity.placedSlices.add(GamePlayActivity.sliceViews[currentGroup[i2]].getId());
                    placedIds.remove(Integer.valueOf(GamePlayActivity.sliceViews[currentGroup[i2]]
                            .getId()));
                }

                solved = true;

            }

            // Called on every snap, locked or not; solved picks which sound plays.
            gameSliceFinal();

        }
    }

    /**
     * Slides every member of currentGroup to its home position and marks it placed. Each delta is
     * home minus current margin; the 0, 0 margins are ignored because mode 1 pins at home.
     */
    public void lockGroupAtOrigin() {
        if (!solved) {
            for (int i : currentGroup) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[i]
                        .getLayoutParams();
                int left = GamePlayActivity.slicePositions[i].x - params.leftMargin;
                int top = GamePlayActivity.slicePositions[i].y - params.topMargin;
                placedIds.remove(Integer.valueOf(GamePlayActivity.sliceViews[i].getId()));
                // Guarded because placedSlices' size is compared with pieceCount, so a repeated id
                // would count twice.
                if (!GamePlayActivity.placedSlices.contains(GamePlayActivity.sliceViews[i].getId())) {
                    GamePlayActivity.placedSlices.add(GamePlayActivity.sliceViews[i].getId());
                }
                slideSlice(1, i, left, top, 0, 0);
            }
            solved = true;
            gameSliceFinal();
        }
    }

    /**
     * The target is the bottom-right quarter of the slice's home cell: half its width and height,
     * offset by half from slicePositions. The release handlers build the same quarter from the
     * current margins, and Rect.intersect reports an overlap when both offsets are below half a
     * side. Example: a 200 by 200 slice with home (100, 300) released at margins (180, 250)
     * differs by 80 and 50, both under 100, so it locks.
     */
    public void createTargetRect(View v) {
        targetRect = new Rect(0, 0, v.getWidth() / 2, v.getHeight() / 2);
        targetRect.offsetTo(GamePlayActivity.slicePositions[v.getId()].x + (v.getWidth() / 2),
                GamePlayActivity.slicePositions[v.getId()].y + (v.getHeight() / 2));
    }

    /**
     * Appends a one-slice group for index to sliceGroups.
     */
    public void createSliceGroup(int index) {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        arrayList.add(index);
        sliceGroups.add(arrayList);
    }

    /**
     * Touch handler in which a tray slice crosses to the board on its own, and the tray can scroll
     * until the drag turns mostly vertical, while board slices drag with their whole group. On
     * release a tray slice whose centre is above the board bottom moves to the board, and a single
     * board slice whose centre is below it goes back into the tray. Anything still on the board
     * then goes through the home check and the snap chain.
     */
    public void dragDropImageSlice(MotionEvent motionEvent, View v) {
        Log.e("TAG", "event" + motionEvent.getAction());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Must run first: the group bounds below and every later move read currentGroup.
                findGroup(v.getId());
                // A tray slice sits inside the scroll view, so the scroll view and mainLayout are
                // raised with it to draw it over the board; on the board the whole group is raised
                // instead.
                if (v.getParent() == contenedorPiezas) {
                    scrollView.bringToFront();
                    mainLayout.bringToFront();
                    v.bringToFront();

                } else {
                    for (int i = 0, length = currentGroup.length; i < length; i++) {
                        int index = currentGroup[i];
                        GamePlayActivity.sliceViews[index].bringToFront();

                    }
                }
                // Example: a view at left 120 touched at raw x 150 gives -30, so a later raw x of
                // 400 puts its left margin at 370.
                dragOffsetX = v.getLeft() - motionEvent.getRawX();
                dragOffsetY = v.getTop() - motionEvent.getRawY();

                startLeft = v.getLeft();
                startTop = v.getTop();

                // Group bounds come from the members' layout positions. Example: a group whose
                // leftmost edge is 100, touched at left margin 300, gives groupLeftOffset 200, and
                // the move clamp keeps the margin at 200 or more so the group's left edge stays on
                // screen.
                groupRightOffset = groupRight();
                groupRightOffset -= params.leftMargin;
                groupLeftOffset = groupLeft();
                groupLeftOffset = params.leftMargin - groupLeftOffset;
                groupTopOffset = groupTop();
                groupTopOffset = params.topMargin - groupTopOffset;
                groupBottomOffset = groupBottom();
                groupBottomOffset = groupBottomOffset - params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:

                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift event coordinates taken relative to the view.
                params.topMargin = (int) (motionEvent.getRawY() + dragOffsetY);
                params.leftMargin = (int) (motionEvent.getRawX() + dragOffsetX);

                // On the board the group is kept on screen. A single slice may be pulled down as
                // far as the space above bottomOffset, while a larger group stops at the board
                // bottom, puzzleTop + offsetTop.
                if (v.getParent() != contenedorPiezas) {
                    if (params.topMargin - groupTopOffset < 0)
                        params.topMargin = groupTopOffset;
                    if (params.leftMargin - groupLeftOffset < 0)
                        params.leftMargin = groupLeftOffset;
                    if (params.leftMargin + groupRightOffset > screenWidth)
                        params.leftMargin = screenWidth - groupRightOffset;

                    if (currentGroup != null && currentGroup.length < 2) {
                        if (params.topMargin + groupBottomOffset >  screenHeight - bottomOffset)
                            params.topMargin = screenHeight - bottomOffset
                                    - groupBottomOffset;

                    } else {

                        if (params.topMargin + groupBottomOffset >  puzzleTop + GamePlayActivity.offsetTop)
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                    - groupBottomOffset;

                    }
                } else if (params.topMargin < puzzleTop - GamePlayActivity.sliceDrawHeights[v.getId()]) {

                    // A tray slice held above that height is kept inside the visible tray window:
                    // between scrollX and scrollX + screenWidth across, and at top 0 or lower.
                    if (params.leftMargin - scrollView.getScrollX() < 0)
                        params.leftMargin = scrollView.getScrollX();
                    if (params.topMargin < 0) {
                        params.topMargin = 0;
                    }
                    if ((params.leftMargin + v.getWidth())
                            - scrollView.getScrollX() > screenWidth) {
                        params.leftMargin = (screenWidth - v.getWidth())
                                + scrollView.getScrollX();
                    }
                } else if (Math.abs(params.leftMargin - startLeft) < Math
                        .abs(params.topMargin - startTop) || dragging) {

                    // Reached when the move is more vertical than horizontal, for example 10
                    // across and 40 down, or once dragging is set. Claiming the gesture stops the
                    // tray's HorizontalScrollView and the other ancestors from intercepting the
                    // rest of it.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    if ((params.leftMargin + v.getWidth())
                            - scrollView.getScrollX() > screenWidth) {
                        params.leftMargin = (screenWidth - v.getWidth())
                                + scrollView.getScrollX();
                    }

                    if (params.leftMargin - groupLeftOffset < 0)
                        params.leftMargin = groupLeftOffset;

                    if (params.topMargin + groupBottomOffset > screenHeight - bottomOffset)
                        params.topMargin = screenHeight - bottomOffset
                                - groupBottomOffset;

                    // Keeps this branch for the rest of the gesture even if later moves turn
                    // horizontal.
                    dragging = true;

                } else {
                    // A mostly horizontal tray move is not applied to the slice, leaving the
                    // gesture to the scroll view.
                    return;
                }

                v.setLayoutParams(params);

                // setLayoutParams only requests a layout, so getTop and getLeft still return the
                // position before this move and lastTop - topMargin is this move's step. Example:
                // last top 500 and new margin 480 move every other member up by 20.
                lastTop = v.getTop();
                lastLeft = v.getLeft();

                // Null when findGroup found no group for this id.
                if (currentGroup == null)
                    return;

                // The other members take the same step on their own margins, so the group keeps
                // its shape.
                for (int i1 = 0; i1 < currentGroup.length; i1++) {
                    if (currentGroup[i1] == v.getId())
                        continue;
                    RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i1]]
                            .getLayoutParams();
                    otherParams.topMargin = otherParams.topMargin
                            - (lastTop - params.topMargin);
                    otherParams.leftMargin = otherParams.leftMargin
                            - (lastLeft - params.leftMargin);
                    GamePlayActivity.sliceViews[currentGroup[i1]].setLayoutParams(otherParams);
                }

                break;
            case MotionEvent.ACTION_UP:
                // Raising layoutPuzzle again undoes the raise of the scroll view made on
                // ACTION_DOWN.
                dragging = false;
                layoutPuzzle.bringToFront();
                v.setLayoutParams(params);
                // Screen y of the board's bottom edge; the release checks compare slice centres
                // with it.
                int puzzleHeight = puzzleTop + GamePlayActivity.offsetTop;

                if (v.getParent() == contenedorPiezas) {
                    // Centre at or below the board bottom: the slice stays in the tray and the
                    // tray is laid out again. Example: top 1050 and height 200 against 1100 give
                    // 1150, so it stays.
                    if (params.topMargin + v.getHeight() / 2 >= puzzleHeight) {
                        ordenar();
                        return;
                    }
                    // If its lower part still crosses the line, the slice is lifted so its top
                    // sits sliceDrawHeights above the board bottom.
                    if (params.topMargin + v.getHeight() > puzzleHeight) {
                        params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                - GamePlayActivity.sliceDrawHeights[v.getId()];
                    }
                    // The slice moves to the board; subtracting scrollX turns its tray content x
                    // into a screen x, and dropping it from shuffledSlices lets ordenar close the
                    // gap it left.
                    contenedorPiezas.removeView(v);
                    layoutPuzzle.addView(v);
                    placedIds.add(v.getId());

                    params.leftMargin -= scrollView.getScrollX();
                    params.topMargin = params.topMargin;
                    v.setLayoutParams(params);
                    GamePlayActivity.shuffledSlices.remove(Integer.valueOf(v.getId()));
                    ordenar();

                } else if (currentGroup != null && currentGroup.length == 1) {
                    // A single slice released on the board: with its centre above the board bottom
                    // it stays and, if it overlaps the line, is lifted to rest just above it; with
                    // its centre below it goes back into the tray. With the centre exactly on the
                    // line neither branch runs and it goes on to the snap checks.
                    if (params.topMargin
                            + (GamePlayActivity.sliceDrawHeights[v.getId()] / 2) < (puzzleTop + GamePlayActivity.offsetTop)) {
                        if (params.topMargin
                                + GamePlayActivity.sliceDrawHeights[v.getId()] > puzzleTop
                                + GamePlayActivity.offsetTop) {
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                    - GamePlayActivity.sliceDrawHeights[v.getId()];
                            v.setLayoutParams(params);
                        }
                    } else if (params.topMargin
                            + (GamePlayActivity.sliceDrawHeights[v.getId()] / 2) > (puzzleTop + GamePlayActivity.offsetTop)) {
                        // Back in the tray, scrollX is added to turn the screen x into tray
                        // content x. The slice is inserted in shuffledSlices before the first tray
                        // slice its rectangle overlaps, so ordenar lays it out at that spot, or
                        // appended when it overlaps none.
                        layoutPuzzle.removeView(v);
                        contenedorPiezas.addView(v);
                        if (placedIds.contains(v.getId()))
                            placedIds.remove(Integer.valueOf(v.getId()));
                        params.leftMargin += scrollView.getScrollX();
                        params.topMargin = params.topMargin;
                        v.setLayoutParams(params);
                        // With an empty tray list the slice is only appended, without a new tray
                        // layout.
                        if (GamePlayActivity.shuffledSlices.size() > 0) {
                            Rect p1rect = new Rect(params.leftMargin,
                                    params.topMargin, params.leftMargin
                                    + v.getWidth(), params.topMargin
                                    + v.getHeight());
                            for (int i1 = 0; i1 < GamePlayActivity.shuffledSlices.size(); i1++) {
                                Rect p2rect = new Rect(
                                        GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)].getLeft(),
                                        GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)].getTop(),
                                        GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)].getLeft()
                                                + GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)]
                                                .getWidth(),
                                        GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)]
                                                .getHeight()
                                                + GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i1)]
                                                .getTop());
                                if (p1rect.intersect(p2rect)) {
                                    GamePlayActivity.shuffledSlices.add(i1, v.getId());
                                    i1 = 500;
                                }
                            }
                            if (!GamePlayActivity.shuffledSlices.contains(v.getId()))
                                GamePlayActivity.shuffledSlices.add(v.getId());
                            ordenar();
                            return;
                        }

                        GamePlayActivity.shuffledSlices.add(v.getId());
                        // A slice returned to the tray takes no part in snapping.
                        return;
                    }
                }

                // Reset for this release so the lock check and snap chain can run.
                solved = false;
                if (GamePlayActivity.adjustType == 1) {
                    // With adjustType 1 a release near home locks the group there at once and
                    // skips the neighbour snaps.
                    createTargetRect(v);
                    Rect playerRect = new Rect(0, 0, v.getWidth() / 2,
                            v.getHeight() / 2);
                    playerRect.offsetTo(params.leftMargin
                            + (v.getWidth() / 2), params.topMargin
                            + (v.getHeight() / 2));
                    if (playerRect.intersect(targetRect)) {

                        lockGroupAtOrigin();
                        return;
                    }
                }
                // Each member tries its right neighbour. snapRight then chains to snapLeft,
                // snapBelow, snapAbove and snapCorners.
                if (currentGroup != null) {
                    for (int i = 0; i < currentGroup.length; i++) {
                        snapRight(i, v.getId());

                    }
                }

                // Cleared here; the delayed snap steps reload it through findGroup.
                currentGroup = null;
                otherGroup = null;

                return;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only restores the board's drawing order; the slice stays
                // where the last move put it.
                layoutPuzzle.bringToFront();
                return;

            default:
                return;
        }

    }

    /**
     * Touch handler that drags whole groups in and out of the tray. It claims the gesture from the
     * scroll view at once, moves every member across containers on release, and always ends with
     * the home check and snap chain, also for groups left in the tray.
     */
    public void dragImageSlice(MotionEvent motionEvent, View v) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Every later step of this gesture reads the group loaded here.
                findGroup(v.getId());

                if (v.getParent() == contenedorPiezas) {
                    scrollView.bringToFront();
                    mainLayout.bringToFront();
                }

                dragOffsetX = v.getLeft() - motionEvent.getRawX();
                dragOffsetY = v.getTop() - motionEvent.getRawY();

                startLeft = v.getLeft();
                startTop = v.getTop();

                // Claimed on ACTION_DOWN, so the tray never scrolls during this gesture.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                for (int i11 = 0, length = currentGroup.length; i11 < length; i11++) {
                    int index = currentGroup[i11];
                    GamePlayActivity.sliceViews[index].bringToFront();

                }
                groupRightOffset = groupRight();
                groupRightOffset -= params.leftMargin;
                groupLeftOffset = groupLeft();
                groupLeftOffset = params.leftMargin - groupLeftOffset;
                groupTopOffset = groupTop();
                // groupTopOffset briefly holds the group's top edge, so groupHeight must be taken
                // before it is turned into an offset. Example: top 400 and bottom 800 give 400.
                groupHeight = groupBottom()
                        - groupTopOffset;
                groupTopOffset = params.topMargin - groupTopOffset;
                groupBottomOffset = groupBottom();
                groupBottomOffset = groupBottomOffset - params.topMargin;
                break;

            case MotionEvent.ACTION_MOVE:
                params.topMargin = (int) (motionEvent.getRawY() + dragOffsetY);
                params.leftMargin = (int) (motionEvent.getRawX() + dragOffsetX);

                // On the board all four group edges are kept on screen, down to the space above
                // bottomOffset.
                if (v.getParent() != contenedorPiezas) {
                    if (params.topMargin - groupTopOffset < 0)
                        params.topMargin = groupTopOffset;
                    if (params.leftMargin - groupLeftOffset < 0)
                        params.leftMargin = groupLeftOffset;
                    if (params.leftMargin + groupRightOffset > screenWidth)
                        params.leftMargin = screenWidth - groupRightOffset;
                    if (params.topMargin + groupBottomOffset > screenHeight - bottomOffset)
                        params.topMargin = screenHeight - bottomOffset
                                - groupBottomOffset;

                } else if (params.topMargin < puzzleTop - GamePlayActivity.sliceDrawHeights[v.getId()]) {

                    // In the upper part of the tray the group stays within the visible window,
                    // with scrollX turning screen limits into tray content limits.
                    if (params.leftMargin - scrollView.getScrollX() - groupLeftOffset < 0)
                        params.leftMargin = groupLeftOffset
                                + scrollView.getScrollX();
                    if (params.topMargin - groupTopOffset < 0)
                        params.topMargin = groupTopOffset;

                    if (params.leftMargin + groupRightOffset
                            - scrollView.getScrollX() > screenWidth)
                        params.leftMargin = screenWidth + scrollView.getScrollX()
                                - (groupRightOffset);
                } else {
                    // Lower in the tray only the left edge and the bottom are limited.
                    if (params.leftMargin - (groupLeftOffset) < 0) {
                        params.leftMargin = groupLeftOffset;
                    }
                    if (params.topMargin + groupBottomOffset > screenHeight - bottomOffset)
                        params.topMargin = screenHeight - bottomOffset
                                - groupBottomOffset;
                }

                v.setLayoutParams(params);

                // As in dragDropImageSlice, getTop and getLeft still hold the pre-move position,
                // which gives the step for the other members.
                lastTop = v.getTop();
                lastLeft = v.getLeft();

                for (int i2 = 0; i2 < currentGroup.length; i2++) {
                    if (currentGroup[i2] == v.getId())
                        continue;
                    RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i2]]
                            .getLayoutParams();
                    otherParams.topMargin = otherParams.topMargin
                            - (lastTop - params.topMargin);
                    otherParams.leftMargin = otherParams.leftMargin
                            - (lastLeft - params.leftMargin);
                    GamePlayActivity.sliceViews[currentGroup[i2]].setLayoutParams(otherParams);
                }
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                layoutPuzzle.bringToFront();
                int puzzleHeight = puzzleTop + GamePlayActivity.offsetTop;
                // top margin at release, before any clamping below
                int originalTop = params.topMargin;
                if (v.getParent() == contenedorPiezas) {
                    // Group centre above the board bottom: the whole group moves to the board.
                    // Example: top 900, groupTopOffset 0, height 300 and board bottom 1100 give a
                    // centre of 1050, so it moves; its bottom at 1200 crosses the line, so the top
                    // becomes 800 and temp 100 lifts the other members by the same amount.
                    if (params.topMargin - groupTopOffset + groupHeight / 2 < puzzleHeight) {
                        int temp = 0;
                        if (params.topMargin - groupTopOffset + groupHeight > puzzleHeight) {
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop - groupHeight
                                    + groupTopOffset;
                            temp = originalTop
                                    - ((puzzleTop + GamePlayActivity.offsetTop - groupHeight) + groupTopOffset);
                        }
                        // scrollX is subtracted to turn tray content x into screen x; lastLeft
                        // keeps the old margin, so the other members shift by the same scrollX.
                        params.leftMargin = params.leftMargin
                                - scrollView.getScrollX();
                        lastLeft = params.leftMargin + scrollView.getScrollX();
                        // Each member changes container; the touched slice already has its new
                        // margins.
                        for (int i2 = 0; i2 < currentGroup.length; i2++) {
                            if (currentGroup[i2] == v.getId()) {
                                contenedorPiezas.removeView(v);
                                layoutPuzzle.addView(v);
                                placedIds.add(v.getId());
                            } else {
                                contenedorPiezas
                                        .removeView(GamePlayActivity.sliceViews[currentGroup[i2]]);
                                layoutPuzzle.addView(GamePlayActivity.sliceViews[currentGroup[i2]]);
                                placedIds.add(currentGroup[i2]);
                                RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .getLayoutParams();
                                otherParams.topMargin = otherParams.topMargin
                                        - temp;
                                otherParams.leftMargin = otherParams.leftMargin
                                        - (lastLeft - params.leftMargin);
                                GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .setLayoutParams(otherParams);
                            }
                        }

                        dragging = true;
                    } else {
                        // Group stays in the tray: if its top is above the board bottom it is
                        // pushed down so its top edge sits on that line, and the other members
                        // move by the same amount.
                        if (params.topMargin - groupTopOffset < puzzleHeight) {
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                    + groupTopOffset;

                            for (int i2 = 0; i2 < currentGroup.length; i2++) {
                                if (currentGroup[i2] == v.getId())
                                    continue;
                                RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .getLayoutParams();
                                otherParams.topMargin = otherParams.topMargin
                                        + (puzzleTop + GamePlayActivity.offsetTop
                                        + groupTopOffset - originalTop);
                                otherParams.leftMargin = otherParams.leftMargin;
                                GamePlayActivity.sliceViews[currentGroup[i2]].setLayoutParams(otherParams);
                            }
                        }
                        // Records the scroll position for the snap tests of this release;
                        // snapAbove clears it.
                        lastScrollX = scrollView.getScrollX();
                        // Tells snapLeft to widen the snapAbove limit for this release.
                        trayDrop = true;
                    }
                    v.setLayoutParams(params);
                } else {

                    if ((params.topMargin - groupTopOffset + groupHeight / 2) > puzzleHeight) {
                        int temp = 0;

                        if (params.topMargin - groupTopOffset < puzzleHeight) {
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                    + groupTopOffset;
                            temp = originalTop
                                    - (puzzleTop + GamePlayActivity.offsetTop + groupTopOffset);

                        }

                        // scrollX is added to turn screen x into tray content x; lastLeft keeps
                        // the old margin, so the other members shift by scrollX as well.
                        params.leftMargin = params.leftMargin
                                + scrollView.getScrollX();
                        lastTop = params.topMargin;
                        lastLeft = params.leftMargin - scrollView.getScrollX();
                        for (int i2 = 0; i2 < currentGroup.length; i2++) {

                            if (currentGroup[i2] == v.getId()) {
                                layoutPuzzle.removeView(v);
                                contenedorPiezas.addView(v);
                                if (placedIds.contains(v.getId()))
                                    placedIds.remove(Integer.valueOf(v
                                            .getId()));

                            } else {
                                layoutPuzzle
                                        .removeView(GamePlayActivity.sliceViews[currentGroup[i2]]);
                                contenedorPiezas.addView(GamePlayActivity.sliceViews[currentGroup[i2]]);
                                if (placedIds.contains(currentGroup[i2]))
                                    placedIds.remove(currentGroup[i2]);
                                RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .getLayoutParams();
                                otherParams.topMargin = otherParams.topMargin
                                        - temp;
                                otherParams.leftMargin = otherParams.leftMargin
                                        - (lastLeft - params.leftMargin);
                                GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .setLayoutParams(otherParams);
                            }
                        }

                    } else {
                        // The group stays on the board but its bottom crosses the line: it is
                        // lifted so the bottom sits on the line, and the other members rise by the
                        // same amount.
                        if ((params.topMargin - groupTopOffset + groupHeight) > puzzleHeight) {
                            params.topMargin = puzzleTop + GamePlayActivity.offsetTop
                                    - groupHeight + groupTopOffset;
                            for (int i2 = 0; i2 < currentGroup.length; i2++) {

                                if (currentGroup[i2] == v.getId())
                                    continue;
                                RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[currentGroup[i2]]
                                        .getLayoutParams();
                                otherParams.topMargin = otherParams.topMargin
                                        - (originalTop - ((puzzleTop + GamePlayActivity.offsetTop
                                        - groupHeight) + groupTopOffset));
                                otherParams.leftMargin = otherParams.leftMargin;
                                GamePlayActivity.sliceViews[currentGroup[i2]].setLayoutParams(otherParams);

                            }

                        }
                    }
                    v.setLayoutParams(params);
                }

                // Same home check as in dragDropImageSlice; a lock skips the snap chain.
                solved = false;
                if (GamePlayActivity.adjustType == 1) {
                    createTargetRect(v);
                    Rect otherRect = new Rect(0, 0, v.getWidth() / 2,
                            v.getHeight() / 2);
                    otherRect.offsetTo(params.leftMargin + (v.getWidth() / 2),
                            params.topMargin + (v.getHeight() / 2));
                    if (otherRect.intersect(targetRect)) {
                        lockGroupAtOrigin();
                        return;
                    }
                }
                // One snap chain per member position, each starting at snapRight; each chain
                // reloads currentGroup itself.
                for (int i = 0; i < currentGroup.length; i++) {
                    snapRight(i, v.getId());
                }

                currentGroup = null;
                otherGroup = null;
                break;
            // Cancel only restores the drawing order, as in dragDropImageSlice.
            case MotionEvent.ACTION_CANCEL:
                layoutPuzzle.bringToFront();
                break;

            default:
                break;
        }
    }

    /**
     * Ends the game. sliceViews is cleared, so no slice handler here may run after this. vibrate
     * needs the VIBRATE permission.
     */
    public void finalizarPuzzle() {
        Vibrator vibrator = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        GamePlayActivity.settingsLocked = true;
        GamePlayActivity.sliceViews=null;
        activity.finishGame();

    }

    /**
     * Plays feedback after a snap or lock: the slice sound when nothing locked, the puzzle sound
     * after a lock, and the final sound once placedSlices holds pieceCount ids.
     */
    public void gameSliceFinal() {

        if (solved) {

            // Loose board slices are raised above the locked ones after each lock.
            for (int i = 0; i < placedIds.size(); i++) {
                GamePlayActivity.sliceViews[placedIds.get(i)].bringToFront();
            }
            if (GamePlayActivity.placedSlices.size() == GamePlayActivity.pieceCount) {
                // Every slice is home, so any views still listed in the tray are removed before
                // the game ends.
                for (int i = 0; i < GamePlayActivity.shuffledSlices.size(); i++) {
                    contenedorPiezas.removeView(GamePlayActivity.sliceViews[GamePlayActivity.shuffledSlices.get(i)]);
                }
                gameSound.soundPrefFinal();

                // The Handler binds to the current thread's looper, here the UI thread of the
                // touch event, and finishes the game 1400 ms later, well after the 200 ms slides
                // have ended.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalizarPuzzle();
                    }
                }, 1400);

            } else {
                gameSound.soundPrefPuzzle();
            }
        } else {
            gameSound.soundPrefSlice();
        }
    }

    /**
     * Returns the live sliceGroups list itself, so changes the caller makes to it affect dragging
     * here.
     */
    public List<List<Integer>> getGrupo() {
        new ArrayList<List<Integer>>();
        return sliceGroups;
    }

    /**
     * Sets which corner slices count as locked at home; a true flag is read by adjustImageSlice
     * and snapCorners.
     */
    public void setEsquina(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight){
        cornerTopLeft=topLeft;
        cornerTopRight=topRight;
        cornerBottomLeft=bottomLeft;
        cornerBottomRight=bottomRight;
    }

    /**
     * Last neighbour step, for the slice above (index minus gridSize). It snaps when that slice is
     * in another group and the stacked position fits under the board limit plus tolerance and
     * lastScrollX. The two rects from ThumbMargin must also overlap, and pieceStyle picks how the
     * new position is worked out. snapCorners then runs, 300 ms later after a snap.
     */
    public void snapAbove(final int position, final int sliceId) {
        if (!solved) {
            findGroup(sliceId);
            MarginTopLeftRightBottom marginTopLeftRightBottom = new MarginTopLeftRightBottom();

            boolean needsAdjust = false;
            Point newMar = new Point();

            findGroup(sliceId);
            // The upper slice's bottom plus this slice's height is where this slice's bottom would
            // land under it.
            if (!Arrays.asList(currentGroup).contains(currentGroup[position] - gridSize)
                    && FinalPuzzle.hasAbove(currentGroup[position], gridSize)
                    && GamePlayActivity.sliceViews[currentGroup[position] - gridSize].getBottom()
                    + GamePlayActivity.sliceViews[currentGroup[position]].getHeight() <= (puzzleTop
                    + GamePlayActivity.offsetTop + tolerance+lastScrollX)) {

                Rect rect1 = ThumbMargin
                        .topEdge(currentGroup[position], GamePlayActivity.pieceStyle);
                Rect rect2 = ThumbMargin
                        .bottomEdge(currentGroup[position] - gridSize,
                                GamePlayActivity.pieceStyle);
                boolean rectIntersect = rect1.intersect(rect2);

                if (rectIntersect) {
                    needsAdjust = true;

                    findOtherGroup(currentGroup[position] - gridSize);
                    if (GamePlayActivity.pieceStyle == 1) {
                        newMar = marginTopLeftRightBottom
                                .getLeftBottom(GamePlayActivity.sliceViews[currentGroup[position]
                                        - gridSize]);
                    } else if (GamePlayActivity.pieceStyle == 3) {
                        newMar = marginTopLeftRightBottom
                                .getMarginLeftBottom(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]- gridSize], tolerance);
                    } else {
                        newMar = marginTopLeftRightBottom
                                .getMarginLeftBottomWidth(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]- gridSize], tolerance);
                    }
                    // The move runs before the merge, so currentGroup still holds only this group
                    // and the neighbour's group stays where it is.
                    adjustImageSlice(GamePlayActivity.sliceViews[currentGroup[position]], currentGroup[position],
                            newMar.x, newMar.y);
                    sliceGroupAddSlice(currentGroup[position]- gridSize);

                }
            }

            // After a snap the corner check waits 300 ms, past the 200 ms slide, so it reads the
            // committed margins.
            if (needsAdjust) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapCorners(sliceId);
                    }
                }, 300);

            } else {
                snapCorners(sliceId);
            }
            // Runs at once, before any delayed corner check, so a wider limit from a tray drop
            // lasts only for this step.
            lastScrollX=0;
            trayDrop = false;
        }
    }

    /**
     * Step for the slice below (index + gridSize). The snapped top, the neighbour's top minus this
     * height, must not lie more than tolerance above 0. snapAbove follows.
     */
    public void snapBelow(final int position, final int sliceId) {
        if (!solved) {
            findGroup(sliceId);
            MarginTopLeftRightBottom marginTopLeftRightBottom = new MarginTopLeftRightBottom();

            boolean needsAdjust = false;
            Point newMar = new Point();

            findGroup(sliceId);
            if (!Arrays.asList(currentGroup).contains(
                    currentGroup[position] + gridSize)
                    && FinalPuzzle.hasBelow(
                    currentGroup[position], gridSize)
                    && GamePlayActivity.sliceViews[currentGroup[position]
                    + gridSize].getTop()
                    - GamePlayActivity.sliceViews[currentGroup[position]].getHeight() >= (0 - tolerance)) {
                if (ThumbMargin.bottomEdge(
                        currentGroup[position], GamePlayActivity.pieceStyle).intersect(
                        ThumbMargin.topEdge(
                                currentGroup[position] + gridSize,
                                GamePlayActivity.pieceStyle))) {

                    needsAdjust = true;

                    findOtherGroup(currentGroup[position]+ gridSize);
                    if (GamePlayActivity.pieceStyle == 1) {
                        // Style 1 also passes puzzleSize / gridSize, for example 800 / 4 = 200.
                        newMar = marginTopLeftRightBottom.getTopLeft(
                                GamePlayActivity.sliceViews[currentGroup[position]+ gridSize],
                                puzzleSize / gridSize);
                    } else if (GamePlayActivity.pieceStyle == 3) {
                        newMar = marginTopLeftRightBottom
                                .getLeftTopMargin(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]+ gridSize], tolerance);
                    } else {
                        newMar = marginTopLeftRightBottom.getMarginLeft(
                                GamePlayActivity.sliceViews[currentGroup[position]],
                                GamePlayActivity.sliceViews[currentGroup[position]+ gridSize], tolerance);
                    }

                    adjustImageSlice(GamePlayActivity.sliceViews[currentGroup[position]], currentGroup[position],
                            newMar.x, newMar.y);
                    sliceGroupAddSlice(currentGroup[position]+ gridSize);
                }
            }

            if (needsAdjust) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapAbove(position, sliceId);
                    }
                }, 300);
            } else {
                snapAbove(position, sliceId);
            }

        }
    }

    /**
     * Step for the slice to the left (index - 1). The snapped right edge, less lastScrollX, must
     * stay within screenWidth + tolerance. snapBelow follows.
     */
    public void snapLeft(final int position, final int sliceId) {
        if (!solved) {
            findGroup(sliceId);
            MarginTopLeftRightBottom marginTopLeftRightBottom = new MarginTopLeftRightBottom();

            boolean needsAdjust = false;
            Point newMar = new Point();

            if (!Arrays.asList(currentGroup).contains(
                    currentGroup[position] - 1)
                    && FinalPuzzle.hasLeft(
                    currentGroup[position], gridSize)
                    && (GamePlayActivity.sliceViews[currentGroup[position] - 1].getRight() + GamePlayActivity.sliceViews[currentGroup[position]].getWidth() - lastScrollX) <= screenWidth + tolerance) {
                if (ThumbMargin.leftEdge(
                        currentGroup[position], GamePlayActivity.pieceStyle).intersect(
                        ThumbMargin.rightEdge(
                                currentGroup[position] - 1,
                                GamePlayActivity.pieceStyle))) {

                    needsAdjust = true;
                    findOtherGroup(currentGroup[position]- 1);
                    if (GamePlayActivity.pieceStyle == 1) {
                        newMar = marginTopLeftRightBottom.getRightTop(GamePlayActivity.sliceViews[currentGroup[position]- 1]);
                    } else if (GamePlayActivity.pieceStyle == 3) {
                        newMar = marginTopLeftRightBottom
                                .getMarginToLeft(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]- 1], tolerance);
                    } else {
                        newMar = marginTopLeftRightBottom
                                .getMarginRightTopHeight(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]- 1], tolerance);
                    }

                    adjustImageSlice(GamePlayActivity.sliceViews[currentGroup[position]], currentGroup[position], newMar.x, newMar.y);
                    sliceGroupAddSlice(currentGroup[position]- 1);
                }
            }
            // After a tray drop, lastScrollX from here on holds the tray height, which widens the
            // bottom limit in snapAbove. Example: 1920 - (1100 + 200) gives 620.
            if (trayDrop) {
                lastScrollX = screenHeight
                        - (puzzleTop + GamePlayActivity.offsetTop + bottomOffset);
            }
            if (needsAdjust) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapBelow(position, sliceId);
                    }
                }, 300);

            } else {
                snapBelow(position, sliceId);
            }

        }
    }

    /**
     * First step, for the slice to the right (index + 1). The snapped left edge must not lie more
     * than tolerance left of 0. snapLeft follows.
     */
    public void snapRight(final int position, final int sliceId) {
        if (!solved) {
            MarginTopLeftRightBottom marginTopLeftRightBottom = new MarginTopLeftRightBottom();
            boolean needsAdjust = false;
            Point newMar = new Point();
            findGroup(sliceId);
            if (!Arrays.asList(currentGroup).contains(
                    currentGroup[position] + 1)
                    && FinalPuzzle.hasRight(
                    currentGroup[position], gridSize)
                    && GamePlayActivity.sliceViews[currentGroup[position] + 1].getLeft()
                    - GamePlayActivity.sliceViews[currentGroup[position]].getWidth() >= (0 - tolerance)) {

                // The two edge rectangles from ThumbMargin for the current pieceStyle must
                // overlap; only then is the slice moved next to its neighbour.
                if (ThumbMargin
                        .rightEdge(currentGroup[position],
                                GamePlayActivity.pieceStyle)
                        .intersect(
                                ThumbMargin.leftEdge(
                                        currentGroup[position] + 1,
                                        GamePlayActivity.pieceStyle))) {

                    needsAdjust = true;
                    findOtherGroup(
                            currentGroup[position]+ 1);
                    if (GamePlayActivity.pieceStyle == 1) {
                        newMar = marginTopLeftRightBottom.getLeftTop(
                                GamePlayActivity.sliceViews[currentGroup[position]+ 1],
                                puzzleSize / gridSize);
                    } else if (GamePlayActivity.pieceStyle == 3) {
                        newMar = marginTopLeftRightBottom
                                .getMarginLeftTop(
                                        GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]
                                                + 1], tolerance);
                    } else {
                        newMar = marginTopLeftRightBottom
                                .getMarginTopLeftHeight(GamePlayActivity.sliceViews[currentGroup[position]],
                                        GamePlayActivity.sliceViews[currentGroup[position]
                                                + 1], tolerance);
                    }
                    adjustImageSlice(GamePlayActivity.sliceViews[currentGroup[position]],
                            currentGroup[position], newMar.x, newMar.y);
                    adjusted = 1;
                    sliceGroupAddSlice(currentGroup[position]+ 1);
                }
            }

            // After a snap the next step waits for the slide to finish; without one it runs at
            // once.
            if (needsAdjust)

            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapLeft(position, sliceId);
                    }
                }, 300);

            } else

            {
                snapLeft(position, sliceId);
            }

        }
    }

    /**
     * Final step of a chain: with adjustType 0 it locks the group at home when a corner slice it
     * holds has reached its home spot. Only the first corner, in the order top-left, top-right,
     * bottom-left, bottom-right, that the group holds and that is not yet locked is tested. The
     * test overlaps half-size rects at the home position and at the current margins, true when
     * both offsets are under half a side. Example: a 200 by 200 slice homed at (0, 100) with
     * margins (60, 150) locks.
     */
    public void snapCorners(int index) {
        if (!solved) {
            if (GamePlayActivity.adjustType != 0) {
                return;
            }
            currentGroup = null;
            findGroup(index);

            if (Arrays.asList(currentGroup).contains(0) && !cornerTopLeft) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[0]
                        .getLayoutParams();
                Rect playerRect = new Rect(GamePlayActivity.slicePositions[0].x,
                        GamePlayActivity.slicePositions[0].y, GamePlayActivity.slicePositions[0].x
                        + (GamePlayActivity.sliceViews[0].getWidth() / 2),
                        GamePlayActivity.slicePositions[0].y
                                + (GamePlayActivity.sliceViews[0].getHeight() / 2));
                Rect otherRect = new Rect(param.leftMargin, param.topMargin,
                        param.leftMargin + (GamePlayActivity.sliceViews[0].getWidth() / 2),
                        param.topMargin + (GamePlayActivity.sliceViews[0].getHeight() / 2));
                if (playerRect.intersect(otherRect)) {
                    // The flag is set before locking, so adjustImageSlice locks any group that
                    // later joins this corner.
                    cornerTopLeft = true;

                    lockGroupAtOrigin();
                }
            } else if (Arrays.asList(currentGroup).contains(gridSize - 1) && !cornerTopRight) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[gridSize - 1]
                        .getLayoutParams();

                Rect playerRect = new Rect(GamePlayActivity.slicePositions[gridSize - 1].x,
                        GamePlayActivity.slicePositions[gridSize - 1].y,
                        GamePlayActivity.slicePositions[gridSize - 1].x
                                + (GamePlayActivity.sliceViews[gridSize - 1].getWidth() / 2),
                        GamePlayActivity.slicePositions[gridSize - 1].y
                                + (GamePlayActivity.sliceViews[gridSize - 1].getHeight() / 2));
                Rect otherRect = new Rect(param.leftMargin, param.topMargin,
                        param.leftMargin
                                + (GamePlayActivity.sliceViews[gridSize - 1].getWidth() / 2),
                        param.topMargin
                                + (GamePlayActivity.sliceViews[gridSize - 1].getHeight() / 2));
                if (playerRect.intersect(otherRect)) {
                    cornerTopRight = true;
                    lockGroupAtOrigin();
                }

            } else if (Arrays.asList(currentGroup).contains(
                    gridSize * (gridSize - 1)) && !cornerBottomLeft) {

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[gridSize
                        * (gridSize - 1)].getLayoutParams();
                Rect playerRect = new Rect(
                        GamePlayActivity.slicePositions[(gridSize - 1) * gridSize].x,
                        GamePlayActivity.slicePositions[(gridSize - 1) * gridSize].y,
                        GamePlayActivity.slicePositions[0].x
                                + (GamePlayActivity.sliceViews[gridSize * (gridSize - 1)]
                                .getWidth() / 2),
                        GamePlayActivity.slicePositions[(gridSize - 1) * gridSize].y
                                + (GamePlayActivity.sliceViews[gridSize * (gridSize - 1)]
                                .getHeight() / 2));
                Rect otherRect = new Rect(param.leftMargin, param.topMargin,
                        param.leftMargin
                                + (GamePlayActivity.sliceViews[gridSize * (gridSize - 1)]
                                .getWidth() / 2),
                        param.topMargin
                                + (GamePlayActivity.sliceViews[gridSize * (gridSize - 1)]
                                .getHeight() / 2));
                if (playerRect.intersect(otherRect)) {
                    cornerBottomLeft = true;
                    lockGroupAtOrigin();
                }

            } else if (Arrays.asList(currentGroup).contains(
                    (gridSize * gridSize - 1)) && !cornerBottomRight) {

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) GamePlayActivity.sliceViews[gridSize
                        * gridSize - 1].getLayoutParams();

                Rect playerRect = new Rect(
                        GamePlayActivity.slicePositions[gridSize * gridSize - 1].x,
                        GamePlayActivity.slicePositions[gridSize * gridSize - 1].y,
                        GamePlayActivity.slicePositions[gridSize * gridSize - 1].x
                                + (GamePlayActivity.sliceViews[gridSize * gridSize - 1]
                                .getWidth() / 2),
                        GamePlayActivity.slicePositions[gridSize * gridSize - 1].y
                                + (GamePlayActivity.sliceViews[gridSize * gridSize - 1]
                                .getHeight() / 2));
                Rect otherRect = new Rect(param.leftMargin, param.topMargin,
                        param.leftMargin
                                + (GamePlayActivity.sliceViews[gridSize * gridSize - 1]
                                .getWidth() / 2),
                        param.topMargin
                                + (GamePlayActivity.sliceViews[gridSize * gridSize - 1]
                                .getHeight() / 2));
                if (playerRect.intersect(otherRect)) {
                    cornerBottomRight = true;
                    lockGroupAtOrigin();
                }
            }

        }
    }

    /**
     * Merges currentGroup with the group holding index; currentGroup and groupIndex must come from
     * the latest findGroup.
     */
    public void sliceGroupAddSlice(int index) {
        // Needs groupIndex from findGroup and index in a different group, which the snap steps
        // ensure by checking the neighbour is not in currentGroup. The larger position is removed
        // first so the smaller one still names its group, and the union goes in at the smaller
        // position. Example: groups at 5 and 2 are removed and the union is inserted at 2, so
        // groups after 5 shift down by one.
        findOtherGroup(index);
        List<List<Integer>> grupo = sliceGroups;
        List<Integer> arrayList = new ArrayList<Integer>();
        // currentGroup's members come first, so a position into the old currentGroup names the
        // same slice in the merged group; the snap chains rely on this when they reload the group
        // by sliceId.
        for (Integer i : currentGroup) {
            arrayList.add(i);
        }
        for (Integer i : otherGroup) {
            arrayList.add(i);
        }
        grupo.remove(Math.max(groupIndex, otherGroupIndex));
        int min = Math.min(groupIndex, otherGroupIndex);
        grupo.remove(min);
        grupo.add(min, arrayList);
        min = Math.min(groupIndex, otherGroupIndex);

        sliceGroups = grupo;
    }

    /**
     * Copies the group holding index into currentGroup as an array, so later changes to
     * sliceGroups do not show in it until the next call. If no group holds index, currentGroup and
     * groupIndex keep their old values.
     */
    public void findGroup(int index) {
        List<List<Integer>> grupo;

        grupo = sliceGroups;
        for (int i = 0; i < grupo.size(); i++) {
            if (grupo.get(i).contains(index)) {
                currentGroup = new Integer[grupo.get(i).size()];
                currentGroup = grupo.get(i).toArray(currentGroup);
                groupIndex = i;
                i = 500;

            }
        }
    }

    /**
     * Same lookup, filling otherGroup and otherGroupIndex.
     */
    public void findOtherGroup(int index) {
        List<List<Integer>> grupo;

        grupo = sliceGroups;
        for (int i = 0; i < grupo.size(); i++) {
            if (grupo.get(i).contains(index)) {
                otherGroup = new Integer[grupo.get(i).size()];
                otherGroup = grupo.get(i).toArray(otherGroup);
                otherGroupIndex = i;
                i = 500;

            }
        }
    }

    /**
     * Largest bottom over currentGroup, read from layout positions, so margins set since the last
     * layout pass are not yet included. Example: bottoms 400 and 600 give 600. currentGroup must
     * be non-empty, as Collections.max throws on an empty list.
     */
    public int groupBottom() {
        List<Integer> arrayList = new ArrayList<Integer>();
        for (Integer i : currentGroup) {
            arrayList.add(GamePlayActivity.sliceViews[i].getBottom());
        }
        return GamePlayActivity.sliceViews[currentGroup[arrayList
                .indexOf(Collections.max(arrayList))]].getBottom();
    }

    /**
     * Smallest left edge over currentGroup, from layout positions.
     */
    public int groupLeft() {

        List<Integer> arrayList = new ArrayList<Integer>();
        for (Integer i : currentGroup) {
            arrayList.add(GamePlayActivity.sliceViews[i].getLeft());

        }
        return GamePlayActivity.sliceViews[currentGroup[arrayList.indexOf(Collections
                .min(arrayList))]].getLeft();
    }

    /**
     * Largest right edge over currentGroup, from layout positions.
     */
    public int groupRight() {

        List<Integer> arrayList = new ArrayList<Integer>();
        for (Integer i : currentGroup) {
            arrayList.add(GamePlayActivity.sliceViews[i].getRight());
        }
        return GamePlayActivity.sliceViews[currentGroup[arrayList.indexOf(Collections
                .max(arrayList))]].getRight();
    }

    /**
     * Smallest top over currentGroup, from layout positions.
     */
    public int groupTop() {

        List<Integer> arrayList = new ArrayList<Integer>();
        for (Integer i : currentGroup) {
            arrayList.add(GamePlayActivity.sliceViews[i].getTop());

        }

        return GamePlayActivity.sliceViews[currentGroup[arrayList.indexOf(Collections
                .min(arrayList))]].getTop();
    }

    /**
     * Lays out the tray slices; the tray height is what remains of the screen below the board and
     * above bottomOffset. Example: 1920 - (100 + 1000 + 150) gives 670.
     */
    public void ordenar(){

        GameAnimationAndSetSlice. layOutTray(activity, gridSize, screenHeight-(GamePlayActivity.offsetTop+puzzleTop+bottomOffset), puzzleTop,screenWidth);

    }

    /**
     * Replaces the group list; the caller's list is kept itself, not copied.
     */
    public void setGrupo(List<List<Integer>> grupo){
        sliceGroups=grupo;
    }
}
