/*
 * Shows a player's fairway-hit and green-in-regulation accuracy for one round as two half-circle
 * gauges, with fairways on the left and greens in regulation on the right. The init block inflates
 * the layout and styles both gauges once. bindData then wires each side's tap to the matching
 * details screen and fills the gauges and labels from the computed stats and the ranking
 * percentiles. When the player has no strokes in the round, it falls back to showNoData instead.
 * Both sides follow the same steps, so a change to one side usually needs the mirror change on the
 * other.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.resources.IdRes
import app.resources.appendColoredSpan
import app.resources.setOnClick
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.BriefStatsBinding
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.summary.benshmarks.formatPercentile
import com.raldalin.i8birdies.round.stats.formatPercentSpannable as toPercentText
import com.raldalin.i8birdies.round.stats.view.fh.createFairwayHitStats
import com.raldalin.i8birdies.round.stats.view.gir.buildGirStats
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer

class RoundAccuracyBriefStatsView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(ctx, attrs, defStyleAttr), StatsSummaryWidget {

    /**
     * Holds the inflated child views. It is set once in init and read by bindData and showNoData.
     */
    private val viewBinding: BriefStatsBinding

    init {
        viewBinding = BriefStatsBinding.inflate(inflaterFromView(this), this)

        // Both gauges get identical styling: a half circle, a 15 dp bar, a background track and a
        // start-to-end progress colour pair.
        viewBinding.leftProgress.run {
            setIsHalfCircle(true)
            setProgressBarWidth(15.dpToPxInt())
            setProgressBgColor(ColorRes.progressBackground.getDimensionPixelSize())
            setProgressColors(
                    IdRes.progressStart.getDimensionPixelSize(),
                    IdRes.progressEnd.getDimensionPixelSize())
        }

        viewBinding.rightProgress.run {
            setIsHalfCircle(true)
            setProgressBarWidth(15.dpToPxInt())
            setProgressBgColor(ColorRes.progressBackground.getDimensionPixelSize())
            setProgressColors(
                    IdRes.progressStart.getDimensionPixelSize(),
                    IdRes.progressEnd.getDimensionPixelSize())
        }
        // Turn off ConstraintLayout's layout optimizations
        optimizationLevel = 0
    }

    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        // The handlers are attached on every bind, so they use the latest scoringContext. The
        // right side opens GIR details and the left side opens fairway-hit details.
        viewBinding.rightAction.setOnClick {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.GIR)
        }
        viewBinding.leftAction.setOnClick {
            StatsDetailsActivity.launchForScoring(
                    iViewHelper.tActivity, scoringContext, StatsType.FH)
        }
        // A player with no stroke in the round has nothing to compute, so only the no-data
        // placeholders are shown.
        if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            val girStatsData = buildGirStats(scoringContext, playerIndex);
            if (girStatsData.hasYesStats) {
                viewBinding.rightProgress.setProgress(girStatsData.yesValue)
                // The label is the percentage at size 11, followed by the raw yes count in
                // parentheses in the secondary text colour, such as the percent text then "(7)".
                viewBinding.rightLabel.text = SpannableStringBuilder(girStatsData.yesValue.toPercentText(11)).appendColoredSpan(
                        "(" + girStatsData.yesCount + ")",
                        ColorRes.secondaryText.getDimensionPixelSize(),
                        11)
            } else {
                // Without yes stats, only the label is set, to a dash.
                viewBinding.rightLabel.text = "-"
            }
            // Fairway hits follow the same steps as the GIR block above, but feed the left gauge
            // and label.
            val fairwayHitStats = createFairwayHitStats(scoringContext, playerIndex)
            if (fairwayHitStats.hasYes) {
                viewBinding.leftProgress.setProgress(fairwayHitStats.yes)
                viewBinding.leftLabel.text = SpannableStringBuilder(fairwayHitStats.yes.toPercentText(11)).appendColoredSpan(
                        "(" + fairwayHitStats.yesCount + ")",
                        ColorRes.secondaryText.getDimensionPixelSize(),
                        11)
            } else {
                viewBinding.leftLabel.text = "-"
            }

            // A null ranking, or a ranking missing the field, passes null to setData, which is the
            // same value showNoData uses.
            viewBinding.leftStats.setData(ranking?.fairwayHits?.formatPercentile())
            viewBinding.rightStats.setData(ranking?.gir?.formatPercentile())
        } else {
            showNoData()
        }
    }

    /**
     * Resets the labels and the left and right stats. The progress bars are left untouched.
     */
    fun showNoData() {
        viewBinding.rightLabel.text = "-"
        viewBinding.leftLabel.text = "-"
        viewBinding.leftStats.setData(null)
        viewBinding.rightStats.setData(null)
    }
}
