/*
 * Builds the average first-putt distance brief stat as one value cell, titled with the putt
 * distance unit. For a live round it refreshes stroke categories across every hole index, then
 * asks PlayUtil for the average at the given hole. The summary overload forwards one statistics
 * entry to the vararg overload, which formats that entry's value and comparison. Whenever data is
 * missing, the cell is a single dash.
 */
package com.raldalin.i8birdies.round.stats.view.distance

import app.view.ViewExtensions
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType.AVERAGE_FIRST_PUTT_DISTANCE
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompareAppend
import com.raldalin.i8birdies.scoring.hasData
import com.raldalin.i8birdies.scoring.holeCount
import com.raldalin.i8birdies.scoring.strokeCategory
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.round.stats.toScoreTextPair
import com.raldalin.i8birdies.round.stats.distanceUnitLabel
import com.raldalin.i8birdies.round.stats.formatDistance

class Average1stPuttDistanceBriefTransform : BriefTransformation {

    /**
     * Checks hasData for the requested hole; without it, the else branch skips both the refresh
     * and the average.
     */
    override fun transform(scoringContext: ScoringContext, hole: Int): BriefStats {
        return if (scoringContext.round.hasData(hole)) {
            // Refresh the stroke categories before the average is computed
            val holeCount = scoringContext.holeCount()
            // Walks hole indexes 0 through holeCount - 1 and refreshes each one's records with the
            // category for its own index i, not only the records of the requested hole.
            for (i in 0 until holeCount) {
                StrokeGainedUtil.strokeRecords(scoringContext, i, hole).forEach {
                    it.refreshStrokeCategoryField(scoringContext.strokeCategory(i))
                }
            }

            val value = PlayUtil.getAvg1stPuttsToHoleDistance(scoringContext.round, hole)
            BriefStatsFactory.create(
                AVERAGE_FIRST_PUTT_DISTANCE,
                valueDetail = arrayOf(
                    // A negative average means there is no value
                    (if (value < 0f) "-" else value.formatDistance()).toScoreTextPair(null)
                ),
                title = getTitle()
            )
        } else {
            BriefStatsFactory.create(
                AVERAGE_FIRST_PUTT_DISTANCE,
                valueDetail = arrayOf(
                    "-".toScoreTextPair(null)
                ),
                title = getTitle()
            )
        }
    }

    /**
     * Passes exactly one entry, so the vararg overload's empty branch is never reached from here,
     * though that entry may be null.
     */
    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        return transform(roundStatistics.firstPuttDistance)
    }

    /**
     * Only the first argument is read, and a null entry still reaches the formatters as a null
     * value and a null comparison.
     */
    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        return if (data.isEmpty()) {
            BriefStatsFactory.create(
                AVERAGE_FIRST_PUTT_DISTANCE,
                valueDetail = arrayOf("-".toScoreTextPair(null)),
                title = getTitle()
            )
        } else {
            BriefStatsFactory.create(
                AVERAGE_FIRST_PUTT_DISTANCE,
                valueDetail = arrayOf(
                    data[0]?.value.formatDistance().toScoreTextPair(
                        data[0]?.compareResult.formatCompareAppend { sb, value ->
                            sb.append(value.formatDistance())
                        }
                    )
                ),
                title = getTitle()
            )
        }
    }

    /**
     * The title receives the putt unit label as its format argument, using the same isPutt flag as
     * the value formatting.
     */
    private fun getTitle(): String {
        return ViewExtensions.getString(
            StringIds.FIRST_PUTT_DISTANCE_TITLE,
            unitLabel()
        )
    }
}

// First putts are measured in putt units.
private fun Float?.formatDistance(): String = formatDistance(isPutt = true)

private fun unitLabel(): String = distanceUnitLabel(isPutt = true)
