package com.raldalin.i8birdies.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.abs

class GestureMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) { // slide detection
    private var dragging = false
    /**
     * A swipe needs the summed x and y travel from the down point to exceed 200 dp.
     */
    private val touchThreshold = AppUtil.dpToPx(200f)
    private var downX = 0f
    private var downY = 0f
    private var totalDeltaX = 0f
    private var totalDeltaY = 0f
    private var moveListener: MoveListener? = null

    fun setMoveListener(mMoveListener: MoveListener) {
        moveListener = mMoveListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean { // this mask view will intercept all touch events when being dragged
// in order to prevent all other underlying view elements from receiving any touch event when we are scrolling
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                totalDeltaX = 0f
                totalDeltaY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move records its distance from the down point, so the totals track the
                // current offset.
                totalDeltaX = abs(ev.x - downX)
                totalDeltaY = abs(ev.y - downY)
                // Marking touch as drag once the x or y delta from the down point reaches scaledTouchSlop
                dragging = abs(totalDeltaX) >= ViewConfiguration.get(context).scaledTouchSlop ||
                        abs(totalDeltaY) >= ViewConfiguration.get(context).scaledTouchSlop
            }
            MotionEvent.ACTION_UP -> dragging = false
        }
        // Once dragging, returning true takes the rest of the gesture from the children and sends
        // it to onTouchEvent.
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
// down event should be consumed so that the following up event is delivered here
        if (event != null && event.action == MotionEvent.ACTION_DOWN) { // Storing values for later ACTION_UP event detection
            downX = event.x
            downY = event.y
            return true
        } else if (event != null && event.action == MotionEvent.ACTION_UP && abs(event.y - downY) + abs(event.x - downX) > touchThreshold) {
            moveListener?.onSwipe()
            return true
        }
        // Other events use FrameLayout's own handling and return its result.
        if (!super.onTouchEvent(event)) return false
        return true
    }

    interface MoveListener {
        fun onSwipe()
    }
}
