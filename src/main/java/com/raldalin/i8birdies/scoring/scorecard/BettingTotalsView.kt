/*
 * Shows summed betting money in a column of text cells under a fixed two-line label. On each
 * scoring-context change it walks indexes up to the round count from ScoringCardHelper. It reuses
 * the container's existing child at each index or creates and appends one, fills it with the money
 * total, and hides any extra children. Cells are never removed, so a later call with a larger
 * count shows them again.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGameResult
import app.ui.binding.ActionPanelBinding
import avatar.AvatarLoader
import app.resources.ResourceIds
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import app.view.setGone

class BettingTotalsView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AbstractScorecardView(context, attrs, defStyleAttr) {
    private val binding: ActionPanelBinding = ActionPanelBinding.inflate(inflaterOf(), this, true)

    init {
        // The label is two strings joined by a newline, set at 13sp so both lines fit.
        binding.primaryText.text = context.getString(ResourceIds.BY) + "\n" +
                context.getString(ResourceIds.FRONT)
        binding.primaryText.setTextSizeSp(13)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        val holeCount = ScoringCardHelper.getRoundCount(scoringContext)

        val bettingGames = RoundUtil.getBettingInfos(scoringContext).map { it.bettingGame }
        for (i in 0 until holeCount) {
            // Children are appended in index order, so the child at i is always the cell created
            // for index i.
            val cellView = binding.container.getChildAt(i) ?: createTextCell().also {
                binding.container.addView(it, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScorecardPageLayout.defaultRowHeight()))
            }
            // The cast throws if a child at this index is not a TextView.
            cellView as TextView
            // Sum of the money this player has won or lost over all betting games
            val amount = bettingGames.sumBy { game ->
                    scoringContext.getGameResult(game)?.getTotalMoney(i) ?: 0
            }
            AvatarLoader.setMoneyAmount(cellView, amount, true)
            // This re-shows a cell that an earlier call with a smaller count had hidden.
            cellView.setVisible(true)
        }
        // Cells beyond the count are hidden but kept for reuse.
        for (i in holeCount until binding.container.childCount) {
            binding.container.getChildAt(i).setGone()
        }
    }
}
