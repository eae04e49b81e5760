package app.gesture;

import android.view.MotionEvent;

/** Pointer helpers for the gesture detectors. */
public final class DistanceInfo {

    private DistanceInfo() {
    }

    /** Index of the pointer that went down or up, packed into a pointer action. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
