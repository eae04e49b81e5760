/*
 * Custom view that shows an elevation change. A left icon is fixed at the vertical center, a right
 * icon is placed vertically by progress, and a solid line joins the two over a dashed horizontal
 * reference line. setProgress stores the fraction and invalidates the view. onDraw then recomputes
 * every position from the measured size, the padding and the bitmap sizes. Both icons are decoded
 * once, at construction, from resource ids.
 */
package com.raldalin.i8birdies.scoring.playslike

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.color as ColorRes
import views.dpToPx

internal class ElevationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val dashedPaint: Paint
    private val linePaint: Paint
    private val leftBitmap: Bitmap
    private val rightBitmap: Bitmap
    /**
     * The right icon is centered this far from the right edge, and the dashed line ends a third of
     * this distance from the edge.
     */
    private val rightMargin = 100.dpToPx

    init {
        dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.elevationLine)
            strokeWidth = 2.dpToPx
            pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
            style = Paint.Style.STROKE
        }

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.elevationLine)
            strokeWidth = 2.dpToPx
            style = Paint.Style.STROKE
        }

        leftBitmap = BitmapFactory.decodeResource(resources, ResourceIds.elevationLeftIcon)
        rightBitmap = BitmapFactory.decodeResource(resources, ResourceIds.elevationRightIcon)
    }

    /**
     * 0 places the right icon at the bottom of the usable height, 1 at the top, and 0.5 level with
     * the dashed line.
     */
    private var progress = 0.5f

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the usable height measured from paddingTop, which is why paddingTop is added
        // wherever this value is used.
        val centerY = (measuredHeight - paddingTop - paddingBottom) / 2f
        val leftX = leftBitmap.width / 2f
        val leftOfLine = leftBitmap.width / 2f
        val rightOfLine = measuredWidth - rightMargin / 3f
        val rightX = measuredWidth - rightMargin
        canvas.drawLine(leftX, centerY + paddingTop, rightOfLine, centerY + paddingTop, dashedPaint)

        // The left icon fills x 0..its width, centered on the dashed line, so leftX above is its
        // horizontal center.
        val leftRect = Rect(0,
                paddingTop + centerY.toInt() - leftBitmap.height / 2,
                leftBitmap.width,
                paddingTop + centerY.toInt() + leftBitmap.height / 2
        )

        // A box the size of the bitmap, centered horizontally at measuredWidth - rightMargin and
        // vertically at the same height as rightY below.
        val rightRect = Rect((measuredWidth - rightMargin - rightBitmap.width / 2).toInt(),
                (paddingTop + (1 - progress) * (centerY * 2 - rightBitmap.height)
                        + rightBitmap.height / 2).toInt() - rightBitmap.height / 2,
                (measuredWidth - rightMargin - rightBitmap.width / 2).toInt() + rightBitmap.width,
                (paddingTop + (1 - progress) * (centerY * 2 - rightBitmap.height)
                        + rightBitmap.height / 2).toInt() + rightBitmap.height / 2
        )

        // Example: usable height 200, icon height 40, no padding. Progress 0.5 gives 80 + 20 =
        // 100, the center. Progress 1 gives 20, so the icon's top is at 0. Progress 0 gives 180,
        // so the icon's bottom is at 200.
        val rightY = paddingTop + (1 - progress) * (centerY * 2 - rightBitmap.height) + rightBitmap.height / 2
        // Drawn before the bitmaps so that both icons cover the ends of the line.
        canvas.drawLine(leftOfLine, centerY + paddingTop, rightX, rightY, linePaint)
        canvas.drawBitmap(rightBitmap, null, rightRect, linePaint)
        canvas.drawBitmap(leftBitmap, null, leftRect, linePaint)

        super.onDraw(canvas)
    }
}
