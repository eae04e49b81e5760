/*
 * Draws its text along a straight path in one of four directions: downward or upward for the
 * vertical modes, and left to right or reversed and upside down for the horizontal ones. While
 * measuring it swaps width and height for the vertical modes. It then fits a text size, through
 * AutoFitTextView, to the length available along the path, and stores the text bounds. onDraw
 * centers a path of that length in the view and draws the text on it at the fitted size. The
 * direction comes from XML or setDirection, and each of these requests a new layout and a redraw.
 */
package com.selvoza.framework.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import com.selvoza.framework.StyleableIds
import kotlin.math.min

class VerticalTextView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFitTextView(ctx, attrs, defStyleAttr) {

    companion object {
        private const val VERTICAL: Int = 0
        private const val VERTICAL_INVERTED: Int = 1
        private const val HORIZONTAL: Int = 2
        private const val HORIZONTAL_INVERTED: Int = 3
    }

    /**
     * Bounds of the text at the fitted size, set in onMeasure and used by onDraw to center the
     * path.
     */
    private val textBounds: Rect = Rect()
    private var direction: Int = 0
    /**
     * Fitted size in pixels, private to this class and applied to the paint in onDraw.
     */
    private var textSize: Float = 0F

    init {
        direction = context.obtainStyledAttributes(attrs, StyleableIds.verticaltextview, 0, 0).run {
            val value = getInt(StyleableIds.verticaltextview_direction, VERTICAL)    // default to VERTICAL
            recycle()
            value
        }
        requestLayout()
        invalidate()
    }

    private val isVerticalLayout
        get() = direction == VERTICAL || direction == VERTICAL_INVERTED

    /**
     * EXACTLY returns the spec size; otherwise the value already measured is used, capped by the
     * spec size under AT_MOST.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        if (mode == MeasureSpec.EXACTLY) return width
        val desiredWidth = measuredWidth
        return if (mode == MeasureSpec.AT_MOST) min(desiredWidth, width)
        else desiredWidth
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        if (mode == MeasureSpec.EXACTLY) return height
        val desiredHeight = measuredHeight
        return if (mode == MeasureSpec.AT_MOST) min(desiredHeight, height)
        else desiredHeight
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.save()

        val path = Path()
        val x1: Int
        val y1: Int
        val x2: Int
        val y2: Int
        // For example, VERTICAL in a 100 by 300 view with text bounds 200 wide and 20 high gives a
        // path from (40, 50) to (40, 250), so the text runs downward, centered in the view.
        when (direction) {
            VERTICAL_INVERTED -> {
                x1 = (width + textBounds.height()) shr 1
                y1 = (height + textBounds.width()) shr 1
                x2 = (width + textBounds.height()) shr 1
                y2 = (height - textBounds.width()) shr 1
            }
            VERTICAL -> {
                x1 = (width - textBounds.height()) shr 1
                y1 = (height - textBounds.width()) shr 1
                x2 = (width - textBounds.height()) shr 1
                y2 = (height + textBounds.width()) shr 1
            }
            // The baseline sits half the text height below center and runs left to right; the
            // inverted mode runs right to left above center, which turns the text upside down.
            HORIZONTAL -> {
                x1 = (width - textBounds.width()) shr 1
                y1 = (height + textBounds.height()) shr 1
                x2 = (width + textBounds.width()) shr 1
                y2 = (height + textBounds.height()) shr 1
            }
            HORIZONTAL_INVERTED -> {
                x1 = (width + textBounds.width()) shr 1
                y1 = (height - textBounds.height()) shr 1
                x2 = (width - textBounds.width()) shr 1
                y2 = (height - textBounds.height()) shr 1
            }
            else -> {
                x1 = 0
                y1 = 0
                x2 = 0
                y2 = 0
            }
        }

        path.moveTo(x1.toFloat(), y1.toFloat())
        path.lineTo(x2.toFloat(), y2.toFloat())

        paint.color = currentTextColor
        paint.textSize = textSize

        // The text starts at the path's first point, with no offsets along or across the path.
        canvas.drawTextOnPath(text.toString(), path, 0F, 0F, paint)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For the vertical modes the width super measured becomes the height and the height
        // becomes the width, each capped by the spec of the dimension it now fills.
        if (isVerticalLayout) setMeasuredDimension(
            measureHeight(widthMeasureSpec),
            measureWidth(heightMeasureSpec)
        )

        measurePaint.set(paint)
        // The length to fit is the text's run along the path, so the vertical modes use the height
        // less vertical padding.
        textSize =
            fitTextSize(
                measurePaint,
                text,
                if (isVerticalLayout) measuredHeight - paddingTop - paddingBottom
                else measuredWidth - paddingLeft - paddingRight
            )
        measurePaint.textSize = textSize
        // Keeps the base TextView's own size in step with the fitted size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Bounds are taken at the final size so that onDraw centers the path on exactly what it
        // draws.
        measurePaint.getTextBounds(text.toString(), 0, text.length, textBounds)
    }

    fun setDirection(direction: Int) {
        this.direction = direction
        requestLayout()
        invalidate()
    }
}
