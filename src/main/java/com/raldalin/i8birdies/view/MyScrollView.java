/*
 * A ScrollView that settles on row boundaries after the finger lifts. When a handled touch ends
 * with UP or CANCEL, it records scrollY and posts SnapRunnable. SnapRunnable checks every 50 ms
 * until the position stops changing, then smooth-scrolls to the nearest row. Rows are taken to
 * share the height of the first child inside the content child.
 */
package com.raldalin.i8birdies.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 滑动距离大于一半，则至下一位置顶部
 */
public class MyScrollView extends ScrollView {

    private static final long SNAP_DELAY_MILLIS = 50L;

    /**
     * True from the end of a touch until SnapRunnable finds the scroll at rest; while it is true,
     * further touch ends post nothing, so only one check chain runs.
     */
    boolean snapPending;

    int snapStartY;

    private TouchCallBack touchCallback;

    private int itemHeight;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchCallBack(TouchCallBack callBack) {
        this.touchCallback = callBack;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass runs first so scrolling works as usual; the callback then sees every
        // event, including those that start no snap.
        boolean handled = super.onTouchEvent(ev);
        if (touchCallback != null) {
            touchCallback.onTouch(this, ev);
        }
        if (snapPending || !handled) {
            return handled;
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {
            snapPending = true;
            snapStartY = getScrollY();
            postDelayed(snapRunnable, SNAP_DELAY_MILLIS);
        }
        return handled;
    }

    final Runnable snapRunnable = new SnapRunnable(this);

    /**
     * An index of -1 (row height unknown) leaves the position as it is, and no scroll starts when
     * the view is already on the boundary.
     */
    final void snapToItem() {
        int idx = indexForScrollY(getScrollY());
        if (idx >= 0) {
            int snappedY = Math.max(idx * itemHeight, 0);
            if (getScrollY() != snappedY) {
                smoothScrollTo(getScrollX(), snappedY);
            }
        }
    }

    // Returns the exact position of the item we'd like to snap to at
    // the given point in the view.  This doesn't perform the checks
    // for whether we should snap or are in the middle of a scroll.
    private int indexForScrollY(int y) {
        // Rounds to the nearest row, with ties going down: with rows 100 px high, y 250 gives 2
        // and y 251 gives 3. The height is cached after its first nonzero read and is not
        // refreshed.
        int num = -1;
        if (itemHeight == 0) {
            itemHeight = getItemHeight();
        }
        if (itemHeight > 0) {
            num = y / itemHeight;
            if ((y % itemHeight) > (itemHeight / 2)) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns 0 when there is no content child, when the content child has no children, or before
     * layout while the height is still 0.
     */
    private int getItemHeight() {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                ViewGroup mChild = (ViewGroup) child;
                return mChild.getChildAt(0).getHeight();
            }
        }
        return 0;
    }

    public int getCurrentChildIndex() {
        return indexForScrollY(getScrollY());
    }

    /** Sees every touch event the scroll view gets. */
    public interface TouchCallBack {
        void onTouch(MyScrollView view, MotionEvent event);
    }

    /**
     * Waits for the scroll to come to rest (the position unchanged since the last check), then
     * snaps to the nearest row.
     */
    static class SnapRunnable implements Runnable {
        private final MyScrollView view;

        SnapRunnable(MyScrollView view) {
            this.view = view;
        }

        @Override
        public void run() {
            int scrollY = view.getScrollY();
            if (scrollY != view.snapStartY) {
                view.snapStartY = scrollY;
                view.postDelayed(this, SNAP_DELAY_MILLIS);
            } else {
                view.snapPending = false;
                view.snapToItem();
            }
        }
    }
}
