package com.raldalin.i8birdies.round.stats

import chart.ChartAxis
import chart.ChartData2
import app.view.formatFloatOrDash
import com.google.android.flexbox.FlexboxLayout
import lecho.lib.hellocharts.model.SelectedValue

/**
 * Number and layout helpers of the stats screens, for class-style callers.
 */
object StatsFormatter2 {
    /** The value rounded to one decimal, sign kept. */
    @JvmStatic
    fun roundOneDecimal(value: Float): Float = StatsLayoutHelper.roundToTenth(value)

    /** The flex-basis ratio of an item taking the weight of the container's width. */
    @JvmStatic
    fun calculateItemSize(container: FlexboxLayout, weight: Float, itemCount: Int): Float =
        StatsLayoutHelper.calculateFlexRatio(container, weight, itemCount)
}

/** The flex-basis ratio of an item taking the weight of the container's width. */
fun calculateFlexRatio(container: FlexboxLayout, weight: Float, itemCount: Int): Float =
    StatsLayoutHelper.calculateFlexRatio(container, weight, itemCount)

/** A fraction as a percentage with at most one decimal, 0.75 as "75%"; no value gives "-". */
fun formatPercentValue(value: Float?): String = value.formatPercent()

/** An axis with bold labels and no lines, as newBoldAxis builds it. */
fun newAxis(): ChartAxis = newBoldAxis()

fun newChartAxis(): ChartAxis = newBoldAxis()

/** The value to select for the round started at the time, as findSelectedValue finds it. */
fun ChartData2.selectedValueAt(roundStartTime: Long?): SelectedValue? = findSelectedValue(roundStartTime)

/** A stat value with at most one decimal, 4.25 as "4.3" and 4.0 as "4". */
fun Float.formatStatValue(): String = formatFloatOrDash()
