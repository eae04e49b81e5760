/*
 * A scorecard page that shows one betting game at a time by switching between two full-size
 * layouts: a standard one with per-player scroll rows and a footer, and an overall one with
 * per-player total rows and a totals column. onBettingGameChanged stores the game, shows only the
 * layout that matches isOverallGame, passes the game to listeners inside it, and then re-renders
 * if a scoring context is already known. onScoringContextChanged renders only after a game has
 * been set. Rendering reuses row views by position, creates any that are missing and hides the
 * extras, and a bottom view added over both layouts is bound to the same game.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setDelayedClick
import activityresult.getPlayerIndexOrder
import app.view.isVisible
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflate
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scorecard.bets.NassauMatchDetailActivity
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.rowHeight

class ScorecardBettingPage(context: Context, scorecardTab: ScorecardTab) : ScorecardPageLayout(context, scorecardTab), BettingGameListener {
    private val standardLayout: RelativeLayout = (inflate(context, R.layout.scorecard_betting_standard) as RelativeLayout).also {
        it.addRightSideView(BettingGameFooterView(context), getSideColumnWidth())
    }
    private val overallLayout: RelativeLayout = (inflate(context, R.layout.scorecard_betting_overall) as RelativeLayout).also {
        attachRightSideView(it, BettingTotalsView(context))
    }
    /**
     * Assigned in init after both layouts are added, so it is the last child added.
     */
    private val bottomView: ScorecardGameBottomView

    init {
        val lp1 = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(standardLayout, lp1)
        addView(overallLayout, lp1)

        bottomView = ScorecardGameBottomView(context).also {
            it.bringToFront()
            val lp2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addView(it, lp2)
        }
    }

    private fun renderStandardRows(scoringContext: ScoringContext, bettingGame: BettingGame) {
        val layout = standardLayout
        val playerParent = layout.findViewById<LinearLayout>(R.id.player_group)
        val round = scoringContext.round
        // Position i in this player order maps to child i of the player group.
        val playerIndexes = round.getPlayerIndexOrder().toList()
        val playerIncludeIndexes = bettingGame.bettingGameSetting
            .playerIndexes
        for ((i, playerIndex) in playerIndexes.withIndex()) {
            val child = playerParent.getChildAt(i)
            // A child of the right type is reused and only gets a new player index below. New rows
            // get the tab, context and game once, at creation, and later game changes reach them
            // through onBettingGameChanged's listener pass.
            val vh: ScorecardPlayersLayout = if (child is ScorecardPlayersLayout) {
                child
            } else {
                val v = ScorecardPlayersLayout(layout.context)
                v.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getLabelWidth())
                v.playerScrollView.let {
                    it.scorecardTab = scorecardTab
                    it.onScoringContextChanged(scoringContext)
                    it.onBettingGameChanged(bettingGame)
                }
                playerParent.addView(v)
                v
            }
            vh.playerScrollView.run { setPlayerIndex(playerIndex) }
            // Players who are not in this game's playerIndexes get a placeholder instead of rows.
            vh.setPlaceHolderVisible(!playerIncludeIndexes.contains(playerIndex))
            vh.setVisible(true)
        }

        val childCount = playerParent.childCount
        // Extra rows are hidden, not removed, so they can be reused later. For example, with 4
        // existing rows and 3 players, child 3 is set to GONE.
        for (i in playerIndexes.sizeOrZero() until childCount) {
            playerParent.getChildAt(i).visibility = View.GONE
        }

        layout.findViewById<TextView>(R.id.nassau_button).also { btn ->
            btn.setVisible(Game.NASSAU == bettingGame.game)
            if (btn.isVisible)
                // The click handler is set only when the button is shown, and the host context
                // must be a BaseActivity, because the cast would fail otherwise.
                btn.setDelayedClick {
                    val scoringActivity = layout.context as BaseActivity
                    NassauMatchDetailActivity.start(scoringActivity, BettingGameInfo.of(scoringContext, bettingGame))
                }
        }
    }

    private fun renderOverallRows(scoringContext: ScoringContext, bettingGame: BettingGame) {
        val layout = overallLayout
        val playerParent = layout.findViewById<LinearLayout>(R.id.player_group)
        val playerIndexes = scoringContext.round.getPlayerIndexOrder().toList()
        for ((i, playerIndex) in playerIndexes.withIndex()) {
            val child = playerParent.getChildAt(i)
            val vh: PlayerBettingRowView = if (child is PlayerBettingRowView) {
                child
            } else {
                val v = PlayerBettingRowView(layout.context)
                v.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getLabelWidth())
                v.scorecardTab = scorecardTab
                v.onScoringContextChanged(scoringContext)
                v.onBettingGameChanged(bettingGame)
                playerParent.addView(v)
                v
            }
            vh.setPlayerIndex(playerIndex)
            vh.setVisible(true)
        }

        val childCount = playerParent.childCount
        for (i in playerIndexes.sizeOrZero() until childCount) {
            playerParent.getChildAt(i).visibility = View.GONE
        }

        // This runs after the rows exist, so every ScorecardRowView under the overall layout,
        // including new ones, gets the cell width and twice the row height.
        flattenViews(layout).filterIsInstance<ScorecardRowView>().forEach {
            it.setWidths(getCellWidth(), rowHeight * 2)
        }
    }


    /**
     * Picks the layout by isOverallGame, binds the bottom view to the same game, and then passes
     * the context to super.
     */
    private fun renderBettingGame(scoringContext: ScoringContext, bettingGame: BettingGame) {
        if (bettingGame.isOverallGame())
            renderOverallRows(scoringContext, bettingGame)
        else
            renderStandardRows(scoringContext, bettingGame)
        bottomView.bind(scoringContext, bettingGame)
        super.onScoringContextChanged(scoringContext)
    }


    /**
     * Stays null until the first onBettingGameChanged. Until then, context changes are only stored
     * and passed to super.
     */
    private var bettingGame: BettingGame? = null

    /**
     * When a game is set, super receives the context twice: once inside renderBettingGame and
     * again here.
     */
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        bettingGame?.run {
            renderBettingGame(scoringContext, this)
        }
        super.onScoringContextChanged(scoringContext)
    }

    override fun onBettingGameChanged(bettingGame: BettingGame) {
        this.bettingGame = bettingGame
        // Only listeners in the visible layout get the new game. Rows in the hidden layout keep
        // the old one until a later change makes that layout visible.
        overallLayout.also {
            it.setVisible(bettingGame.isOverallGame())
            if (it.isVisible) {
                flattenViews(it).filterIsInstance<BettingGameListener>().forEach { listener ->
                    listener.onBettingGameChanged(bettingGame)
                }
            }
        }

        standardLayout.also {
            it.setVisible(!bettingGame.isOverallGame())
            if (it.isVisible) {
                flattenViews(it).filterIsInstance<BettingGameListener>().forEach { listener ->
                    listener.onBettingGameChanged(bettingGame)
                }
            }
        }
        // Re-renders with the stored context so the switch shows at once. If no context is known
        // yet, rendering waits for the first onScoringContextChanged.
        scoringContext?.let {
            onScoringContextChanged(it)
        }
    }
}
