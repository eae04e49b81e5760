/*
 * Builds the average approach distance brief stat as one value cell, titled with the user's
 * distance unit. For a live round it needs both hole data and club2. It refreshes stroke
 * categories for every hole index, builds a map from hole index to stroke distances out of the
 * round and club2, and hands that map with the round and hole to PlayUtil for the average. The
 * summary overload forwards approachDistance to the vararg overload, which formats the first
 * entry's value and comparison. Any missing input ends in a dash.
 */
package com.raldalin.i8birdies.round.stats.view.distance

import app.view.ViewExtensions
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.manager.SettingsManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType.AVERAGE_APPROACH_DISTANCE
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompareAppend
import com.raldalin.i8birdies.scoring.hasData
import com.raldalin.i8birdies.scoring.holeCount
import com.raldalin.i8birdies.scoring.strokeCategory
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.round.stats.toScoreTextPair
import com.raldalin.i8birdies.round.stats.formatDistance as formatDistanceWith

class AverageApproachDistanceBriefTransform : BriefTransformation {

    override fun transform(scoringContext: ScoringContext, hole: Int): BriefStats {
        // club2 is required because the stroke distance map is built from it, so a null club2
        // returns the dash result even when the hole has data.
        return if (scoringContext.round.hasData(hole) && scoringContext.club2 != null) {
            // Refresh the stroke categories before the average is computed
            val holeCount = scoringContext.holeCount()
            for (i in 0 until holeCount) {
                StrokeGainedUtil.strokeRecords(scoringContext, i, hole).forEach {
                    it.refreshStrokeCategoryField(scoringContext.strokeCategory(i))
                }
            }

            // The distance map is rebuilt on every call, from the same round and hole that the
            // average then receives.
            val value = PlayUtil.getAvgApproachDistance(
                PlayUtil.buildHoleIndexAndStrokeDistancesMap(
                        scoringContext.round,
                        scoringContext.club2,
                        hole),
                scoringContext.round,
                hole
            )
            BriefStatsFactory.create(
                AVERAGE_APPROACH_DISTANCE,
                valueDetail = arrayOf(
                    // A negative average means there is no value
                    (if (value < 0f) "-" else value.formatDistanceWith(false)).toScoreTextPair(null)
                ),
                title = getTitle()
            )
        } else {
            BriefStatsFactory.create(
                AVERAGE_APPROACH_DISTANCE,
                arrayOf(
                    "-".toScoreTextPair(
                        null
                    )
                ),
                getTitle()
            )
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // Delivers a single entry, so the vararg overload's empty branch is not reached from here,
        // though the entry itself may be null.
        return transform(roundStatistics.approachDistance)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        return if (data.isEmpty()) {
            BriefStatsFactory.create(
                AVERAGE_APPROACH_DISTANCE,
                valueDetail = arrayOf("-".toScoreTextPair(null)),
                title = getTitle()
            )
        } else {
            BriefStatsFactory.create(
                AVERAGE_APPROACH_DISTANCE,
                valueDetail = arrayOf(
                    data[0]?.value.formatDistanceWith(false).toScoreTextPair(
                        data[0]?.compareResult.formatCompareAppend { sb, value ->
                            sb.append(value.formatDistanceWith(false))
                        }
                    )
                ),
                title = getTitle()
            )
        }
    }

    private fun getTitle(): String {
        return ViewExtensions.getString(
            StringIds.APPROACH_DISTANCE_TITLE,
            when(SettingsManager.getInstance().distanceUnit){
                Setting.DistanceUnit.YARDS -> "Yd"
                Setting.DistanceUnit.METERS -> "m"
                else -> ""
            }
        )
    }
}
