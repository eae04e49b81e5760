/*
 * Shows a player's sand-save and up-and-down rates for one round as two half-circle progress arcs,
 * each with a percentage text and a benchmark value. bindData scans the round's per-hole
 * self-assessments and counts attempts and saves for each stat. It turns each pair of counts into
 * a saves-over-attempts ratio and writes that ratio to both the text and the arc. The two tap
 * areas open the details screen for the matching stat type. When the player has no stroke in the
 * round, showNoData fills the texts and benchmarks with placeholders instead. Arc styling is set
 * once in init, so binding only changes the progress values.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.formatPercentSpannable
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkViewBinder
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.resources.IdRes
import app.resources.ResourceIds4
import app.view.setDebouncedClickCallback
import app.ui.binding.BriefStatsBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault

class RoundSandSaveBriefStatsView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(ctx, attrs, defStyleAttr), StatsSummaryWidget {

    private val viewBinding: BriefStatsBinding = BriefStatsBinding.inflate(inflaterFromView(), this)

    init {
        viewBinding.sandSaveValue.setTitle(ResourceIds4.sand_save_title.getStringFromContextDefault())
        viewBinding.upAndDownValue.setTitle(ResourceIds4.up_and_down_title.getStringFromContextDefault())

        // Both arcs get identical styling: a half circle, a 15 dp bar, a background color and a
        // two-color progress gradient.
        viewBinding.sandSaveProgress.run {
            setIsHalfCircle(true)
            setProgressBarWidth(15.dpToPxInt())
            setProgressBgColor(ColorRes.progress_background.getDimensionPixelSizeDefault())
            setProgressColors(IdRes.score_par.getDimensionPixelSizeDefault(),
                    IdRes.score_par_gradient_end.getDimensionPixelSizeDefault())
        }
        viewBinding.upAndDownProgress.run {
            setIsHalfCircle(true)
            setProgressBarWidth(15.dpToPxInt())
            setProgressBgColor(ColorRes.progress_background.getDimensionPixelSizeDefault())
            setProgressColors(IdRes.score_par.getDimensionPixelSizeDefault(),
                    IdRes.score_par_gradient_end.getDimensionPixelSizeDefault())
        }
        setOptimizationLevel(0)
    }

    /**
     * Click handlers are attached on every call, before the stroke check, so the tap areas still
     * open details when showNoData is used. The round is dereferenced with !!, so this method
     * requires scoringContext.round to be non-null and throws NullPointerException otherwise.
     */
    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        viewBinding.rightAction.setDebouncedClickCallback {
            StatsDetailsActivity.launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.UP_DOWN)
        }
        viewBinding.leftAction.setDebouncedClickCallback {
            StatsDetailsActivity
                    .launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.SAND_SAVE)
        }
        val round = scoringContext.round!!
        if (!round.hasAnyStrokeForPlayer(playerIndex)) {
            showNoData()
        } else {
            // sand and upDown count attempts; sandSave and upDownSave count only those attempts
            // finished in at most one putt.
            var sand = 0
            var sandSave = 0
            var upDown = 0
            var upDownSave = 0
            // Only holes that are played (or all holes once the round is finished) count.
            for (i in 0 until round.holeCount) {
                if (!(round.finishTimestamp > 0 || round.getStroke(i, playerIndex) > 0)) {
                    continue
                }
                val assessment = round.getSelfAssessment(playerIndex, i)
                if (assessment != null) {
                    // A hole counts as an up-and-down attempt when it has no greenside sand shot
                    // and exactly one chip. It counts as a sand attempt when it has exactly one
                    // sand shot and no chip. Other mixes, such as two chips or one chip plus one
                    // sand shot, count toward neither stat.
                    if (assessment.greenSideSandShots <= 0 && assessment.chipShots == 1) {
                        upDown++
                        if (assessment.putts != -1 && assessment.putts <= 1) {
                            upDownSave++
                        }
                    } else if (assessment.greenSideSandShots == 1 && assessment.chipShots <= 0) {
                        sand++
                        if (assessment.putts != -1 && assessment.putts <= 1) {
                            sandSave++
                        }
                    }
                }
            }
            // With zero attempts the text shows a dash and the division is never reached. The arc
            // keeps whatever progress an earlier bind gave it.
            if (sand <= 0) {
                viewBinding.sandSaveText.text = "-"
            } else {
                // The ratio lies in 0..1; for example, 2 saves out of 3 attempts gives 0.6667. The
                // same value feeds both the formatted text and the arc.
                val progress = sandSave / sand.toFloat()
                viewBinding.sandSaveText.text = progress.formatPercentSpannable(11, 28)
                viewBinding.sandSaveProgress.setProgress(progress)
            }
            if (upDown <= 0) {
                viewBinding.upAndDownText.text = "-"
            } else {
                val progress = upDownSave / upDown.toFloat()
                viewBinding.upAndDownText.text = progress.formatPercentSpannable(11, 28)
                viewBinding.upAndDownProgress.setProgress(progress)
            }

            // A benchmark percentile is shown only when the ranking has the field; otherwise null
            // is passed, the same as in showNoData.
            viewBinding.sandSaveValue.setValueSubtitleAndDiff(
                    ranking?.sandSavePercentage?.let { BenchmarkViewBinder.formatPercentile(it) })
            viewBinding.upAndDownValue.setValueSubtitleAndDiff(
                    ranking?.upAndDownPercentage?.let { BenchmarkViewBinder.formatPercentile(it) })
        }
    }

    /**
     * The two percentage texts and the benchmark values are reset. The arcs keep whatever an
     * earlier bind set.
     */
    fun showNoData() {
        viewBinding.upAndDownText.text = "-"
        viewBinding.sandSaveText.text = "-"
        viewBinding.sandSaveValue.setValueSubtitleAndDiff(null)
        viewBinding.upAndDownValue.setValueSubtitleAndDiff(null)
    }
}
