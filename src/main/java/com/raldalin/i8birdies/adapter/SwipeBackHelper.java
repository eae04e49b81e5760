/*
 * Wraps an activity's content view in a FrameLayout that watches touch gestures and finishes the
 * activity on a fast rightward fling. onInterceptTouchEvent decides from the first moves whether a
 * gesture is a horizontal drag. If it is, the layout claims the gesture, and onTouchEvent measures
 * the release velocity. canChildScroll lets a child that can still scroll horizontally keep the
 * gesture. Drag flags, the start point and the velocity tracker live across events and are cleared
 * by resetTouch at the end of each gesture.
 */
package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;

import android.annotation.SuppressLint;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.raldalin.i8birdies.AppConfig;

/**
 * Util class to enable the swipe-back feature: a fast swipe to the right finishes the activity.
 */
public class SwipeBackHelper {

    private Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wrap the target content view
     */
    public View wrap(View childView) {
        SwipeBackHelper.SwipeBackLayout swipeBackLayout = new SwipeBackHelper.SwipeBackLayout(activity);
        // Both -1 values are MATCH_PARENT, so the wrapped view fills the layout.
        swipeBackLayout.addView(childView, -1, -1);

        return swipeBackLayout;
    }

    public static class SwipeBackLayout extends FrameLayout {

    private Activity activity;
    private int touchSlop;
    private boolean beingDragged;
    private boolean unableToDrag;
    private float lastMotionX;
    private float lastMotionY;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // The paging touch slop, in pixels, is the distance a finger must travel before a move
        // counts as a drag.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration
                .get(activity));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so multi-touch variants compare equal to the
        // plain action constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
        } else {

            if (AppConfig.DEBUG) {
                Log.v("SwipeBackHelper", " Intercept  action:" + action + "  isBeingDragged:" +
                        beingDragged + "  " +
                        "isUnableToDrag:" + unableToDrag);
            }

            // Once a gesture is classified, later events skip the checks below: a drag keeps being
            // intercepted and a rejected gesture stays with the children.
            if (action != MotionEvent.ACTION_DOWN) {
                if (beingDragged) {
                    return true;
                } else if (unableToDrag) {
                    return false;
                }
            }

            float eventX = event.getX();
            float eventY = event.getY();

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    lastMotionX = eventX;
                    lastMotionY = eventY;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resetTouch();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The X offset is signed, so only rightward motion can start a drag. The Y
                    // offset is a magnitude.
                    float offsetX = eventX - lastMotionX;
                    float offsetY = Math.abs(eventY - lastMotionY);

                    // Can the event be catch here ?
                    if (canChildScroll(this, false, (int) offsetX, (int) eventX, (int) eventY)) {
                        // Mark this gesture unable to drag
                        unableToDrag = true;
                        return false;
                    }

                    /// OK, this is a drag gesture
                    if (offsetX > touchSlop && offsetX > offsetY * 2) {
                        beingDragged = true;
                    } else if (offsetY > touchSlop) {
                        unableToDrag = true;
                    }
                    break;

                default:

            }
        }

        // Returning true takes the rest of the gesture from the children, which then get a cancel
        // while this view's onTouchEvent receives the following events.
        return beingDragged;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily and released in resetTouch, so each gesture starts with
        // fresh samples.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();

        if (AppConfig.DEBUG) {
            Log.v("SwipeBackHelper", " onTouchEvent  action:" + action);
        }

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Calculate velocity in 1 second
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();

                // X velocity is much bigger ?
                if (velocityX >= 2500 && velocityX >= Math.abs(velocityY) * 2) {
                    activity.finish();
                }
                resetTouch();

                break;

            case MotionEvent.ACTION_MOVE:
                break;

        }
        // Always returning true keeps this view receiving every event of the gesture through to
        // the release.
        return true;
    }

    /**
     * Searches children from topmost to bottom for one under the point. Each child gets
     * coordinates shifted by the parent's scroll and the child's position. The top-level call
     * passes checkV false so only descendants are tested; canScrollHorizontally with -dx asks
     * whether a view can still scroll toward the side the finger is dragging from.
     */
    protected boolean canChildScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();

            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canChildScroll(child, true, dx, x + scrollX - child.getLeft(), y +
                                scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    private void resetTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        beingDragged = false;
        unableToDrag = false;
        lastMotionX = 0;
        lastMotionY = 0;
    }

    }
}
