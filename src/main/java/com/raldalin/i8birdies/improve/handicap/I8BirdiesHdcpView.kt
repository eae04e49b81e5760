/*
 * Draws a player's handicap history as a combined line and column chart, and opens a round summary
 * when a round's value is tapped. setRoundHandicaps turns the handicap list into chart data
 * through HandicapChartBuilder and hands it to bindStats, which hides the view when there is no
 * data. Otherwise bindStats derives a y range from the line points and column values and pads the
 * columns to 20 with placeholders at the range floor. It then builds evenly spaced axis ticks with
 * alternating labels, styles and installs the data, labels the last line point and preselects a
 * column.
 */
package com.raldalin.i8birdies.improve.handicap

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.view.color as asColor
import app.view.visible
import com.google.common.collect.Lists
import com.selvoza.framework.getActivity
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.scoring.formatNumber
import com.raldalin.i8birdies.round.stats.view.ChartLabelRenderer
import com.raldalin.i8birdies.round.stats.view.StatsChartView.LabelPayload
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.util.AppUtil
import chart.ChartAxis
import chart.AxisValue
import lecho.lib.hellocharts.model.AbstractChartData
import chart.ChartValue
import chart.ChartSeries
import chart.ChartData
import chart.ChartData2
import chart.ChartLine
import chart.ChartLineSet
import chart.ChartPoint
import chart.ChartColumnValue
import chart.getAlpha
import chart.hasData
import chart.payload
import chart.setLabelOffset
import handicap.HandicapChartBuilder
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import lecho.lib.hellocharts.model.SelectedValue
import lecho.lib.hellocharts.view.ComboLineColumnChartView

class I8BirdiesHdcpView @JvmOverloads constructor(
    context: Context, attrs : AttributeSet? = null, defStyle:Int = 0
    ) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private val TAG = "I8BirdiesHdcpView"

        /**
         * Height given to each of the ten uniform columns and line points that buildStatsData
         * creates.
         */
        private val DEFAULT_BAR_VALUE = 20.0f
        /**
         * Number of intervals the y axis is split into; bindStats emits one more tick than this,
         * so 8 steps give 9 ticks.
         */
        private val SMALL_STEP_COUNT = 4
        private val LARGE_STEP_COUNT = 8
    }

    /**
     * Single chart child that every bind call reconfigures; it is created once in init.
     */
    private val chartView : ComboLineColumnChartView

    init {
        chartView = ComboLineColumnChartView(context)
        // The chart fills this frame.
        addView(chartView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Column taps and point taps go through the same handler, and any value that is not a
        // ChartValue is ignored.
        chartView.onValueTouchListener = object : lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener {
            override fun onColumnValueSelected(columnIndex: Int, subcolumnIndex: Int, value: lecho.lib.hellocharts.model.SubcolumnValue) {
                (value as? ChartValue)?.let { onValueLabelClick(context, chartView.comboLineColumnChartData, it) }
            }

            override fun onPointValueSelected(lineIndex: Int, pointIndex: Int, value: lecho.lib.hellocharts.model.PointValue) {
                (value as? ChartValue)?.let { onValueLabelClick(context, chartView.comboLineColumnChartData, it) }
            }

            override fun onValueDeselected() {}
        }
    }

    /**
     * Only values carrying a LabelPayload open a summary, and the cast requires the view's context
     * to resolve to a BaseActivity.
     */
    private fun onValueLabelClick(
        context: Context,
        clickEvent: AbstractChartData,
        chartValue: ChartValue)
    {
        if (chartValue.payload is LabelPayload) {
            SummaryActivity.launchWithDefaults(
                context.getActivity() as BaseActivity,
                (chartValue.payload as LabelPayload).roundId
            )
        }
    }

    /**
     * Pairs values and labels by index, so yLabelList must be at least as long as yValueList or
     * the lookup throws IndexOutOfBoundsException.
     */
    private fun buildAxisEntries(yValueList : List<Float>, yLabelList : List<String>) : List<AxisValue> {
        val result : ArrayList<AxisValue> = arrayListOf()
        for (i in 0 until yValueList.size) {
            result.add(AxisValue(yValueList[i], yLabelList[i]))
        }
        return result
    }

    private fun createAxisY(yValueList: List<Float>, yLabelList : List<String>) : ChartAxis {
        val axisY = ChartAxis()
        configureAxisY(axisY, yValueList, yLabelList)
        return axisY
    }

    private fun buildStatsData(yValueList: List<Float>, yLabelList : List<String>) : ChartData2 {
        val axisY = createAxisY(yValueList, yLabelList)
        val allSeries : ArrayList<ChartSeries> = arrayListOf()
        val lineValues : ArrayList<ChartPoint> = arrayListOf()

        for (i in 0 until 10) {
            val columnValues : ArrayList<ChartColumnValue> = arrayListOf()
            val columnValue = ChartColumnValue(DEFAULT_BAR_VALUE, 0)
            lineValues.add(ChartPoint(i.toFloat(), DEFAULT_BAR_VALUE))
            columnValues.add(columnValue)
            val series = ChartSeries(columnValues)
            series.setHasLabels(true)
            allSeries.add(series)
        }

        val data = ChartData(allSeries)
        val lineSet = ChartLineSet(arrayListOf(ChartLine(lineValues).apply{
            setColor(0)
        }))
        val comboLineColumnChartData = ChartData2(data, lineSet)
        comboLineColumnChartData.setAxisYLeft(axisY)

        return comboLineColumnChartData
    }

    /**
     * Starts from the opposite infinities so any real value replaces them, and a series with no
     * values contributes 0. The lower bound is 5 below the minimum, floored, and the upper bound
     * is the maximum, ceiled: for example, a minimum of 12.3 and a maximum of 18.6 give 7.0 and
     * 19.0.
     */
    private fun computeAxisRange(data: ChartData2) : Pair<Float, Float> {

        var maxValue = Float.NEGATIVE_INFINITY
        var minValue = Float.POSITIVE_INFINITY
        val seriesList = data.getLineChartData().getLines()
        val lineSets = data.getColumnChartData().getColumns()

        for (series in seriesList) {
            maxValue = max(maxValue, series.getValues().maxByOrNull { it.getY() }?.getY() ?: 0f)
            minValue = min(minValue, series.getValues().minByOrNull { it.getY() }?.getY() ?: 0f)
        }

        for (lineSet in lineSets) {
            maxValue = max(maxValue, lineSet.getValues().maxByOrNull { it.getValue() }?.getValue() ?: 0f)
            minValue = min(minValue, lineSet.getValues().maxByOrNull { it.getValue() }?.getValue() ?: 0f)
        }

        val minAxisValue = floor(minValue - 5.0).toFloat()
        val maxAxisValue = ceil(maxValue)

        JkLog.logMessageWithTag(TAG, "maxValue $maxValue minValue: $minValue")
        JkLog.logMessageWithTag(TAG, "minAxisValue $minAxisValue maxAxisValue: $maxAxisValue")

        return minAxisValue to maxAxisValue
    }

    private fun applyEmptyAxisLabels(data : ChartData2, stepCount : Int, valueList : List<Float>, labelList : List<String>) : Boolean {
        var yAxisValues : ArrayList<Float> = Lists.newArrayList()
        var yAxisLabels : ArrayList<String> = Lists.newArrayList()

        if (!data.hasData()) {
            chartView.setInteractive(false)
            for (i in 1..stepCount) {
                yAxisValues.add(i.toFloat())
                yAxisLabels.add(i.toString())
            }
            chartView.setComboLineColumnChartData(buildStatsData(valueList, labelList))
            return true
        }
        return false
    }

    private fun hide() : Unit {
        setVisibility(GONE)
    }

    /**
     * Replaces the axis ticks and applies fixed styling. The reserved label width is the longest
     * label's length but never less than 2, so a longest label of "100" reserves 3 characters.
     */
    private fun configureAxisY(
        axis: lecho.lib.hellocharts.model.Axis,
        yAxisValues: List<Float>, yAxisLables: List<String>) : Unit
    {
        val maxLabelLength = yAxisLables.maxByOrNull { it.length }?.length ?: 0
        with(axis) {
            setValues(buildAxisEntries(yAxisValues, yAxisLables))
            setTextSize(11)
            setName("")
            setMaxLabelChars(maxOf(2, maxLabelLength))
            setTextColor(AppUtil.getColor(ColorRes.axisText))
            setTypeface(Typeface.DEFAULT_BOLD)
            setHasLines(false)
            setHasSeparationLine(false)
        }
    }

    /**
     * Only the final point of the first line gets a text label. Empty line data, or a first line
     * with no points, leaves everything unchanged.
     */
    private fun formatLastValueLabel(comboLineColumnChartData: ChartData2) {
        if (comboLineColumnChartData.getLineChartData().getLines().size > 0) {
            val line = comboLineColumnChartData.getLineChartData().getLines().get(0)
            if (line.getValues().size > 0) {
                val valueLabel = formatNumber(line.getValues()
                        .get(line.getValues().size -1).getY(), 1)
                line.getValues().get(line.getValues().size - 1).setLabel(valueLabel)
            }
        }
    }

    /**
     * Single rendering path: null data, or data without values, hides the view.
     */
    private fun bindStats(data : ChartData2?, highlightRound : Round?) : Unit {
        if (data?.hasData() == true) {
            // The view is shown again here because an earlier call may have hidden it.
            visible()
            var yAxisValues : ArrayList<Float> = Lists.newArrayList()
            var yAxisLabels : ArrayList<String> = Lists.newArrayList()
            var stepCount = if (data.hasData()) LARGE_STEP_COUNT else SMALL_STEP_COUNT
            val range = computeAxisRange(data)
            val minAxisValue = range.first
            // Divides the axis range evenly: with the 7 to 19 range and 8 steps, each step is 1.5.
            val step = (range.second - minAxisValue) / stepCount
            val series = data.getColumnChartData()
            // Counts the columns missing from 20. The count is zero or negative when there are
            // already 20 or more columns, and then the loop adds nothing.
            val seriesCountShortage = 20 - series.getColumns().size

            // Pad with placeholder columns so the chart always shows 20 slots
            for (i in 0 until seriesCountShortage) {
                val columnValues : ArrayList<ChartColumnValue> = arrayListOf()
                // A placeholder's value equals the axis minimum, which later becomes the column
                // base value, so the bar has zero height.
                val columnValue = ChartColumnValue(minAxisValue)
                columnValue.setPlaceholder(true)
                columnValue.setColor(ColorRes.emptyColumn.asColor())
                columnValues.add(columnValue)
                series.getColumns().add(ChartSeries(columnValues).apply{
                    setHasLabels(true)
                })
            }

            // Only every other axis step gets a label
            var labelVisible = true
            var value = minAxisValue
            // Yields stepCount + 1 ticks from the minimum upward. With 7, a step of 1.5 and 8
            // steps, the ticks run from 7 to 19; 7, 10, 13, 16 and 19 are labelled and the ticks
            // between them are blank.
            for (i in 0..stepCount) {
                yAxisValues.add(value)
                yAxisLabels.add(if (labelVisible) formatNumber(value, 0) else "")
                labelVisible = !labelVisible
                value += step
            }

            if (applyEmptyAxisLabels(data, stepCount, yAxisValues, yAxisLabels)) {
                return
            }

            // Reuses the left axis the data already carries and overwrites its ticks, rather than
            // attaching a new axis.
            val axisY = data.getAxisYLeft()
            configureAxisY(axisY, yAxisValues, yAxisLabels)

            chartView.setInteractive(true)
            // Both layers measure from the axis minimum, so bars and the line start at the bottom
            // of the computed range rather than at zero.
            data.getLineChartData().setBaseValue(minAxisValue)
            data.getColumnChartData().setBaseValue(minAxisValue)
            data.getColumnChartData().setFillRatio(0.6666667f)
            data.getLineChartData().setLabelOffset(20)
            data.setValueLabelsTextColor(ColorRes.chartLabel.asColor())
            data.setValueLabelTextSize(12)
            data.setLabelRenderer(ChartLabelRenderer(getContext(), data, true))
            // The data is installed before the last point is labelled and before selection, so
            // selectValue indexes the columns now on screen.
            chartView.setComboLineColumnChartData(data)

            formatLastValueLabel(data)
            // Walks the columns from right to left, selects the first match and returns; if
            // nothing matches, no column is selected.
            var selectedColumn = data.getColumnChartData().getColumns()
            selectedColumn?.apply {
                for (j in indices.reversed()) {
                    val seriesItem = get(j)
                    val columValue = seriesItem.getValues().getOrNull(0)
                    with(columValue) {
                        // When a highlight round with a localId is given, a LabelPayload column is
                        // selected only if its roundId matches; a non-matching one is skipped and
                        // never reaches the alpha rule below.
                        if (null != highlightRound && null != highlightRound?.localId &&
                                columValue?.payload is LabelPayload) {
                            if (((columValue.payload) as LabelPayload).roundId == highlightRound.localId) {
                                chartView.selectValue(SelectedValue(j, 0, SelectedValue.SelectedValueType.COLUMN))
                                return
                            }
                        } else if (null != columValue?.payload && columValue.getAlpha() == 1f) {
                            chartView.selectValue(SelectedValue(j, 0, SelectedValue.SelectedValueType.COLUMN))
                            return
                        }
                    }
                }
            }
        } else {
            hide()
        }
    }

    /**
     * The list may be null and is passed as is to createChart. A null or empty chart
     * hides the view.
     */
    fun setRoundHandicaps(
        roundHandicaps: List<PlayerRoundHandicap>?,
        selectedRound: Round? = null)
    {
        val chartData = HandicapChartBuilder.createChart(roundHandicaps)
        // selectedRound only decides which column is preselected; it does not change the plotted
        // values.
        bindStats(chartData, selectedRound)
    }
}
