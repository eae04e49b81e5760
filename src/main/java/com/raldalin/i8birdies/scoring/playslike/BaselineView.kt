/*
 * Custom view that draws two horizontal lines across its padded height, one for the current level
 * and one for the target level, and a dashed vertical segment joining them near the right edge.
 * Callers pass fractions through setProgress and setCurrentProgress. Each setter stores its value
 * and invalidates the view, so onDraw recomputes both heights from the measured size and padding
 * on every pass.
 */
package com.raldalin.i8birdies.scoring.playslike

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R.color as ColorRes
import views.dpToPx

internal class BaselineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val dashedPaint: Paint
    private val currentPaint: Paint
    private val targetPaint: Paint
    /**
     * Both horizontal lines start this far from the left edge, and the dashed connector sits
     * rightInset in from the right edge.
     */
    private val startX = 65.dpToPx
    private val rightInset = 110.dpToPx

    init {
        dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.baselineLine)
            strokeWidth = 1.dpToPx
            // Dash intervals are in pixels: 8 drawn, then 8 skipped, repeating.
            pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
            style = Paint.Style.STROKE
        }

        currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.baselineLine)
            strokeWidth = 1.dpToPx
            style = Paint.Style.STROKE
        }

        targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.baselineTarget)
            strokeWidth = 1.dpToPx
            style = Paint.Style.STROKE
        }
    }

    /**
     * Fractions of the usable height: 0 puts a line at the bottom padding edge and 1 at the top.
     * Values are not clamped, so anything outside 0..1 draws beyond the padding.
     */
    private var progress = 0.5f
    private var currentProgress = 0.5f

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setCurrentProgress(progress: Float) {
        this.currentProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val usableHeight = measuredHeight - paddingTop.toFloat() - paddingBottom.toFloat()
        // Example: height 200 with 10 padding on each side gives usableHeight 180, so
        // currentProgress 0.25 gives y = 10 + 180 * 0.75 = 145.
        val currentY = paddingTop + usableHeight * (1f - currentProgress)
        val targetY = paddingTop + usableHeight * (1f - progress)
        canvas.drawLine(startX, currentY, measuredWidth - paddingRight.toFloat(), currentY, currentPaint)

        canvas.drawLine(startX, targetY, measuredWidth - paddingRight.toFloat(), targetY, targetPaint)

        // draw dashed vertical line
        canvas.drawLine(measuredWidth - rightInset, currentY, measuredWidth - rightInset, targetY, dashedPaint)
        super.onDraw(canvas)
    }
}
