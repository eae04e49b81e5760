/*
 * Shows the total penalty strokes a player took in a round inside a titled column, and opens the
 * penalties details screen when tapped. bindData sums the self-assessed penalties over the holes
 * that count and hands the text to ColumnView's own bindData. When the player has no strokes,
 * nothing is bound.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.StringIds
import app.resources.setOnClick
import app.view.getStringFromContext
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import com.raldalin.i8birdies.ui.view.ColumnView

class RoundPenaltiesBriefStatsView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ColumnView(ctx, attrs, defStyleAttr), StatsSummaryWidget {

    init {
        updateTitle(StringIds.penaltiesTitle.getStringFromContext())

    }

    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        this.setOnClick {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.PENALTIES)
        }

        if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            var hasValue = false
            var penaltyCount = 0

            scoringContext.round.run {
                for (i in 0 until holeCount) {
                    // A hole counts once the round is finished or when the player has a stroke on
                    // it. getStroke takes the hole first, while getSelfAssessment takes the player
                    // first.
                    if(finishTimestamp > 0 || getStroke(i, playerIndex) > 0) {
                        val selfAssessment = getSelfAssessment(playerIndex, i)
                        // Negative penalty values are skipped. Any counted hole with a value of
                        // zero or more sets hasValue, so a round of clean holes shows "0". For
                        // example, penalties of 1, -1 and 2 give a total of 3.
                        if((selfAssessment != null) && selfAssessment.penalties >= 0) {
                            penaltyCount += selfAssessment.penalties
                            hasValue = true
                        }
                    }
                }
            }

            // With no usable assessment, the column gets an empty string rather than "0".
            val penaltiesString = if (hasValue) penaltyCount.toString() else ""
            // The same details launch is passed again here as ColumnView's own click action.
            this.bindData(penaltiesString, null) {
                StatsDetailsActivity.launchForScoring(
                        iViewHelper.tActivity, scoringContext, StatsType.PENALTIES)
            }
        }
    }

    fun showNoData() {
    }
}
