/*
 * Builds the fairways-hit brief stat as two cells, a percentage and a hit count, and passes no
 * title. A live round needs data at the hole, and FairwayHitStats must also report hasData;
 * otherwise both cells are dashes. The summary overload forwards the fairway hit percentage and
 * number entries to the vararg overload, which attaches each entry's comparison.
 */
package com.raldalin.i8birdies.round.stats.view.fh

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType.FAIRWAYS_HIT
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompare
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompareAppend
import app.view.formatFloatOrDash as formatCount
import com.raldalin.i8birdies.round.stats.formatPercentSpannable as formatSpannable
import com.raldalin.i8birdies.scoring.hasData
import com.raldalin.i8birdies.round.stats.toScoreTextPair

class FairwayHitBriefTransformation: BriefTransformation {
    override fun transform(scoringContext: ScoringContext, hole: Int): BriefStats {
        return if (scoringContext.round.hasData(hole)) {
            // Round data at the hole is not enough, because statsOf can still report no fairway
            // data, which falls back to the same two dashes as the outer else.
            val data = FairwayHitStats.statsOf(scoringContext, hole)
            if(data.hasData) {
                BriefStatsFactory.create(
                    FAIRWAYS_HIT, arrayOf(
                        data.percentage.formatSpannable().toScoreTextPair(null),
                        data.hitCount.toString().toScoreTextPair(null)
                    )
                )
            }else{
                BriefStatsFactory.create(
                    FAIRWAYS_HIT, arrayOf(
                        "-".toScoreTextPair(null),
                        "-".toScoreTextPair(null)
                    )
                )
            }
        } else {
            BriefStatsFactory.create(
                FAIRWAYS_HIT, arrayOf(
                    "-".toScoreTextPair(null),
                    "-".toScoreTextPair(null)
                )
            )
        }

    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        return transform(roundStatistics.fairwayHitPercentage,roundStatistics.fairwayHitNumber)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        return if (data.isEmpty()) {
            BriefStatsFactory.create(
                FAIRWAYS_HIT, arrayOf(
                    "-".toScoreTextPair(null),
                    "-".toScoreTextPair(null)
                )
            )
        } else {
            // formatCompare and formatCompareAppend are both aliases of formatCompareDelta, so
            // both cells use one comparison formatter. getOrNull lets a caller pass only the
            // percentage entry, which leaves the count cell formatting null.
            BriefStatsFactory.create(
                FAIRWAYS_HIT, arrayOf(
                    data[0]?.value.formatSpannable(17).toScoreTextPair(
                        data[0]?.compareResult.formatCompare(14)
                    ),
                    data.getOrNull(1)?.value.formatCount().toScoreTextPair(
                        data.getOrNull(1)?.compareResult.formatCompareAppend(14)
                    )
                )
            )
        }
    }
}
