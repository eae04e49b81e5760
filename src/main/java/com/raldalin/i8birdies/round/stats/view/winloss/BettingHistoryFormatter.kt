package com.raldalin.i8birdies.round.stats.view.winloss

import com.raldalin.i8birdies.round.ScoringContext

/**
 * The win/loss text of a player's round, as formatTotalMoney gives it.
 */
object BettingHistoryFormatter {
    @JvmStatic
    fun format(scoringContext: ScoringContext, playerIndex: Int): String = scoringContext.formatTotalMoney(playerIndex)
}
