/*
 * Shows a player's putting for one round in three stat cells: three-putt holes, average putts per
 * counted hole, and total putts with its ranking percentile. bindData wires every cell to the
 * putts details screen and walks the round's holes to total the self-assessed putts. It then
 * either fills the cells and returns early, or falls through to showNoData, which puts a dash in
 * each cell.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PuttsStatsBinding
import app.view.formatFloatOrDash
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.summary.benshmarks.formatPercentile
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer

class RoundPuttsBriefStatsView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(ctx, attrs, defStyleAttr), StatsSummaryWidget {

    private val viewBinding: PuttsStatsBinding

    init {
        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // view.
        viewBinding = PuttsStatsBinding.inflate(inflaterFromView(this), this, true)

        // The gradient runs from the top colour to the bottom colour behind the putts area.
        viewBinding.puttsBg.setGradientBackground(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        ColorRes.gradientTop,
                        ColorRes.gradientBottom))
    }

    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        // setOnClickListener replaces any earlier listener, so rebinding keeps only the handler
        // with the newest scoringContext. Only the first cell passes extra = true.
        viewBinding.secondStat.setOnClickListener {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.PUTTS)
        }
        viewBinding.thirdStat.setOnClickListener {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.PUTTS)
        }
        viewBinding.firstStat.setOnClickListener {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.PUTTS, extra = true)
        }

        if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            var hasValue = false
            var totalPuttCount = 0
            var threePuttCount = 0
            var greenReachedCount = 0
            scoringContext.round.run {
                for (i in 0 until holeCount) {
                    // Uses the same hole filter as the penalties widget: either the round is
                    // finished, or the player has a stroke on the hole.
                    if(finishTimestamp > 0 || getStroke(i, playerIndex) > 0) {
                        val selfAssessment = getSelfAssessment(playerIndex, i)
                        if (selfAssessment != null) {
                            // Only non-negative putt values count. greenReachedCount then holds
                            // the number of holes with a putt value and becomes the divisor for
                            // the average. It is above zero whenever hasValue is true.
                            if (selfAssessment.putts >= 0) {
                                totalPuttCount += selfAssessment.putts

                                greenReachedCount++
                                hasValue = true
                            }
                            // A negative value can never reach 3, so three-putt holes are always a
                            // subset of the counted holes.
                            if (selfAssessment.putts >= 3) {
                                threePuttCount++
                            }
                        }
                    }
                }
            }

            if (hasValue) {
                viewBinding.thirdStat.setValueSubtitleAndDiff(
                        totalPuttCount.toString(), ranking?.totalPutts?.formatPercentile(), null)
                viewBinding.firstStat.setData(threePuttCount.toString())
                // For example, putts of 2, 3, -1 and 1 give a total of 6 over 3 holes, which is a
                // 2.0 average and one three-putt.
                viewBinding.secondStat.setData((totalPuttCount.toFloat() / greenReachedCount).formatFloatOrDash())
                // Returning here keeps showNoData from overwriting the values just set.
                return
            }
        }
        // Reached both when the player has no strokes and when no hole has a putt value.
        showNoData()
    }

    fun showNoData() {
        viewBinding.secondStat.setData("-")
        viewBinding.thirdStat.setData("-")
        viewBinding.firstStat.setData("-")
    }
}
