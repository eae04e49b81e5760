package com.raldalin.i8birdies.round.summary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.setPaddingAll
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import app.view.dpToPx as dpAsFloat
import app.view.dpToPx
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.summary.benshmarks.MoreStatsActivity
import com.raldalin.i8birdies.scoring.ScoringUtil
import app.resources.setOnClick
import app.ui.binding.SummaryMoreStatsBinding
class SummaryMoreStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
): RoundedConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        SummaryMoreStatsBinding.inflate(layoutInflater, this, true)

    init {
        setCornerRadius(dpAsFloat(12))
        setBackgroundColor(Color.WHITE)

        setPaddingAll(15.dpToPx())
    }

    @SuppressLint("SetTextI18n")
    fun bindData(
        index: Int,
        scoringContext: ScoringContext,
        suggestion: GetRoundSummaryPageResponseData.ImprovementSuggestion?
    ) {
        // Scans holes 0 until holeCount for player index. Any positive hole stat marks the card as
        // having data and shows the par-or-better total instead of "-".
        var show = 0.until(scoringContext.round.holeCount).any {
            RoundUtil.getHoleStat(scoringContext.round, it, index) > 0
        }
        if (!show) {
            binding.totalScore.text = "-"
        } else {
            binding.totalScore.text = scoringContext.roundResult?.getTotalParOrBetter(index).toString()
        }

        var stat = ScoringUtil.getPrimaryStat(scoringContext, index)
        // show accumulates, so any stat other than "-" also counts as data.
        show = show || stat != "-"
        binding.firstStat.text = stat

        stat = ScoringUtil.getSecondaryStat(scoringContext, index)
        show = show || stat != "-"
        binding.secondStat.text= stat

        stat = ScoringUtil.getTertiaryStat(scoringContext, index)
        show = show || stat != "-"
        binding.thirdStat.text = stat

        // All three texts are already written before this check. The card is hidden only when
        // nothing has data and zero stats should be hidden; otherwise it shows, even with every
        // field at "-".
        if (!show && ScoringUtil.shouldHideZeroStats(scoringContext)) {
            setVisible(false)
            return
        }

        // Needed because the same view may be rebound after an earlier call hid it.
        setVisible(true)

        // The title and the stats area open the same screen with the same tracking key. The
        // context cast requires the view to be hosted in a BaseActivity.
        binding.title.setOnClick {
            SummaryActivity.trackClick("more_stats")
            MoreStatsActivity.startStats(context as BaseActivity, scoringContext)
        }

        binding.statsLayout.setOnClick {
            SummaryActivity.trackClick("more_stats")
            MoreStatsActivity.startStats(context as BaseActivity, scoringContext)
        }

        binding.suggestionView.bind(suggestion, scoringContext)
    }
}
