/*
 * Circular seek bar whose progress is an angle in degrees, measured clockwise from the top of the
 * circle. onSizeChanged sets the center, radius and arc bounds, and both onDraw and updateProgress
 * read these values. onDraw paints the full track, the swept arc and the thumb, and it caches the
 * thumb position that the next ACTION_DOWN hit-tests against. A drag then turns each touch point
 * into an angle and reports it through onChangedListener. onStopChangedListener fires once on
 * release.
 */
package com.raldalin.i8birdies.scoring.playslike

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R.color as ColorRes
import views.dpToPx
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class CircleSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onChangedListener fires on every change, whether it comes from touch or from
     * setCurrentAngle. onStopChangedListener fires only on ACTION_UP.
     */
    var onChangedListener: ((Int) -> Unit)? = null
    var onStopChangedListener: ((Int) -> Unit)? = null

    private val strokeWidth = 3.dpToPx
    /**
     * thumbRadius is subtracted from the half-size so the thumb fits inside the view. It also
     * serves as the thumb's stroke width and as the hit-test half-width.
     */
    private var thumbRadius = 20.dpToPx
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var thumbX = 0f
    private var thumbY = 0f

    private var trackPaint: Paint
    private var thumbPaint: Paint
    private var arcPaint: Paint

    var progress = 0
        private set
    private var dragging = false
    /**
     * Canvas arcs measure 0 at three o'clock and run clockwise, so -90 starts the sweep at twelve
     * o'clock, where progress 0 sits.
     */
    private val startAngle = -90
    private val arcBounds = RectF()

    init {
        trackPaint = Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.seekbarAccent)
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = this@CircleSeekbar.strokeWidth
        }

        thumbPaint = Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.seekbarAccent)
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            strokeWidth = thumbRadius
        }

        arcPaint = Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.seekbarAccent)
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = this@CircleSeekbar.strokeWidth
        }
    }

    private fun updateProgress(touchX: Int, touchY: Int) {
        val x = (touchX - centerX).toDouble()
        // The y axis is flipped so that up is positive, as in standard math angles.
        val y = (centerY - touchY).toDouble()

        // acos returns only 0..π, which loses the sign. The ternary below restores the sign from
        // y. A touch exactly at the center yields NaN, and toInt turns NaN into 0.
        val theta = acos(x / sqrt(x.pow(2.0) + y.pow(2.0)))
        // Examples: straight right gives theta 0 and progress 90. Straight down gives 90 + 90 =
        // 180. Straight left gives 90 - 180 = -90, which is shifted below to 270.
        progress = (90.0 - 180 * (if (y < 0) -theta else theta) / Math.PI).toInt()

        // The raw range is -90..270, and the shift moves the upper-left quadrant into 270..359.
        if (progress < 0) {
            progress += 360
        }

        onChangedListener?.invoke(progress)
        invalidate()
    }

    /**
     * No clamping is applied here, and only onChangedListener is notified.
     */
    fun setCurrentAngle(progress: Int) {
        this.progress = progress
        onChangedListener?.invoke(progress)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, radius, trackPaint)

        val sweepAngle = progress.toFloat()
        canvas.drawArc(arcBounds, startAngle.toFloat(), sweepAngle, false, arcPaint)

        // Inverts the mapping in updateProgress: progress 90 gives angle 0, which puts the thumb
        // at the right of the circle.
        val angle = Math.PI / 2 - sweepAngle * Math.PI / 180
        thumbX = (centerX + radius * cos(angle)).toFloat()
        // The sine term is subtracted because screen y grows downward.
        thumbY = (centerY - radius * sin(angle)).toFloat()

        // The drawn radius is thumbRadius / 2, and the FILL_AND_STROKE stroke of width thumbRadius
        // adds another half outward. The visible thumb radius is therefore thumbRadius.
        canvas.drawCircle(thumbX, thumbY, (thumbRadius / 2).toFloat(), thumbPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val size = min(w, h)
        val top = (h - size) / 2
        val left = (w - size) / 2
        val bottom = top + size
        val right = left + size

        // This works out to w / 2. Example: w 300 and h 200 give size 200, left 50 and right 250,
        // so centerX = 125 + 25 = 150 and centerY = 100.
        centerX = right / 2f + (w - right) / 2f
        centerY = bottom / 2f + (h - bottom) / 2f
        radius = size / 2 - thumbRadius

        // A square of side 2 * radius around the view's middle, so the arc traces the same circle
        // as the track.
        arcBounds.set(
            (w / 2 - radius).toFloat(),
            (h / 2 - radius).toFloat(),
            radius * 2 + (w / 2 - radius),
            radius * 2 + (h / 2 - radius)
        )
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // If the touch position is not over the thumb, ignore it.
                if (x < thumbX + thumbRadius
                    && x > thumbX - thumbRadius
                    && y < thumbY + thumbRadius
                    && y > thumbY - thumbRadius
                ) {
                    // Keeps a scrolling parent from taking over the gesture while the thumb is
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true)
                    dragging = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    updateProgress(event.x.toInt(), event.y.toInt())
                }
            }
            // Release is handled whether or not a drag began. Progress jumps to the angle of the
            // release point and both listeners fire.
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                parent.requestDisallowInterceptTouchEvent(false)
                updateProgress(x, y)
                onStopChangedListener?.invoke(progress)
                dragging = false
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true
    }
}
