/*
 * Draws a history of golf IQ scores as one line, with dates along the bottom and a dashed 0 to 100
 * grid on the left. Gestures stay off until showHistory builds the data, then horizontal scroll
 * and zoom are turned on over a fixed viewport, 110 units tall, that opens on the latest entries.
 * Each call rebuilds the points, axes and viewports from the given list.
 */
package com.raldalin.i8birdies.school.iq.view

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfIqReport
import com.raldalin.i8birdies.util.DateUtil
import chart.ChartAxis as Axis
import lecho.lib.hellocharts.model.AxisValue
import chart.ChartLine as Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import java.util.TimeZone
import lecho.lib.hellocharts.gesture.ContainerScrollType
import lecho.lib.hellocharts.gesture.ZoomType
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.LineChartView
import app.resources.StringRes
import app.util2.Clock
import resources.getColorFromContext
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import app.dialog3.toPixels

class GolfIQReportChartView @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : LineChartView(ctx, set, defStyleAttr) {

    /**
     * Smallest number of x slots the maximum viewport spans, so short histories still leave room
     * for a week of points.
     */
    private val visibleWindow = 7

    /**
     * Gestures stay off until showHistory supplies data and turns them on.
     */
    init {
        setZoomEnabled(false)
        setScrollEnabled(false)
    }

    /**
     * A null list leaves the chart untouched; an empty list still draws the origin point with no
     * date labels.
     */
    fun showHistory(history: List<GolfIqReport.GolfIqAndDate>?) {
        if (history == null) return

        val points = mutableListOf<PointValue>()
        val xLabels = mutableListOf<AxisValue>()
        // A fixed point at x 0 starts the line at zero before the first real score.
        points.add(PointValue(0f, 0f))
        // Entry i is plotted at x = i + 1, with a month-day label in the device time zone at the
        // same x, so the first entry sits just right of the origin.
        val maxGolfIq = history.foldIndexed(0) { index, acc, entry ->
            points.add(PointValue(index + 1f, entry.golfIq.toFloat()))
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
            setColor(getColorFromContext(ColorRes.green))
            setShape(ValueShape.CIRCLE)
            setSquare(false)
            setFilled(false)
            setHasPoints(true)
            setHasLines(true)
            setHasLabelsOnlyForSelected(true)
            setPointRadius(2)
            setPointStrokeWidth(2)
            setStrokeWidth(3)
        }

        lineSet.setLines(mutableListOf<lecho.lib.hellocharts.model.Line>(line))

        val xAxis = Axis().apply {
            setHasLabels(true)
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextColor(getColorFromContext(ColorRes.chart_dark_text))
            setTextSize(11)
            setMaxLabelChars(7)
            setValues(xLabels)
            setStrokeWidth(1.toPixels())
            setLineColor(getColorFromContext(ColorRes.dark_green))
            setLabelMargin(5)
        }
        lineSet.setAxisXBottom(xAxis)

        val yAxis = Axis().apply {
            setNameTypeface(Typeface.DEFAULT_BOLD)
            setTypeface(Typeface.DEFAULT_BOLD)
            setBoldLabels(true)
            setHasSeparationLine(true)
            setTextSize(11)
            setValues(createYLabels())
            setLabelMargin(5)
            setNameMargin(10)
            setStrokeWidth(1.toPixels())
            setName(getStringFromContextDefault(StringRes.golf_iq_h))
            setNameColor(getColorFromContext(ColorRes.dark_purple))
            setHasLines(true)
            // A dash and a gap of 10 each make the y grid lines dashed.
            setPathEffect(DashPathEffect(floatArrayOf(10f, 10f), 0f))
            setTextColor(getColorFromContext(ColorRes.chart_dark_text))
            setLineColor(getColorFromContext(ColorRes.dark_green))
        }
        lineSet.setAxisYLeft(yAxis)

        isValueSelectionEnabled = true
        setScrollEnabled(true)
        setZoomEnabled(true)
        setZoomType(ZoomType.HORIZONTAL)
        setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL)
        setLineChartData(lineSet)
        // With automatic fitting off, the chart keeps the fixed viewports set below instead of
        // fitting to the data.
        setViewportCalculationEnabled(false)
        visibility = View.VISIBLE

        // For 10 entries the maximum viewport spans x 0 to 11 and the current one starts at 2.5,
        // showing the latest points; for 4 entries it spans 0 to 8 and starts at 0.
        val maximumWindow = history.size.coerceAtLeast(visibleWindow)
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

    /**
     * Builds y labels at 0, 25, 50, 75 and 100 and leaves the zero label blank; the viewport top
     * of 110 leaves space above 100.
     */
    private fun createYLabels(): List<AxisValue> {
        val labels = mutableListOf<AxisValue>()
        repeat(5) {
            labels.add(AxisValue(it * 25f).setLabel(if (it > 0) it.times(25).toString() else ""))
        }
        return labels
    }
}
