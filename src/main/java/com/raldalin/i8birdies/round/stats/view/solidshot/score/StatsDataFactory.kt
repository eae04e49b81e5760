package com.raldalin.i8birdies.round.stats.view.solidshot.score

import chart.ChartData2
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.buildStatsChart

/**
 * Builds the solid-shot score chart: a column and a point per round, valued and labelled by the
 * round's score.
 */
object StatsDataFactory {
    fun create(entries: List<RoundStatistics.ScoreEntry>?): ChartData2 =
        buildStatsChart(null, entries.orEmpty(), null, forceYAxisToInt = true,
            valueLabel = { it.score.toString() }, value = { it.score.toFloat() })
}
