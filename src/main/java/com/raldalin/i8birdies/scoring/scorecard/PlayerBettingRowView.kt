/*
 * Shows one player's row for an overall betting game, made of a shared player header and an
 * inflated cell with that player's points and money total. The base class gets the header from
 * createHeader and the cell from createCell, then calls bindGameView, which rebinds the header
 * each time and then fills the score text and the money text.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldalin.i8birdies.R
import avatar.AvatarLoader
import app.round.ScoringCardHelper.getBettingPoints
import app.scoring.ui.ScoringUtil
import com.selvoza.framework.inflate
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGameResult

class PlayerBettingRowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: AbstractBettingGameView(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the header is built only once; createHeader returns this same instance and
     * bindGameView rebinds it.
     */
    private val playerHeaderView: ScorecardPlayerRowView by lazy {
        ScorecardPlayerRowView(context)
    }

    override fun createHeader(): View {
        return playerHeaderView
    }

    override fun createCell(parent: ViewGroup): View {
        return inflate(context, R.layout.item_betting_player_total)
    }

    override fun bindGameView(itemView: View, scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame) {
        playerHeaderView.bind(scoringContext, playerIndex,
                getOverallBettingGame(), scorecardTab)

        val points = getBettingPoints(
                scoringContext, bettingGame, playerIndex, -102)

        // For TARGETS the cell shows points over this player's target, e.g. 3 points against a
        // target of 5 gives "3/5". This reads the targets list by playerIndex, so it needs an
        // entry for every player index.
        if (Game.TARGETS == bettingGame.game) {
            val target = (bettingGame.bettingGameSetting.getGameSetting<TargetsSetting>())
                .targets[playerIndex]
            itemView.findViewById<TextView>(R.id.score_text).text =
                "$points/$target"
        } else {
            ScoringUtil.setPointsText(itemView.findViewById(R.id.score_text),
                points, bettingGame.game)
        }

        val bgResult = scoringContext.getGameResult(bettingGame)
        // With no game result yet, the money text shows 0.
        val totalMoney = bgResult?.getTotalMoney(playerIndex) ?: 0
        AvatarLoader.bindMoney(itemView.findViewById(R.id.total_money_text), totalMoney, true)
    }
}
