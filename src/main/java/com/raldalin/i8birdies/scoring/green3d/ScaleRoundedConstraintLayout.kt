/*
 * A rounded container that turns touches into gestures for its first child. A one-finger
 * horizontal drag reports a fraction of the width, and a two-finger pinch sets the child's width
 * to between 1x and 2x a base width captured after the first layout. The down event claims the
 * gesture from the parent and arms the angle and zoom listeners. The first drag move fires the
 * angle listener and the first pinch move fires the zoom listener, and each is then cleared. After
 * a pinch, zooming blocks drag reports until the last finger lifts.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import com.selvoza.framework.view.RoundedConstraintLayout
import kotlin.math.sqrt

class ScaleRoundedConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    var angleEventListener: (() -> Unit)? = null
    var zoomEventListener: (() -> Unit)? = null
    var progressChangeListener: ((Float) -> Unit)? = null
    var progressChangeStartListener: (() -> Unit)? = null

    companion object {
        private fun captureChildWidth(layout: ScaleRoundedConstraintLayout) {
            // This runs from a post so the child has been measured. Its width becomes the base
            // that scale multiplies.
            layout.childBaseWidth = layout.getChildAt(0).width
        }
    }

    private val secondDownPoint = Point()
    private val downPoint = Point()
    /**
     * This stays null until the first pinch move, so that move only records a baseline and does
     * not change the scale.
     */
    private var previousZoom: Float? = null
    private var childBaseWidth: Int = 0
    private var scale: Float = 1.0F
    private val maxScale: Float = 2.0F
    private val minScale: Float = 1.0F
    private var zooming = false
    private var pendingZoomEvent: (() -> Unit)? = null
    private var pendingAngleEvent: (() -> Unit)? = null

    init {
        post { captureChildWidth(this) }
    }

    private fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Int {
        val x = x1 - x2
        val y = (y1 - y2).toDouble()
        // x * x is computed as an Int and the sum as a Double. For example, points (0,0) and (3,4)
        // give 5.
        return sqrt(x * x + y * y).toInt()
    }

    private fun applyScale(scale: Float) {
        val child = getChildAt(0)
        // The incoming value is a delta that is added to the current scale and then clamped. For
        // example, 1.8 + 0.5 becomes 2.0, so a 500 px base width becomes 1000 px.
        this.scale = (scale + this.scale).coerceAtLeast(minScale).coerceAtMost(maxScale)
        val layoutParams = child.layoutParams
        layoutParams.width = (childBaseWidth * this.scale).toInt()
        child.layoutParams = layoutParams
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps the parent from intercepting the rest of the gesture, such as a
                // scrolling container taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                downPoint.set(x, y)
                progressChangeStartListener?.invoke()
                pendingAngleEvent = angleEventListener
                pendingZoomEvent = zoomEventListener
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    zooming = true
                    // The current finger spread is compared with the spread at the start. Fingers
                    // that start 200 px apart and are now 400 px apart give 400 * 0.6 / 200 - 1 =
                    // 0.2.
                    val value = distance(x, y, event.getX(1).toInt(), event.getY(1).toInt()) * 0.6F / distance(downPoint.x, downPoint.y, secondDownPoint.x, secondDownPoint.y) - 1
                    // Only the change since the last move is applied, so the scale tracks the
                    // pinch step by step.
                    previousZoom?.let { applyScale(value - it) }
                    previousZoom = value
                    pendingZoomEvent?.invoke()
                    pendingZoomEvent = null
                } else if (!zooming) {
                    val deltaX = downPoint.x - x
                    // The value is positive when the finger moves left. A 250 px move to the left
                    // on a 1000 px wide view reports 0.25, measured from the down point and not
                    // from the last move.
                    progressChangeListener?.invoke(deltaX.toFloat() / width)
                    pendingAngleEvent?.invoke()
                    pendingAngleEvent = null
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // This records where the second finger started, which is the reference spread for
                // the pinch.
                secondDownPoint.set(event.getX(1).toInt(), event.getY(1).toInt())
            }
            MotionEvent.ACTION_UP -> {
                // These reset only when the last finger lifts. Lifting one finger of a pinch does
                // not re-enable drag reports.
                previousZoom = null
                zooming = false
            }
        }

        // Every event is consumed so that this view keeps receiving the move and up events.
        return true
    }
}
