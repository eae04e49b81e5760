/*
 * Callbacks through which gesture detection reports drags, flings, pinch scaling and double-tap
 * zoom.
 */
package app.gesture;

interface GestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scale, float focusX, float focusY, float dx, float dy);
    void onDoubleTapZoom(float focusX, float focusY, float scale);
}
