/*
 * Keeps one ScorecardCell per player in a container, ordered by getPlayerIndexOrder relative to
 * the sharer, or to the current user when there is no sharer. On each scoring-context change it
 * reuses children by position, creates missing cells, assigns player indices and hides leftovers.
 * Only then does it pass the change to the base container.
 */
package app.scorecard

import activityresult.getPlayerIndexOrder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardTabContainer
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts

class ScorecardListView(context: Context) : ScorecardTabContainer(context) {

    private val cellContainer: ViewGroup = run {
        // The layout is inflated into this view at construction, so the container exists before
        // any context change.
        inflaterFromView().inflate(Layouts.scorecardList, this, true)
        findViewById(Ids.cellContainer)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        val round = scoringContext.round
        val sharerId =
            scoringContext.sharerId ?: UserManager.instance.playerId
        val orderedPlayerIdxList =
                round.getPlayerIndexOrder(sharerId)
        orderedPlayerIdxList.forEachIndexed { i, playerIndex ->
            val id = cellContainer.getChildAt(i)
            val cell =
                if (id == null || id !is ScorecardCell) {
                    val newCell =
                        ScorecardCell(context).apply {
                            layoutParams =
                                    ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            scorecardTab = this@ScorecardListView.scorecardTab
                            onScoringContextChanged(scoringContext)
                        }
                    cellContainer.addView(newCell)
                    newCell
                } else {
                    id
                }
            cell.setVisible(true)
            cell.setPlayerIndex(playerIndex)
        }
        val visibleCount = orderedPlayerIdxList.size
        // Extra children are hidden rather than removed, so they remain for later reuse; with 4
        // cells and 3 players, the fourth is set to GONE.
        for (idx in visibleCount until cellContainer.childCount) {
            cellContainer.getChildAt(idx).visibility = View.GONE
        }
        super.onScoringContextChanged(scoringContext)
    }
}
