/*
 * Lets the user drag this view's first child straight down, fading this view's background as the
 * drag grows, and reports the start and end of each pull to a listener. onInterceptTouchEvent
 * records where the finger went down and steals the gesture once the drag is clearly downward;
 * onTouchEvent then moves the child and fades the background. The shared pulling flag decides
 * whether events are handled here or passed to FrameLayout. On release, a drag longer than a
 * quarter of the height ends with exit true; otherwise the child and background are restored
 * before the listener is told.
 */
package com.raldalin.i8birdies.view.photoview2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A full-screen media page that the user can pull down to leave: the content follows the finger
 * and fades the background; let go past a quarter of the height and the page exits, otherwise it
 * springs back.
 */
public class PullDownBackLayout extends FrameLayout {

    /** Told when a pull starts and how it ends. */
    public interface PullDownListener {
        default void onPullDownStart(PullDownBackLayout view) {
        }

        /**
         * The default forwards to onPullDown, so an implementer that overrides only onPullDown
         * still gets the end; overriding this method skips onPullDown.
         */
        default void onPullDownEnd(PullDownBackLayout view, boolean exit) {
            onPullDown(view, exit);
        }

        default void onPullDown(PullDownBackLayout view, boolean isFinish) {
        }
    }

    /** The same events under the names the image page uses. */
    public interface Listener {
        void onPullStart(PullDownBackLayout view);

        void onPullEnd(PullDownBackLayout view, boolean exit);
    }

    /**
     * The pixel distance a finger must travel before the move counts as a drag, scaled to the
     * screen density by ViewConfiguration.
     */
    private final int touchSlop;
    private PullDownListener listener;
    /**
     * Raw screen position of the last ACTION_DOWN; the child's offset is measured from here, so it
     * includes the slop already travelled.
     */
    private float downX;
    private float downY;
    private boolean pulling;

    public PullDownBackLayout(Context context) {
        this(context, null);
    }

    public PullDownBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(PullDownListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the image page's listener so that start and end map onto onPullStart and onPullEnd.
     * Passing null clears the listener.
     */
    public void setListener(final Listener listener) {
        this.listener = listener == null ? null : new PullDownListener() {
            @Override
            public void onPullDownStart(PullDownBackLayout view) {
                listener.onPullStart(view);
            }

            @Override
            public void onPullDownEnd(PullDownBackLayout view, boolean exit) {
                listener.onPullEnd(view, exit);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with touchSlop 24: dy 30 and a sideways move of 10 starts a pull (30 >
                // 24 and 30 > 20). The same dy with a sideways move of 20 does not, because 30 is
                // not more than 40.
                float dy = ev.getRawY() - downY;
                // Only a mainly downward drag, with a single finger, starts a pull; sideways
                // swipes stay with the pager.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(ev.getRawX() - downX) * 2) {
                    startPull();
                    // Returning true takes the rest of the gesture: the children get
                    // ACTION_CANCEL, and later events arrive in onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pull in progress, the event gets the plain FrameLayout handling.
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so moving above the down point leaves the child at its place
                // instead of pushing it up.
                float dy = Math.max(0, event.getRawY() - downY);
                View content = getContent();
                if (content != null) {
                    content.setTranslationY(dy);
                }
                // A zero height gives progress 0 and avoids dividing by zero. Example: height 1000
                // and dy 250 give progress 0.25, so alpha is 191.
                float progress = getHeight() == 0 ? 0 : Math.min(1f, dy / getHeight());
                if (getBackground() != null) {
                    getBackground().setAlpha((int) (255 * (1 - progress)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never exits. Example: with height 1000, the finger must end more than
                // 250 px below the down point.
                endPull(event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getRawY() - downY > getHeight() / 4f);
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed while pulling.
                return true;
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void startPull() {
        pulling = true;
        // Keeps ancestors such as a pager from taking over the rest of the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onPullDownStart(this);
        }
    }

    private void endPull(boolean exit) {
        pulling = false;
        // On exit the child stays moved and the background stays faded, so the listener finishes
        // the page from where it was dropped.
        if (!exit) {
            View content = getContent();
            if (content != null) {
                content.animate().translationY(0).setDuration(200).start();
            }
            if (getBackground() != null) {
                getBackground().setAlpha(255);
            }
        }
        if (listener != null) {
            listener.onPullDownEnd(this, exit);
        }
    }
}
