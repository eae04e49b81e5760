/*
 * Shows practice time as a stacked column chart, one column per bar of a PracticeBarGraph.
 * updateChart picks minutes or hours from the longest bar, sets the caption and hands the chart
 * the data built by buildChartData. Each column stacks the selected practice types, clipped by
 * addSegment to a shared maximum from computeAxisMax, and fills any rest with a remainder color,
 * so every column reaches the axis maximum. The left axis has five steps up to that maximum and
 * the bottom axis labels each column with its date.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.ResourceIds4
import com.google.common.collect.Lists
import com.selvoza.framework.inflater
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.practice.PracticeBarGraph
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.raldalin.i8birdies.util.AppUtil
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.Column
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.jvm.internal.Ref
import app.ui.binding.PracticeStatsBinding

class PracticeStatsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ViewHelperProvider {

    private val binding: PracticeStatsBinding = PracticeStatsBinding.inflate(inflater(), this, true)

    init {
        // The chart is display-only; touch interaction is turned off.
        binding.columnChart.setInteractive(false)
    }

    /**
     * Scales from the largest bar's total, in minutes. Minute mode rounds up in steps of 50: a
     * total of 95 gives (100 / 50 + 1) * 50 = 150. Hour mode uses steps of 5 hours: 700 minutes
     * gives (700 / 60 / 5 + 1) * 5 = 15.
     */
    private fun computeAxisMax(barGraph: PracticeBarGraph, isMinuteMode: Boolean): Float {
        // Totals count all four types even when some are left out of the chart, so the scale does
        // not change with the selection.
        val totals = barGraph.bars.map { it.putting + it.shortGame + it.fullSwing + it.indoorDrill }
        // An empty bar list leaves this at 0, giving 50 minutes or 5 hours.
        val first = totals.fold(0) { acc, total -> maxOf(acc, total) }

        val step: Float
        val multiplier: Int
        if (isMinuteMode) {
            step = 50f
            multiplier = (first + 5) / 50 + 1
        } else {
            step = 5f
            multiplier = first / 60 / 5 + 1
        }
        return multiplier * step
    }

    private fun buildChartData(barGraph: PracticeBarGraph, practiceTypeList: List<PracticeType>, isMinuteMode: Boolean): ColumnChartData {
        val axisMax = computeAxisMax(barGraph, isMinuteMode)
        // Five equal grid steps, e.g. a maximum of 150 gives a step of 30.
        val step = axisMax / 5f

        // Stacked in order: PUTTING, SHORT_GAME, FULL_SWING, INDOOR_DRILL, then the unfilled remainder
        val toValue: (Int) -> Float = { duration -> toDisplayValue(isMinuteMode, duration) }

        val series = barGraph.bars.map { bar ->
            val remaining = Ref.FloatRef()
            remaining.element = axisMax
            val values = Lists.newArrayList<SubcolumnValue>()
            val addSeg = { value: Float, colorRes: Int -> addSegment(remaining, values, value, colorRes) }

            if (practiceTypeList.contains(PracticeType.PUTTING)) {
                addSeg(toValue(bar.putting), ColorRes.puttingColor)
            }
            if (practiceTypeList.contains(PracticeType.SHORT_GAME)) {
                addSeg(toValue(bar.shortGame), ColorRes.shortGameColor)
            }
            if (practiceTypeList.contains(PracticeType.FULL_SWING)) {
                addSeg(toValue(bar.fullSwing), ColorRes.fullSwingColor)
            }
            if (practiceTypeList.contains(PracticeType.INDOOR_DRILL)) {
                addSeg(toValue(bar.indoorDrill), ColorRes.indoorDrillColor)
            }

            // Unfilled remainder
            addSeg(remaining.element, ColorRes.remainderColor)
            Column(values)
        }

        val chartData = ColumnChartData(series)
        chartData.setStacked(true)
        chartData.setFillRatio(.5f)

        val yAxis = Axis.generateAxisFromRange(0f, axisMax, step)
        yAxis.setHasLines(true)
        yAxis.setLineColor(AppUtil.getColor(ColorRes.axisLineColor))
        yAxis.setHasSeparationLine(false)
        yAxis.setTextColor(AppUtil.getColor(ColorRes.axisTextColor))
        yAxis.setTypeface(Typeface.DEFAULT_BOLD)
        yAxis.setTextSize(11)
        chartData.setAxisYLeft(yAxis)

        // Each label's x value is the bar's index, matching the column's position in series.
        val axisValues = barGraph.bars.mapIndexed { index, bar -> AxisValue(index.toFloat(), bar.statDate.toCharArray()) }
        val dateAxis = Axis(axisValues)
        dateAxis.setTextColor(AppUtil.getColor(ColorRes.axisTextColor))
        dateAxis.setHasSeparationLine(false)
        dateAxis.setMaxLabelChars(12)
        dateAxis.setTextSize(11)
        chartData.setAxisXBottom(dateAxis)

        return chartData
    }

    private fun toDisplayValue(isMinuteMode: Boolean, duration: Int): Float {
        // Hour mode converts minutes to hours, e.g. 90 becomes 1.5.
        return if (isMinuteMode) duration.toFloat() else duration / 60f
    }

    private fun addSegment(remaining: Ref.FloatRef, values: ArrayList<SubcolumnValue>, value: Float, colorRes: Int) {
        // Once the remaining height is zero or below, later segments, the remainder included, are
        // dropped.
        if (remaining.element > 0) {
            val segment = minOf(remaining.element, value)
            values.add(SubcolumnValue(segment, AppUtil.getColor(colorRes)))
            // Subtracts the full value: with a maximum of 150, putting 100 then short game 80 adds
            // 100 and 50 and leaves -30, so nothing more is added.
            remaining.element -= value
        }
    }

    fun updateChart(barGraph: PracticeBarGraph, practiceTypeList: List<PracticeType>) {
        // The no-data layout's visibility follows whether the graph's total duration is positive.
        binding.noDataLayout.setGoneOrShow(barGraph.totalDurationInMinutes > 0)

        val totals = barGraph.bars.map { it.putting + it.shortGame + it.fullSwing + it.indoorDrill }
        // A single bar over 600 minutes switches the whole chart, caption and axis to hours.
        val hasLongBar = totals.any { it > 600 }

        val isMinuteMode = !hasLongBar
        binding.captionText.setText(if (hasLongBar) ResourceIds4.statsCaptionHourMode else ResourceIds4.statsCaptionMinuteMode)
        binding.columnChart.setColumnChartData(buildChartData(barGraph, practiceTypeList, isMinuteMode))
    }

    override fun getView() = this
}
