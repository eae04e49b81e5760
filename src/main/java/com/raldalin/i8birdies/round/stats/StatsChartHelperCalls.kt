/*
 * The object keeps no state; each member forwards at once to a top-level or extension function, so
 * calls need no order. Nullable receivers are passed straight through to the extensions. Several
 * names share one target (formatRate and formatPercentage, findSelectedValue and getSelectedValue,
 * emptyChartData and newEmptyChartData), so either name gives the same result. The chart builders
 * all lead to buildStatsChart and differ only in which arguments they set.
 */
package com.raldalin.i8birdies.round.stats

import android.content.Context
import android.view.View
import chart.ChartData2
import chart.ChartGradient
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import lecho.lib.hellocharts.model.SelectedValue

/**
 * The chart and stats helpers of StatsChartHelper.kt under the class-style names their callers use
 * (StatsChartHelper.distanceUnitLabel(...)); each passes the receiver of the helper as the first
 * argument.
 */
object StatsChartHelper {
    /**
     * The full package name is needed: an unqualified call inside this object would resolve to
     * this member and recurse without end.
     */
    @JvmStatic
    fun createColumnGradient(): ChartGradient = com.raldalin.i8birdies.round.stats.createColumnGradient()

    /**
     * Qualified like createColumnGradient so it reaches the top-level function, not itself.
     */
    @JvmStatic
    fun createPointGradient(): ChartGradient = com.raldalin.i8birdies.round.stats.createPointGradient()

    /**
     * A null option is passed on as the receiver of describeFilter.
     */
    @JvmStatic
    fun describeFilter(option: RoundStatisticsOption?): String = option.describeFilter()

    /**
     * Same forwarding for a nullable HandicapRangeType.
     */
    @JvmStatic
    fun describeHandicapRange(type: HandicapRangeType?): String = type.describeHandicapRange()

    /**
     * The saved overview filter, or null outside the overview.
     */
    @JvmStatic
    fun loadOverviewFilter(isOverview: Boolean): RoundStatisticsOption? = currentStatsOption(isOverview)

    /**
     * The label comes from the holeCountLabel extension on the filter's hole type.
     */
    @JvmStatic
    fun getPlayHolesLabel(type: RoundStatistics2Filter.PlayHoleType): String = type.holeCountLabel()

    /**
     * Qualified so the call reaches the top-level function with the same name.
     */
    @JvmStatic
    fun distanceUnitLabel(isPutt: Boolean): String = com.raldalin.i8birdies.round.stats.distanceUnitLabel(isPutt)

    /**
     * The generated result reaches the caller only through onImageGenerated; this method returns
     * whatever the top-level function returns.
     */
    @JvmStatic
    fun exportChartImage(context: Context, chartView: View, title: CharSequence, subTitle: CharSequence?, onImageGenerated: (String) -> Unit) =
        com.raldalin.i8birdies.round.stats.exportChartImage(context, chartView, title, subTitle, onImageGenerated)

    /**
     * A null value is passed on as the extension's receiver.
     */
    @JvmStatic
    fun convertDistance(value: Float?, isPutt: Boolean): Float? = value.convertDistance(isPutt)

    @JvmStatic
    @JvmOverloads
    fun formatDistance(value: Float?, isPutt: Boolean, roundToInt: Boolean = false): String = value.formatDistance(isPutt, roundToInt)

    /**
     * A distance in the user's unit, e.g. for chart labels.
     */
    @JvmStatic
    fun formatValue(value: Float?, isPutt: Boolean): String = value.formatDistance(isPutt)

    /**
     * A fraction as a percentage, 0.5 as 50%.
     */
    @JvmStatic
    fun formatRate(value: Float?): String = value.formatPercent()

    /**
     * The same as formatRate: both call formatPercent.
     */
    @JvmStatic
    fun formatPercentage(value: Float?): String = value.formatPercent()

    /**
     * percentTextSize is passed on to the spannable extension unchanged.
     */
    @JvmStatic
    fun formatPercentSpannable(value: Float?, percentTextSize: Int): CharSequence = value.formatPercentSpannable(percentTextSize)

    /**
     * Finds the chart value that matches the given round start time, which may be null.
     */
    @JvmStatic
    fun findSelectedValue(data: ChartData2, roundStartTime: Long?): SelectedValue? = data.findSelectedValue(roundStartTime)

    /**
     * The same lookup as findSelectedValue.
     */
    @JvmStatic
    fun getSelectedValue(data: ChartData2, startDate: Long?): SelectedValue? = data.findSelectedValue(startDate)

    /**
     * The chart shown while there is no data: grey placeholder columns.
     */
    @JvmStatic
    fun emptyChartData(): ChartData2 = newPlaceholderColumns()

    /**
     * The same placeholder chart as emptyChartData.
     */
    @JvmStatic
    fun newEmptyChartData(): ChartData2 = newPlaceholderColumns()

    /**
     * Forwards to the top-level buildChartData, whose forceYAxisToInt then stays false.
     */
    @JvmStatic
    fun <T : RoundStatistics.RoundStatisticsEntry> buildChartData(userId: UserId?, entries: List<T>, benchmarkValue: Float?,
                                                                  labelProvider: (T) -> CharSequence, valueProvider: (T) -> Float): ChartData2 =
        com.raldalin.i8birdies.round.stats.buildChartData(userId, entries, benchmarkValue, labelProvider = labelProvider, valueProvider = valueProvider)

    /**
     * A score chart: formatter labels each entry, selectedValueFormatter gives its plotted whole
     * number; the y axis keeps whole numbers.
     */
    @JvmStatic
    fun <T : RoundStatistics.RoundStatisticsEntry> buildScoreChartData(userId: UserId?, data: List<T>, benchmarkValue: Float?,
                                                                       formatter: (T) -> CharSequence, selectedValueFormatter: (T) -> Int): ChartData2 =
        com.raldalin.i8birdies.round.stats.buildStatsChart(userId, data, benchmarkValue, forceYAxisToInt = true,
            valueLabel = formatter, value = { selectedValueFormatter(it).toFloat() })

    @JvmStatic
    fun <T : RoundStatistics.RoundStatisticsEntry> buildStatsChart(userId: UserId?, entries: List<T>, benchmarkValue: Float?,
                                                                   valueExtractor: (T) -> CharSequence, valueAdapter: (T) -> Float,
                                                                   benchmarkFormat: ((Float) -> String)? = null): ChartData2 =
        com.raldalin.i8birdies.round.stats.buildStatsChart(userId, entries, benchmarkValue, valueLabel = valueExtractor,
            value = valueAdapter, axisLabelFormatter = benchmarkFormat)
}

/**
 * A stats chart from the entries: labelProvider gives each entry's value label, valueProvider its
 * plotted value.
 */
fun <T : RoundStatistics.RoundStatisticsEntry> buildChartData(userId: UserId?, entries: List<T>, benchmarkValue: Float?,
                                                              forceYAxisToInt: Boolean = false,
                                                              labelProvider: (T) -> CharSequence, valueProvider: (T) -> Float): ChartData2 =
    buildStatsChart(userId, entries, benchmarkValue, forceYAxisToInt, valueLabel = labelProvider, value = valueProvider)
