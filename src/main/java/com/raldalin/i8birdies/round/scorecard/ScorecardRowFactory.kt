package com.raldalin.i8birdies.round.scorecard

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.framework.view.RoundCardHost
import rows.ScorecardRow

/** The rows of the old scorecard list: view type 0 a player, 1 the trailing betting row, 2 a player out of the bet. */
object ScorecardRowFactory {

    /** The list ends with a betting row when a betting game is shown. */
    @JvmStatic
    fun hasBettingRow(bettingGameInfo: BettingGameInfo?): Boolean = bettingGameInfo?.bettingGame != null

    @JvmStatic
    fun create(context: Context, bettingGameInfo: BettingGameInfo?, viewType: Int): RoundCardHost =
        TextRow(context, viewType)

    /** A player's name and total strokes; the betting row names the game. A player out of the bet is dimmed. */
    private class TextRow(context: Context, private val viewType: Int) : AppCompatTextView(context), RoundCardHost, ScorecardRow {

        override val view: View
            get() = this

        override fun bind(context: ScoringContext, bettingGameInfo: BettingGameInfo?, position: Int) {
            val round = context.round
            text = if (viewType == 1) bettingGameInfo?.bettingGame?.game?.name
            else "${RoundUtil.getPlayerName(round, position)} ${round.getTotalStrokes(position)}"
            alpha = if (viewType == 2) 0.5f else 1f
        }
    }
}
