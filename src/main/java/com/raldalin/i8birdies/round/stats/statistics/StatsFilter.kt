/*
 * Converts between CompareFilter and RoundStatisticsOption and builds the fixed list of compare
 * choices. A filter sets exactly one criterion, chosen by priority: years, then round count, then
 * days, otherwise all rounds. A "none" filter clears the play hole type, and toCompareFilter maps
 * an option with a null hole type back to ofNone, so "none" survives a round trip.
 */
package com.raldalin.i8birdies.round.stats.statistics

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.stats.statistics.Filter.CompareFilter
import com.raldalin.i8birdies.util.AppUtil
import app.view.getStringFromContextDefault
import app.resources.StringRes

fun RoundStatisticsOption.applyFilter(filter: CompareFilter) {
    when {
        // Years wins over every other field and counts any non-zero value, while round count and
        // days must be positive. For example, years 0, roundCount 5 and days 30 give
        // setLastRoundCount(5).
        filter.years != 0 -> setYear(filter.years, filter.label)
        filter.roundCount > 0 -> setLastRoundCount(filter.roundCount, filter.label)
        filter.days > 0 -> setRecentDays(filter.days, filter.label)
        else -> setAllRounds(if (filter.label.isNullOrEmpty()) StringRes.all_rounds_label.getStringFromContextDefault() else filter.label)
    }
}

fun buildCompareFilters(): MutableList<CompareFilter> {
    // The year list below is anchored to the API's current time rather than the device clock.
    val currentYear = Filter.getYear(AppUtil.getApiTimeB())
    return mutableListOf(
            CompareFilter.ofAllRound(),
            CompareFilter.ofRoundCount(1),
            CompareFilter.ofRoundCount(5),
            CompareFilter.ofRoundCount(10),
            CompareFilter.ofRoundCount(20),
            CompareFilter.ofDays(30),
            CompareFilter.ofDays(90),
            CompareFilter.ofYears(currentYear, true),
            CompareFilter.ofYears(currentYear - 1),
            CompareFilter.ofYears(currentYear - 2),
            CompareFilter.ofYears(currentYear - 3),
            CompareFilter.ofYears(3 - currentYear))
}

fun RoundStatisticsOption.toCompareFilter(): CompareFilter {
    return if (playHoleType != null) CompareFilter(name, false, year, recentDays, lastRoundCount, null) else CompareFilter.ofNone()
}

fun CompareFilter.toRoundStatisticsOption(playHoleType: PlayHoleType) =
        RoundStatisticsOption(playHoleType).apply {
            applyFilter(this@toRoundStatisticsOption)
            // Runs after applyFilter, so a none filter still writes its criterion but ends with a
            // null hole type.
            if (this@toRoundStatisticsOption.isNone) setPlayHoleType(null)
        }
