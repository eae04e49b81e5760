package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetPoint
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics.AccuracyRangeType
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.extension.dp as dpToPx
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.math.cos
import kotlin.math.sin

class AimOffsetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val points = ArrayList<AimOffsetPoint>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dotRadius = 4.dpToPx

    private var accuracyRange = AccuracyRangeType.UNKNOWN

    private val outOfRangeColor = context.resources.getColor(ColorRes.outOfRangeDot)
    private val inRangeColor = context.resources.getColor(ColorRes.inRangeDot)

    /**
     * Copies the list, and null clears it. The change shows on the next draw, e.g. after
     * setAccurate.
     */
    fun setPoints(list: List<AimOffsetPoint>?) {
        points.clear()
        if (list != null) {
            points.addAll(list)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        points.forEach {
            // Normalises theta into 0..360, e.g. -90 becomes 270.
            val angleInRadians = Math.toRadians((it.theta + 360) % 360)
            val xInYards: Double
            val yInYards: Double
            if (UnitConversions.isMetricUnits()) {
                // r is in yards. In metric mode it is converted to meters for both the range test
                // and the plot.
                if (UnitConversions.yardsToMeters(it.r) <= accuracyRange.value) {
                    paint.color = inRangeColor
                } else {
                    paint.color = outOfRangeColor
                }
                xInYards = UnitConversions.yardsToMeters(it.r) * cos(angleInRadians)
                yInYards = UnitConversions.yardsToMeters(it.r) * sin(angleInRadians)
            } else {
                if (it.r <= accuracyRange.value) {
                    paint.color = inRangeColor
                } else {
                    paint.color = outOfRangeColor
                }
                xInYards = it.r * cos(angleInRadians)
                yInYards = it.r * sin(angleInRadians)
            }

            // The view's half height spans 30 distance units from the centre
            val x = (width / 2) + ((yInYards.toFloat() / 30) * (height / 2))
            // Theta 0 points up, and the sin component goes right. With a 300×300 view, r=15 at
            // theta 0 gives (150, 75).
            val y = (height / 2) - ((xInYards.toFloat() / 30) * (height / 2))

            // Dots whose circle would cross an edge are skipped, not clipped.
            if (x >= dotRadius && x <= width - dotRadius && y >= dotRadius && y <= height - dotRadius) {
                canvas.drawCircle(x, y, dotRadius.toFloat(), paint)
            }
        }
    }

    fun setAccurate(accuracyRangeType: AccuracyRangeType) {
        this.accuracyRange = accuracyRangeType
        invalidate()
    }

}
