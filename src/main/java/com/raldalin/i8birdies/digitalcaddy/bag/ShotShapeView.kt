/*
 * Draws a half-disc chart centred at the bottom middle of the view. It paints a background
 * half-disc, then one equal-angle wedge per stats entry whose radius grows with that entry's
 * share, plus an icon-and-percent label for each wedge, and finally a white outline. setStatsData
 * stores the data and invalidates the view, and onDraw rebuilds the whole picture from it. rectF,
 * point and basePaint are shared and overwritten by the helpers, so each helper relies on the
 * style that onDraw set just before calling it.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.ViewExtensions
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.util.AppUtil
import kotlin.math.sqrt

class ShotShapeView : View {

    private var statsData: com.raldalin.i8birdies.digitalcaddy.bag.ShotShapeData? = null
    private val basePaint = Paint()
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectF = RectF()
    private val point = PointF()

    private val bkgColor = AppUtil.getColor(ColorRes.shotShapeBackground)

    /**
     * Line height of the bold 14dp label font, used to place the percent text under each icon.
     */
    private val textHeight: Float

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ): super(context, attrs, defStyleAttr) {
        basePaint.isAntiAlias = true
        basePaint.isDither = true
        basePaint.strokeWidth = ViewExtensions.dpToPx(2)

        labelPaint.isAntiAlias = true
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        labelPaint.textSize = ViewExtensions.dpToPx(14)
        labelPaint.color = Color.BLACK
        textHeight = StatsLayoutHelper.fontHeight(labelPaint).toFloat()
    }

    // Radius of a sector whose area is the given share of the full sector's area
    private fun computeRadius(
        percent: Float,
        sweepAngle: Float,
        radius: Float,
    ): Float {
        // The sweep and pi cancel out, so the result is radius times the square root of percent: a
        // share of 0.25 gives half the radius, and 1 gives the full radius.
        val totalArea = radius.toDouble() * radius.toDouble() * Math.PI * (sweepAngle / 360).toDouble()
        val area = totalArea * percent
        return sqrt(area / (sweepAngle / 360).toDouble() / Math.PI).toFloat()
    }

    private fun drawSector(
        canvas: Canvas,
        center: PointF,
        radius: Float,
        startAngle: Float,
        sweepAngle: Float,
        color: Int
    ) {
        rectF.set(
            center.x - radius,
            center.y - radius,
            center.x + radius,
            center.y + radius
        )

        basePaint.setColor(color)
        canvas.drawArc(rectF, startAngle, sweepAngle, true, basePaint)
    }

    private fun drawPercentLabel(
        canvas: Canvas,
        index: Int,
        @DrawableRes iconResId: Int,
        percent: Float,
    ) {
        val radius = (width / 2).coerceAtMost(height).toFloat()
        val xOffset: Float
        var yOffset = height - radius * 0.4f - textHeight
        // Labels for indices 0 to 2 sit at one sixth, one half and five sixths of the width, with
        // the middle label raised toward the arc. Any other index falls at x 0.
        when (index) {
            0 -> {
                xOffset = (width / 6).toFloat()
            }
            1 -> {
                xOffset = (width / 2).toFloat()
                yOffset = height - radius + height * 0.1f
            }
            2 -> {
                xOffset = (width - width / 6).toFloat()
            }
            else -> {
                xOffset = 0f
            }
        }
        val bitmap = BitmapFactory.decodeResource(resources, iconResId)
        canvas.drawBitmap(bitmap, xOffset - bitmap.width / 2, yOffset, labelPaint)

        // The share is a fraction, so 0.42 shows as 42%. The text baseline sits below the icon,
        // lifted by 5dp.
        val percentText = "${ViewExtensions.formatFloatOrDash(percent * 100)}%"
        canvas.drawText(
            percentText,
            xOffset,
            yOffset + bitmap.height + textHeight - ViewExtensions.dpToPxInt(5),
            labelPaint
        )
    }

    private fun getCenterPoint(): PointF {
        point.x = (width / 2).toFloat()
        point.y = height.toFloat()
        return point
    }

    override fun onDraw(canvas: Canvas) {
        val centerPoint = getCenterPoint()
        // onMeasure makes the height half the width, so a 400px-wide view gets a radius of 200
        // from either bound.
        val radius = (width / 2).coerceAtMost(height).toFloat()
        basePaint.style = Paint.Style.FILL
        // Angles run clockwise from three o'clock, so starting at -180 and sweeping 180 covers the
        // upper half above the centre.
        drawSector(canvas, centerPoint, radius, -180f, 180f, bkgColor)

        statsData?.takeIf { it.hasValidEntry }?.let { item ->
            val sweepAngle = 180f / item.entries.size
            var startAngle = -180f

            item.entries.forEachIndexed { index, entry ->
                val percent = 0f.coerceAtLeast(entry.second.toFloat())
                val currentRadius = computeRadius(percent, sweepAngle, radius)

                drawSector(canvas,
                    centerPoint,
                    currentRadius,
                    startAngle,
                    sweepAngle,
                    AppUtil.getColor(entry.first.color))

                drawPercentLabel(canvas, index, entry.first.iconId, percent)

                startAngle += sweepAngle
            }
        }

        basePaint.style = Paint.Style.STROKE
        // Outlines the span from -120 to -60, which is the middle wedge when there are three
        // entries.
        drawSector(canvas, centerPoint, radius, -120f, 60f, Color.WHITE)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Forces the height to half the measured width so the half-disc exactly fills the view.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec) / 2,
                View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY)
            )
        )
    }

    fun setStatsData(data: com.raldalin.i8birdies.digitalcaddy.bag.ShotShapeData?) {
        statsData = data
        invalidate()
    }

}
