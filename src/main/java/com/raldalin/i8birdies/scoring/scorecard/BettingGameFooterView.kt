/*
 * Draws a footer column of per-player betting-game figures under the scorecard. It reacts to two
 * listener callbacks that may arrive in either order. onScoringContextChanged and
 * onBettingGameChanged each store their argument, and renderGame runs only once both a context and
 * a game are present. renderGame reuses or inflates one row per round-count slot and fills the
 * rows of players in the game's playerIndexes with strokes, points and money. It then hides any
 * rows left from an earlier, larger count.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.selvoza.framework.ViewIds
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGameResult
import app.ui.binding.ColumnBinding
import app.ui.binding.StatsRowBinding7
import app.scoring.ui.ScoringUtil
import money.setMoneyText
import app.resources.ResourceIds
import app.round.ScoringCardHelper
import views.gone

class BettingGameFooterView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    AbstractScorecardView(context, attrs, defStyleAttr), BettingGameListener {

    /**
     * Inflated with attachToParent true, so the column layout becomes this view's own content.
     */
    private val binding: ColumnBinding = ColumnBinding.inflate(inflaterOf(), this, true)

    /**
     * Checked with isInitialized before rendering, because the context callback can come before
     * any game is set.
     */
    private lateinit var bettingGame: BettingGame

    /**
     * Stays null until the first context callback; until then onBettingGameChanged only stores the
     * game.
     */
    private var scoringContext: ScoringContext? = null

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        // Refreshed on every context change, even before a game exists. The same -102 hole
        // argument goes to getStroke and getBettingPoints below.
        binding.action.text = ScoringCardHelper.getTotal(scoringContext, -102)
        if (::bettingGame.isInitialized) {
            renderGame(scoringContext, bettingGame)
        }
    }

    override fun onBettingGameChanged(bettingGame: BettingGame) {
        this.bettingGame = bettingGame
        // Without a scoring context nothing is drawn. onScoringContextChanged renders the stored game
        // later.
        scoringContext?.let{
            renderGame(it, bettingGame)
        }
    }

    private fun renderGame(scoringContext: ScoringContext, bettingGame: BettingGame) {
        // Overall games return before touching any view, so the column keeps whatever an earlier
        // render left.
        if (ScorecardGameHelper.isOverallGame(bettingGame)) {
            return
        }
        val divider = binding.topDivider
        divider.setVisible(GameFooterScrollView.shouldShowFooter(bettingGame))
        divider.setHeight(GameFooterScrollView.getHeaderHeight(bettingGame))
        divider.setBackgroundResource(ResourceIds.footerBackground)
        binding.bottomDivider.setVisible(bettingGame.game == Game.NASSAU)
        val playerIndexes = bettingGame.bettingGameSetting.playerIndexes
        val roomCount = ScoringCardHelper.getRoundCount(scoringContext)
        // Rows are indexed by player index, so row i shows player i only when playerIndexes
        // contains i.
        for (i in 0 until roomCount) {
            var child = binding.column.getChildAt(i)
            // getChildAt gives null past the last child, so a new row is inflated and appended
            // with its binding stored in the tag for later renders.
            if (child == null) {
                val rowBinding = StatsRowBinding7.inflate(inflaterOf())
                child = rowBinding.root
                child.setTag(ViewIds.viewBinding, rowBinding)
                binding.column.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScorecardLayout.rowHeight))
            }
            // A child without a StatsRowBinding7 tag is skipped and left as it is.
            val b = child.getTag(ViewIds.viewBinding) as? StatsRowBinding7 ?: continue
            val isPicked = playerIndexes.contains(i)
            with(child.flattenViews().filterIsInstance(View::class.java)) {
                forEach { it.setVisible(isPicked) }
            }
            if (isPicked) {
                b.subtitleText.text = ScoringCardHelper.getStroke(scoringContext, i, -102).toString()
                val points = ScoringCardHelper.getBettingPoints(scoringContext, bettingGame, i, -102)
                // TARGETS shows points over that player's target, e.g. 3 points and targets[i] of
                // 5 give "3/5"; other games use formatPoints.
                b.valueText.text =  if (bettingGame.game == Game.TARGETS) {
                    val targets = bettingGame.bettingGameSetting.getGameSetting<TargetsSetting>()
                    "$points/${targets.targets[i]}"
                } else {
                    ScoringUtil.formatPoints(points, bettingGame.game)
                }
                // With no game result yet, the money shown is 0.
                b.titleText.setMoneyText(scoringContext.getGameResult(bettingGame)?.getTotalMoney(i) ?: 0, true)
            }
            // The row itself is always made visible again, undoing a gone() from a render with
            // fewer rows; only its inner views follow isPicked.
            child.setVisible(true)
        }
        // Hide the rows left over from a larger player count
        for (i in roomCount until binding.column.childCount) {
            binding.column.getChildAt(i).gone()
        }
    }

}
