/*
 * A horizontal two-thumb range selector whose values are fractions of the padded content width.
 * setRange must be called first; it stores the listener, the minimum and maximum allowed gap, and
 * the starting values. On touch down the nearer thumb is picked, moved through clampPercentage and
 * the maxOffset rule in moveThumb, and both values are reported to the listener after each handled
 * event. onDraw fills outside the selection, draws bars along the top and bottom between the
 * thumbs, and places the thumb bitmaps, which are decoded lazily and scaled to the content height.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.raldalin.i8birdies.util.AppUtil
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.color as ColorRes

class RangeSeekBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    interface OnRangeChangeListener {
        fun onRangeChanged(leftValue: Float, rightValue: Float, action: Int, pressedThumb: Thumb?)
    }

    enum class Thumb {
        LEFT,
        RIGHT
    }

    private var rightPercentage = 1.0f
    private var leftPercentage = 0.0f
    /**
     * Minimum and maximum allowed distance between the two values, as fractions; setRange keeps
     * them within 0..1.
     */
    private var minOffset = 0.0f
    private var maxOffset = 1.0f
    private var barInset = 0.0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = AppUtil.getColor(ColorRes.rangeLine)
        strokeWidth = AppUtil.dpToPx(20.0f).toFloat()
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = AppUtil.getColor(ColorRes.rangeFill)
    }

    private var activePointerId = -1
    private var pressedThumb: Thumb? = null
    /**
     * Set only by setRange; a touch that reaches the callback before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: OnRangeChangeListener
    private val thumbLeftBitmap = lazy { decodeLeftThumb(this) }
    private val thumbRightBitmap = lazy { decodeRightThumb(this) }
    /**
     * Width of the left thumb bitmap, used for both thumbs' hit tests and for placing the right
     * thumb.
     */
    private val thumbWidth = lazy { measureThumbWidth(this) }

    fun setRange(minOffset: Float, maxOffset: Float, leftValue: Float, rightValue: Float, callback: OnRangeChangeListener) {
        this.callback = callback
        this.minOffset = Math.max(0.0f, minOffset)
        this.maxOffset = Math.min(1.0f, maxOffset)
        // The initial values are stored as given, without clamping to 0..1 or to the gap limits.
        this.leftPercentage = leftValue
        this.rightPercentage = rightValue
        invalidate()
    }

    fun getLeftValue(): Float {
        return leftPercentage
    }

    fun getRightValue(): Float {
        return rightPercentage
    }

    /**
     * A touch within a quarter thumb width of the thumb's centre keeps its current value, so
     * tapping a thumb does not make it jump. Otherwise x becomes a fraction of the content width
     * clamped to 0..1. If the thumbs would end closer than minOffset, the moving one is set
     * exactly minOffset from the other: with left 0.2, right 0.5 and minOffset 0.2, dragging left
     * to 0.4 returns 0.3.
     */
    private fun clampPercentage(x: Float, thumb: Thumb): Float {
        val isLeftThumb = thumb == Thumb.LEFT
        val w = width - paddingLeft - paddingRight
        val offset = if (isLeftThumb) {
            if (isTouchingThumb(thumb, x, 0.5f)) leftPercentage else (x - paddingLeft) / w
        } else {
            if (isTouchingThumb(thumb, x, 0.5f)) rightPercentage else (x - paddingLeft) / w
        }
        val clamped = Math.min(1.0f, Math.max(0.0f, offset))
        val currentMin = if (isLeftThumb) clamped else leftPercentage
        val currentMax = if (isLeftThumb) rightPercentage else clamped
        val currentOffset = currentMax - currentMin
        // keep the thumbs at least minOffset apart
        if (currentOffset < minOffset) {
            return if (isLeftThumb) {
                currentMax - minOffset
            } else {
                currentMin + minOffset
            }
        }
        return clamped
    }

    /**
     * A thumb is in reach within 1.5 thumb widths of its centre (fuzzy 3 times the half width);
     * null means the touch missed both.
     */
    private fun getNearestThumb(x: Float): Thumb? {
        val isLeftNeared = isTouchingThumb(Thumb.LEFT, x, 3.0f)
        val isRightNeared = isTouchingThumb(Thumb.RIGHT, x, 3.0f)
        if (isLeftNeared && isRightNeared) {
            // both thumbs are in reach: pick by which half of the view was touched
            return if (x / width > 0.5f) {
                Thumb.RIGHT
            } else {
                Thumb.LEFT
            }
        } else if (isLeftNeared) {
            return Thumb.LEFT
        } else if (isRightNeared) {
            return Thumb.RIGHT
        }
        return null
    }

    private fun percentageToX(percentage: Float): Float {
        return paddingLeft + percentage * (width - paddingLeft - paddingRight)
    }

    private fun getThumbLeftBitmap(): Bitmap {
        return thumbLeftBitmap.value
    }

    private fun getThumbRightBitmap(): Bitmap {
        return thumbRightBitmap.value
    }

    private fun getThumbWidth(): Int {
        return thumbWidth.value
    }

    /**
     * The left thumb is drawn starting at its value's x and the right thumb ending at it, so each
     * centre lies half a thumb width inside that point; x is compared with that centre.
     */
    private fun isTouchingThumb(thumb: Thumb?, x: Float, fuzzy: Float): Boolean {
        val halfThumbWidth = getThumbWidth() / 2
        return if (Thumb.RIGHT == thumb) {
            val rightPx = percentageToX(rightPercentage)
            Math.abs(x - (rightPx - halfThumbWidth.toFloat())) <= fuzzy * halfThumbWidth.toFloat()
        } else {
            val leftPx = percentageToX(leftPercentage)
            Math.abs(x - (leftPx + halfThumbWidth.toFloat())) <= fuzzy * halfThumbWidth.toFloat()
        }
    }

    /**
     * After the move, the other thumb is pulled along when the gap would exceed maxOffset: with
     * maxOffset 0.5 and right at 0.9, moving left to 0.3 sets right to min(0.9, 0.8) = 0.8.
     */
    private fun moveThumb(x: Float) {
        if (Thumb.LEFT == pressedThumb) {
            leftPercentage = clampPercentage(x, pressedThumb!!)
            rightPercentage = Math.min(rightPercentage, leftPercentage + maxOffset)
        } else if (Thumb.RIGHT == pressedThumb) {
            rightPercentage = clampPercentage(x, pressedThumb!!)
            leftPercentage = Math.max(leftPercentage, rightPercentage - maxOffset)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = paddingTop.toFloat()
        val bottom = (height.toFloat() - paddingBottom.toFloat())
        val left = (paddingLeft.toFloat())
        val right = (width.toFloat() - paddingRight.toFloat())
        val leftX = percentageToX(leftPercentage)
        val rightX = percentageToX(rightPercentage)
        // Fills the areas outside the selection, from the left padding to the left value and from
        // the right value to the right padding.
        canvas.drawRect(left, barInset, leftX, bottom - barInset + 1, fillPaint)
        canvas.drawRect(rightX, barInset, right, bottom - barInset + 1, fillPaint)
        // Lines along the top and bottom edges join the thumbs, with each end inset 10dp towards
        // the middle.
        canvas.drawLine(leftX + AppUtil.dpToPx(10.0f), top, rightX - AppUtil.dpToPx(10.0f), top, linePaint)
        canvas.drawLine(leftX + AppUtil.dpToPx(10.0f), bottom, rightX - AppUtil.dpToPx(10.0f), bottom, linePaint)
        canvas.drawBitmap(getThumbLeftBitmap(), leftX, top, null)
        canvas.drawBitmap(getThumbRightBitmap(), rightX - getThumbWidth(), top, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled views and multi-touch gestures get the default handling.
        if (!isEnabled || event.getPointerCount() > 1) {
            return super.onTouchEvent(event)
        }
        val action = event.getAction()
        // The low byte is the masked MotionEvent action: 0 down, 1 up, 2 move, 3 cancel. The
        // pointer id is recorded only on down.
        when (action and 255) {
            0 -> {
                activePointerId = event.getPointerId(event.getPointerCount() - 1)
            }
        }
        val pointerIndex = event.findPointerIndex(activePointerId)
        // findPointerIndex gives -1 when the recorded pointer is absent, and the max then falls
        // back to index 0.
        val x = event.getX(Math.max(0, pointerIndex))
        when (action and 255) {
            0 -> {
                // A down that misses both thumbs returns before the listener is called. A hit
                // moves the thumb at once and stops the parent from intercepting the rest of the
                // gesture.
                pressedThumb = getNearestThumb(x)
                if (pressedThumb == null) {
                    return super.onTouchEvent(event)
                }
                moveThumb(x)
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            2 -> if (pressedThumb != null) {
                moveThumb(x)
            }
            // On up or cancel the thumb is moved one last time and released, so the listener then
            // receives null as pressedThumb.
            1, 3 -> {
                if (pressedThumb != null) {
                    moveThumb(x)
                    pressedThumb = null
                }
            }
        }
        // Reached on every move, up or cancel, even with no thumb pressed, as well as on a down
        // that hit a thumb.
        callback.onRangeChanged(leftPercentage, rightPercentage, action, pressedThumb)
        return true
    }

    private companion object {
        /**
         * Scales the image to the content height keeping its aspect ratio, so a 40×100 source in a
         * 50px content height becomes 20×50. This needs a laid-out height, because the lazy values
         * are first read in onDraw or a touch.
         */
        private fun decodeLeftThumb(that: RangeSeekBarView): Bitmap {
            val src = BitmapFactory.decodeResource(that.resources, ResourceIds.rangeThumbLeft)
            val thumbHeight = that.height - that.paddingTop - that.paddingBottom
            return Bitmap.createScaledBitmap(src, (thumbHeight * 1.0f * src.width.toFloat() / src.height.toFloat()).toInt(), thumbHeight, false)
        }

        private fun decodeRightThumb(that: RangeSeekBarView): Bitmap {
            val src = BitmapFactory.decodeResource(that.resources, ResourceIds.rangeThumbRight)
            val thumbHeight = that.height - that.paddingTop - that.paddingBottom
            return Bitmap.createScaledBitmap(src, (thumbHeight * 1.0f * src.width.toFloat() / src.height.toFloat()).toInt(), thumbHeight, false)
        }

        private fun measureThumbWidth(that: RangeSeekBarView): Int {
            return that.getThumbLeftBitmap().width
        }
    }
}
