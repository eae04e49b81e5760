/*
 * A scorecard page that lists one GivingStrokeItemView row per player, in the round's player
 * order, inside the binding's top section. The helper comes in through onGivingStrokeChanged;
 * until then, refreshes skip the rows but still reach the base class. On each refresh, rows are
 * reused by position or created and primed with the tab, helper and context. Each row is then
 * assigned a player, and surplus rows are hidden. The give-stroke layout is shown only when the
 * context has negative scores.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.round.ScoringContext
import app.ui.binding.SectionsBinding
import app.round.givingstroke.GivingStrokeHelper
import app.round.givingstroke.GivingStrokeListener
import activityresult.getPlayerIndexOrder

class GivingStrokeSectionView(context: Context, scorecardTab: ScorecardTab) : ScorecardPageLayout(context, scorecardTab), GivingStrokeListener {

    private var gameGivingStrokeHelper: GivingStrokeHelper? = null

    /**
     * The player order is cached here and is read from the round only while this list is empty.
     */
    private var playerIndices: List<Int> = Lists.newArrayList<Int>()

    private val binding: SectionsBinding = SectionsBinding.inflate(inflaterOf(), this, true)

    public override fun onGivingStrokeChanged(gameGivingStrokeHelper: GivingStrokeHelper) {
        this.gameGivingStrokeHelper = gameGivingStrokeHelper
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        // Once the order is filled, later changes to the round's order are not picked up; an empty
        // order is retried on every refresh.
        if (sizeOrZero(playerIndices) == 0) {
            playerIndices = scoringContext.round.getPlayerIndexOrder().toMutableList()
        }

        val helper = gameGivingStrokeHelper
        if (helper != null) {
            for ((index, playerIndex) in playerIndices.withIndex()) {
                // The child at the same position is reused when it is already an item view;
                // otherwise a new row is created and appended.
                var view = binding.topSection.getChildAt(index)
                if (view !is GivingStrokeItemView) {
                    // A new row gets the tab, helper and context before it is added, so its first
                    // bind has everything bindCell needs.
                    view = GivingStrokeItemView(context).apply {
                        scorecardTab = this@GivingStrokeSectionView.scorecardTab
                        onGivingStrokeChanged(helper)
                        onScoringContextChanged(scoringContext)
                    }
                    binding.topSection.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScorecardPageLayout.getRowHeight()))
                }
                (view as GivingStrokeItemView).setPlayerIndex(playerIndex)
                view.setVisible(true)
            }

            for (childIndex in sizeOrZero(playerIndices) until binding.topSection.childCount) {
                // Rows beyond the player count are hidden rather than removed, so they can be reused.
                binding.topSection.getChildAt(childIndex).setVisibility(View.GONE)
            }

            binding.giveStrokeLayout.setVisible(scoringContext.hasNegativeScore())
        }
        // The base update runs whether or not a helper was available.
        super.onScoringContextChanged(scoringContext)
    }
}
