package com.raldalin.i8birdies.school.iq.view

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport
import com.raldalin.i8birdies.util.DateUtil
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import java.util.TimeZone
import lecho.lib.hellocharts.gesture.ContainerScrollType
import lecho.lib.hellocharts.gesture.ZoomType
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import com.raldalin.i8birdies.round.stats.charting.view.LineChartView
import app.resources.StringRes
import app.util2.Clock
import resources.getColorFromContext
import app.view.getStringFromContext
import app.dialog3.toPixels

class GolfIQReportChartView @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : LineChartView(ctx, set, defStyleAttr) {

    /**
     * Fewest entry slots the x axis spans, so a short history is not stretched across the whole
     * width.
     */
    private val visibleWindow = 7

    /**
     * Scroll and zoom stay off until showHistory has data. It then turns on horizontal scroll and
     * zoom.
     */
    init {
        setZoomEnabled(false)
        setScrollEnabled(false)
    }

    fun showHistory(history: List<GolfIqReport.GolfIqAndDate>?) {
        // Null leaves the chart unchanged. An empty list still draws the origin point on a 0..8 x
        // axis.
        if (history == null) return

        val points = mutableListOf<PointValue>()
        val xLabels = mutableListOf<AxisValue>()
        // The origin point sits at x = 0, so history entry i is plotted at x = i + 1.
        points.add(PointValue(0f, 0f))
        val maxGolfIq = history.foldIndexed(0) { index, acc, entry ->
            points.add(PointValue(index + 1f, entry.golfIq.toFloat()))
            // One date label per entry, at the same x as its point, formatted in the device's
            // default time zone.
            xLabels.add(
                AxisValue(index + 1f).setLabel(
                    DateUtil
                        .formatMonthDay(Clock.inTimeZone(entry.date, TimeZone.getDefault()))
                )
            )
            acc.coerceAtLeast(entry.golfIq)
        }

        val lineSet = LineChartData()
        val line = Line(points).apply {
            y(getColorFromContext(ColorRes.green))
            N(ValueShape.CIRCLE)
            z(false)
            B(false)
            F(true)
            G(true)
            A(true)
            P(2)
            L(2)
            M(3)
        }

        lineSet.setLines(mutableListOf(line))

        val xAxis = Axis().apply {
            G(true)
            X(Typeface.DEFAULT_BOLD)
            V(getColorFromContext(ColorRes.chart_dark_text))
            W(11)
            N(7)
            Y(xLabels)
            L(1.toPixels())
            T(getColorFromContext(ColorRes.dark_green))
            J(o())
            M(5)
        }
        lineSet.setAxisXBottom(xAxis)

        val yAxis = Axis().apply {
            S(Typeface.DEFAULT_BOLD)
            X(Typeface.DEFAULT_BOLD)
            F(true)
            E(true)
            W(11)
            Y(createYLabels())
            M(5)
            R(10)
            L(1.toPixels())
            O(getStringFromContext(StringRes.golf_iq_h))
            Q(getColorFromContext(ColorRes.dark_purple))
            C(true)
            K(DashPathEffect(floatArrayOf(10f, 10f), 0f))
            V(getColorFromContext(ColorRes.chart_dark_text))
            T(getColorFromContext(ColorRes.dark_green))
            J(o())
        }
        lineSet.setAxisYLeft(yAxis)

        p = true
        setScrollEnabled(true)
        setZoomType(ZoomType.HORIZONTAL)
        l(true, ContainerScrollType.HORIZONTAL)
        setLineChartData(lineSet)
        // Auto calculation is off so the viewports set below are kept as given.
        setViewportCalculationEnabled(false)
        visibility = View.VISIBLE

        val maximumWindow = history.size.coerceAtLeast(visibleWindow)
        // The top at 110 leaves headroom above the 100 label. For example, 10 entries give an x
        // range of 0..11, 3 entries still give 0..8, and 10 entries start the view at x = 2.5.
        val maximumViewport = Viewport(0f, 110f, maximumWindow + 1f, 0f)
        setMaximumViewport(maximumViewport)
        // Start scrolled to the most recent entries
        currentViewport = Viewport(
            if (history.size > 7) history.size - 7.5f else 0f,
            maximumViewport.top,
            maximumViewport.right,
            0f
        )
    }

    private fun createYLabels(): List<AxisValue> {
        val labels = mutableListOf<AxisValue>()
        // Labels sit at 0, 25, 50, 75 and 100, and the one at 0 is blank.
        repeat(5) {
            labels.add(AxisValue(it * 25f).setLabel(if (it > 0) it.times(25).toString() else ""))
        }
        return labels
    }
}
