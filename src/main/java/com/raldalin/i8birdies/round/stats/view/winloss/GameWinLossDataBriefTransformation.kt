/*
 * Builds a one-cell betting-history brief stat with weight 1.0 from one of three inputs: a scoring
 * context with a player index, a round statistics summary, or a list of statistics data entries.
 * The context path gets its text from BettingHistoryFormatter. The summary path always shows "-".
 * The data path formats the first entry's value with a sign and adds a style built from its
 * compare result.
 */
package com.raldalin.i8birdies.round.stats.view.winloss

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.StatsStyleSpec
import com.raldalin.i8birdies.round.stats.formatCompareDelta as format

class GameWinLossDataBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, index: Int): BriefStats {
        val pair: Pair<String, StatsStyleSpec?> =
            BettingHistoryFormatter.format(scoringContext, index) to null

        return BriefStatsFactory.create(BriefStatsType.BETTING_HISTORY, arrayOf(pair), weight = 1.0f)
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        val pair: Pair<String, StatsStyleSpec?> = "-" to null

        return BriefStatsFactory.create(BriefStatsType.BETTING_HISTORY, arrayOf(pair), weight = 1.0f)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Only the first entry is read. An empty argument list or a null first entry falls back to
        // the "-" placeholder with no style.
        if (data.isEmpty() || data[0] == null) {
            val pair: Pair<String, StatsStyleSpec?> = "-" to null
            return BriefStatsFactory.create(BriefStatsType.BETTING_HISTORY, arrayOf(pair), weight = 1.0f)
        }

        // Only positive values get an explicit "+", so 25 shows as "+" followed by
        // formatWinLoss(25). Zero and negative values get no prefix here. The style comes from
        // formatting compareResult, and the compared amount is written with the same
        // formatWinLoss.
        val pair: Pair<String, StatsStyleSpec?> =
            ((if (data[0]!!.value > 0) "+" else "") + RoundUtil.formatWinLoss(data[0]!!.value))
                .let { value ->
                    value to
                            data[0]!!.compareResult.format { span, amount ->
                                span.append(RoundUtil.formatWinLoss(amount))
                            }
                }

        return BriefStatsFactory.create(BriefStatsType.BETTING_HISTORY, arrayOf(pair), weight = 1.0f)
    }
}
