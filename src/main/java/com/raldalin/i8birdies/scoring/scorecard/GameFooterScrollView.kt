/*
 * Draws the scorecard row under a betting game's scores, with one mark per hole: carried skins,
 * pointers press rate, the Vegas multiplier, or a styled mark for Sixes. updateAdapter sets
 * visibility and height from the game and only then lets the base row build the hole list.
 * bindCell then turns each hole marker into text through getFooterText, which reads the game
 * result from the scoring context. A number therefore appears only once its hole counts as played
 * for that game. Tapping a Sixes cell on a real hole opens the Sixes dialog for that hole.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnClickListener2
import app.resources.setTextColorRes
import app.resources.withDrawableAmpersand as toStyledText
import app.round.dialog.SixesDialog
import app.scoring.ui.ScoringUtil
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.isVisible
import com.google.common.collect.Lists
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.result.PointersResult
import com.selvoza.golf.common.bean.domain.game.result.SkinsResult
import com.selvoza.golf.common.bean.domain.game.result.VegasResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.util.AppUtil

class GameFooterScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScorecardRowView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Only these games get a footer; any other game, or an overall game, hides the row.
         */
        private val scrollGames = Lists.newArrayList(
                Game.POINTERS, Game.VEGAS, Game.SKINS, Game.SIXES)

        /**
         * Sixes needs a taller row (44dp) than the other games (24dp), and a null game also gets
         * 24dp.
         */
        fun getHeaderHeight(bettingGame: BettingGame?) = AppUtil.dpToPx(
                if (Game.SIXES == bettingGame?.game) 44f else 24f)

        fun shouldShowFooter(bettingGame: BettingGame?): Boolean {
            return bettingGame != null && !BettingGameHelper.isOverallGame(bettingGame)
                    && scrollGames.contains(bettingGame.game)
        }
    }

    /**
     * Cells are plain centred text views, and getFooterText fills them on each bind.
     */
    override fun createCell(parent: ViewGroup): View {
        val itemView = TextView(parent.context)
        itemView.setTextColor(itemView.context.resources.getColor(ColorRes.gameFooterText))
        itemView.gravity = Gravity.CENTER
        return itemView
    }

    /**
     * Returns empty text for negative hole markers, excluded holes, unplayed holes, unknown result
     * types and zero counts; otherwise it returns the count the game result gives for that hole,
     * e.g. a SkinsResult with 2 carried skins on hole 5 gives formatCoin(2).
     */
    private fun getFooterText(scoringContext: ScoringContext, playerIndex: Int,
                              holeIndex: Int, bettingGame: BettingGame): CharSequence {
        val text: CharSequence
        if (holeIndex >= 0 && RoundUtil.isHoleIncluded(bettingGame, holeIndex)) {
            if (bettingGame.game == Game.SIXES)
                text = "&".toStyledText(ResourceIds.sixesMark)
            else {
                val gameResult = scoringContext.getGameResult(bettingGame)
                val isAutoPressGame = ScoringUtil.isAutoPressGame(bettingGame)
                // Auto-press games count a hole once it is at or before the result's last
                // continuous hole index, so with that index at 7, holes 0 to 7 qualify; other
                // games need the hole record to be finished for the game's players under a normal
                // round type.
                if (isAutoPressGame && gameResult != null && holeIndex <= gameResult.lastContinuousHoleIndex
                        || !isAutoPressGame
                                && scoringContext.round.getHoleRecord(holeIndex).isFinished(Round.RoundType.NORMAL, bettingGame.bettingGameSetting.playerIndexes, scoringContext.round.scrambleSetting)) {
                    val count: Int
                    // Int.MAX_VALUE marks a result type that has no per-hole count, so that the
                    // next step blanks the cell.
                    when (gameResult) {
                        is SkinsResult -> count = gameResult.getCarriedSkinsOfHoles(holeIndex)
                        is PointersResult -> count = gameResult.getPressRate(holeIndex)
                        is VegasResult -> count = gameResult.getMultipliers(holeIndex)
                        else -> count = Int.MAX_VALUE
                    }
                    when (count) {
                        Int.MAX_VALUE -> text = ""
                        0 -> text = ""
                        else -> text =
                                if (gameResult is VegasResult)
                                    // Vegas counts go through a format string, while skins and
                                    // pointers counts are formatted as coins.
                                    AppUtil.getString(ResourceIds4.vegasMultiplier, count)
                                else
                                    RoundUtil.formatCoin(count)
                    }
                } else if (isAutoPressGame)
                    text = ""
                else
                    text = ""
            }
        } else
            text = ""
        return text
    }

    /**
     * Does nothing when no game is set. The click listener is set again on every bind so that it
     * captures this cell's hole index, and only Sixes cells on real holes react to a tap.
     */
    override fun bindCell(itemView: View, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame?) {
        bettingGame?.let {
            val tv = itemView as TextView
            tv.text = getFooterText(scoringContext, playerIndex, holeIndex, it)
            tv.setOnClickListener2 { _ ->
                if (Game.SIXES == it.game && holeIndex >= 0)
                    SixesDialog(activity, holeIndex, scoringContext).show()
            }
        }
    }

    override fun updateAdapter(scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame?) {
        // Visibility and height are applied first so that a hidden footer still collapses. The
        // base setup runs only when the row is visible and has a game, so the adapter may not
        // exist before that.
        setVisible(shouldShowFooter(bettingGame))
        setHeight(getHeaderHeight(bettingGame))
        if (isVisible() && bettingGame != null) {
            super.updateAdapter(scoringContext, playerIndex, bettingGame)

            (headerView as TextView).text = AppUtil.getString(when (bettingGame.game) {
                // Skins has no entry here and falls through to the default title.
                Game.POINTERS -> ResourceIds4.pointersFooterTitle
                Game.VEGAS -> ResourceIds4.vegasFooterTitle
                Game.SIXES -> ResourceIds4.sixesFooterTitle
                else -> ResourceIds4.defaultFooterTitle
            })
            // Bold is switched off again for games other than Sixes, because the same header view
            // is reused when the game changes.
            AppUtil.setBold(headerView as TextView, bettingGame.game == Game.SIXES)
        }
    }

    /**
     * createTitleView uses the background colour for the text, so the footer replaces it with its
     * own title colour.
     */
    override fun createHeader() =
            createTitleView(ResourceIds4.gameFooterHeader).apply {
                setTextColorRes(ColorRes.gameFooterTitle)
            }

    /**
     * Dividers in this row use the plain divider colour rather than the highlight colour.
     */
    override fun useHighlightColor() = false
}
