/*
 * Formats a player's total money with a plus for gains, or "-" when the round has no game.
 */
package com.raldalin.i8birdies.round.stats.view.winloss

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext

fun ScoringContext.formatTotalMoney(playerIndex: Int) = if (round.hasGame()) {
    val money = roundResult.getTotalMoney(playerIndex)
    (if (money > 0) "+" else "") + RoundUtil.formatWinLoss(money)
} else {
    "-"
}
