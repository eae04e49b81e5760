/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * feeds each event first to a ScaleGestureDetector, whose listener reports scale factor, focus and
 * focus movement. The same event then goes to handleTouchEvent, which follows one active pointer.
 * That pointer's moves past the touch slop become drags, and on release a VelocityTracker decides
 * whether to report a fling. Pointer id, pointer index, last position and the tracker are shared
 * state carried between successive events.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 图片变换事件检测
 */
class TouchGestureDetector {

    private GestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final float minFlingVelocity;
    private final float touchSlop;

    /**
     * Position of the active pointer at the last reported drag step, or at touch-down until
     * dragging starts.
     */
    private float lastX;
    private float lastY;

    private VelocityTracker velocityTracker;
    /**
     * Id of the tracked pointer, or -1 when none; activePointerIndex is recomputed from it after
     * every event.
     */
    private int activePointerId = -1;
    private boolean dragging;
    private int activePointerIndex = 0;

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * If the stored index is invalid, for example -1 from findPointerIndex, and getX throws, this
     * falls back to the event's first pointer.
     */
    private float getActivePointerX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getActivePointerY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean handleTouchEvent(MotionEvent event) {
        int pointerIndex;
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                activePointerId = event.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActivePointerX(event);
                lastY = getActivePointerY(event);
                dragging = false;

                break;

            case MotionEvent.ACTION_MOVE: { // 手指移动
                float x = getActivePointerX(event);
                float y = getActivePointerY(event);
                float dx = x - lastX, dy = y - lastY;

                // lastX/lastY stay at the down point until the slop is passed, so small moves add
                // up: dx=3 and dy=4 give a distance of 5, which starts dragging when touchSlop is
                // 5 or less.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // Only moves made while dragging reach the velocity tracker, so the fling velocity
                // ignores movement inside the slop.
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: // 手指抬起
                activePointerId = -1;

                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getActivePointerX(event);
                        lastY = getActivePointerY(event);

                        // Compute velocity to fling
                        velocityTracker.addMovement(event);
                        // Units of 1000 give velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        float vX = velocityTracker.getXVelocity();
                        float vY = velocityTracker.getYVelocity();

                        // A fling fires when either axis reaches minFlingVelocity; velocities are
                        // negated, so vX=-1200 is reported as 1200.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // The tracker is recycled on every up, flung or not, and the next down obtains a
                // new one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = DistanceInfo.getPointerIndex(event.getAction());
                int pointerId = event.getPointerId(pointerIndex);

                // The tracker switches to the other of the first two pointers and takes its
                // position as the new baseline, so the next move does not produce a jump.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;

                    activePointerId = event.getPointerId(newPointerIndex);

                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL: // 中断
                activePointerId = -1;

                if (velocityTracker != null) {
                    // Return the VelocityTracker object back to be re-used by others.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // This runs after every action so that the next event reads the tracked pointer; with no
        // active pointer, it looks up id 0.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }

    /**
     * Creates a TouchGestureDetector.
     */
    TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            // Focus at the previous scale step; the dx/dy passed to onScale are the focus movement
            // since then.
            private float lastFocusX;
            private float lastFocusY = 0F;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // Returning false tells ScaleGestureDetector not to treat this step as consumed,
                // so the invalid factor is never reported.
                if (Float.isNaN(scale) || Float.isInfinite(scale)) return false;
                // A negative factor is dropped and the focus baseline is kept.
                if (scale >= 0) {
                    TouchGestureDetector.this.listener.onScale(scale, detector.getFocusX(), detector.getFocusY(), detector.getFocusX() - lastFocusX, detector.getFocusY() - lastFocusY);
                    lastFocusX = detector.getFocusX();
                    lastFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Resets the baseline so the first onScale reports only focus movement since the
                // pinch began.
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * Passes the given motion event to the scale detector and then to the drag and fling handling,
     * which reports to the {@link GestureListener} supplied.
     *
     * @param event The current motion event.
     * @return Always true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees each event before drag handling. An IllegalArgumentException
            // from either is swallowed and the event is still reported as handled.
            scaleDetector.onTouchEvent(event);
            return handleTouchEvent(event);
        } catch (IllegalArgumentException ie) {
            return true;
        }
    }
}
