/*
 * Gives Java callers static entry points to Kotlin extension functions. Each call puts its first
 * argument in as the receiver and returns the extension's result unchanged.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.text.SpannableStringBuilder
import android.widget.LinearLayout
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import app.ui.binding.CondensedTextRowsBinding
import com.raldalin.i8birdies.round.ScoringContext

/**
 * The benchmark binders of BenchmarkViewBinder.kt under the class-style names their callers use;
 * each passes the receiver of the binder as the first argument.
 */
object BenchmarkViewBinder {
    /**
     * JvmStatic lets Java call these methods on the object directly, without INSTANCE.
     */
    @JvmStatic
    fun bindHandicapHeader(header: CondensedTextRowsBinding, handicapRange: HandicapRangeType, isBenchmark: Boolean) =
        header.setHandicapTextColumnsHeader3(handicapRange, isBenchmark)

    @JvmStatic
    fun bindRankingEntries(layout: LinearLayout, roundRankingEntry: RoundRankingEntry, scoringContext: ScoringContext) =
        layout.bindBenchmarkUI(roundRankingEntry, scoringContext)

    @JvmStatic
    fun bindClassicStats(layout: LinearLayout, statsResponseData: GetRoundClassicStatsResponseData) =
        layout.bindAdvancedStatsBenchmarkData(statsResponseData)

    /**
     * The extension's receiver is an Int?, so a null percentile is handed on as is.
     */
    @JvmStatic
    fun buildPercentileSpan(percentile: Int?): SpannableStringBuilder? = percentile.buildPercentileSpan()

    @JvmStatic
    fun formatPercentile(ranking: RoundRankingEntry.RoundRanking): CharSequence? = ranking.formatPercentile()
}
