/*
 * Shows a scorecard for each of a round's betting games, with a row of game labels above a
 * GroupManager tab that displays the chosen game. Each updateContext rebuilds the label row from
 * the display list and selects a game. The choice is kept in selectedGameId across updates.
 * Tapping a label restyles the row and passes the game to the tab. The extra entry opens the
 * betting screen instead.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import views.setRootLayoutParams
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.BettingActivity
import app.ui.binding.AvatarTextBinding
import app.ui.binding.RoundSummaryBinding
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import app.dialog3.setOnDelayedClickListener
import app.view.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes

class GameScorecardActivity : BaseRoundActivity() {

    /**
     * Inflated on first use; readSavedState makes that use by setting it as the content view, and
     * updateContext refills its detailsLayout.
     */
    private val contentBinding: RoundSummaryBinding by lazy { inflateContentBinding() }
    /**
     * Created once and added to the content layout; selectGame passes each chosen game to it.
     */
    private val gamesTab: GroupManager by lazy { createGamesTab() }
    /**
     * Label bindings keyed by game and rebuilt on every updateContext, so selectGame only restyles
     * views that are currently in the layout.
     */
    private var gameViews = mutableMapOf<BettingGame, AvatarTextBinding>()
    /**
     * Held across context updates so a refresh keeps the game the user picked rather than
     * returning to the launch extra.
     */
    private var selectedGameId: LocalBettingGameId? = null

    override fun updateContext(scoringContext: ScoringContext) {
        // A null or empty game list closes the screen without passing the context to the base
        // class.
        if (scoringContext.round.bettingGames?.isNotEmpty() == true) {
            super.updateContext(scoringContext)
        } else {
            finish()
            return
        }

        // Old labels and their bindings are dropped together, so the map never points at views no
        // longer in the layout.
        contentBinding.detailsLayout.removeAllViewsInLayout()
        gameViews.clear()

        val bettingGames = BettingGameHelper.getDisplayBettingGames(scoringContext)
        for (bettingGame in bettingGames) {
            val view = createGameView(bettingGame)
            gameViews[bettingGame] = view
            contentBinding.detailsLayout.addView(view.root)
        }
        // A game the user already selected is kept. The extra is null when the screen was started
        // without a game id. The last displayed game is used then.
        val localId = selectedGameId ?: getIntentExtra("EXTRA_BETTING_GAME_ID") as LocalBettingGameId?
                ?: bettingGames.last().localId
        // If the chosen id is not among the displayed games, for example after a game was removed,
        // the last displayed game is selected instead.
        val game = bettingGames.find { it.localId == localId }
        selectGame(game ?: bettingGames.last())
    }

    override fun readSavedState(savedInstanceState: Bundle?) {
        setToolbarItems(Ids.toolbar_back, Ids.scorecardTitle)
        setContentView(contentBinding.root)
        contentBinding.closeIm.setOnDelayedClickListener { onCloseClick(it) }
        contentBinding.contentLayout.addView(gamesTab)
    }

    private fun inflateContentBinding(): RoundSummaryBinding = 
        RoundSummaryBinding.inflate(layoutInflater)

    private fun createGameView(game: BettingGame): AvatarTextBinding {
        val view = AvatarTextBinding.inflate(layoutInflater)
        // Each label wraps its text width and fills the row height.
        view.setRootLayoutParams(LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.MATCH_PARENT))
        view.avatarIm.setVisible(false)
        view.nameTv.text = BettingGameHelper.getGameLabel(game, scoringContext)
        view.root.setOnDelayedClickListener{ onGameViewClick(game, it) }
        // The extra entry keeps these colors because selectGame skips it when restyling the row.
        if (game == BettingGameHelper.getExtraBettingGame()) {
            view.nameTv.setTextColorRes(ColorRes.extraTextColor)
            view.root.setBackgroundResource(ColorRes.extraBackground)
        }
        return view
    }

    private fun createGamesTab(): GroupManager = 
        GroupManager(this, ScorecardTab.GAMES)

    private fun onGameViewClick(game: BettingGame, view: View) {
        selectGame(game)
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun selectGame(game: BettingGame) {
        // The extra entry opens the betting screen instead of showing a scorecard
        if (game == BettingGameHelper.getExtraBettingGame()) {
            BettingActivity.startOnTab(this, scoringContext, 0, BettingActivity.Tab.ALL_GAMES)
            return
        }

        // Only real games reach this point, so selectedGameId never holds the extra entry's id.
        selectedGameId = game.localId
        gamesTab.select(game)
        for ((g, view) in gameViews) { 
            if (g == BettingGameHelper.getExtraBettingGame()) {
                continue
            }
            // The chosen game is bolded and highlighted, and every other real game gets the
            // unselected style.
            view.nameTv.setBoldText(g == game)
            if (g == game) {
                view.root.setBackgroundResource(Drawables.selectedBackground)
                view.nameTv.setTextColorRes(ColorRes.selectedTextColor)
            } else {
                view.root.setBackgroundResource(ColorRes.unselectedBackground)
                view.nameTv.setTextColorRes(ColorRes.unselectedTextColor)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: BaseActivity, scoringContext: ScoringContext) {
            startForGame(activity, scoringContext)
        }

        fun startForGame(
                activity: BaseActivity, 
                scoringContext: ScoringContext, 
                bettingGameLocalId: LocalBettingGameId? = null) {
            val intent = Intent(activity, GameScorecardActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            // A null id is stored as well; updateContext reads it back under the same key.
            intent.putExtra("EXTRA_BETTING_GAME_ID", bettingGameLocalId)
            activity.startActivityWithAnimation(intent, 1)
        }
    }
}
