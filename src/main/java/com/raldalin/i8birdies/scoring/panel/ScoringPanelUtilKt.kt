/*
 * Helpers for the scoring panels, all reading the round and current player index from a
 * ScoringContext. They pick out the current player's betting games for a hole, decide whether any
 * hole can still take betting edits, colour and sign money amounts, and work out the money shown
 * for a hole through ReportScoreUtil.
 */
package com.raldalin.i8birdies.scoring.panel

import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.report.ReportScoreUtil
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.util.AppUtil

/**
 * Keeps only the games whose setting lists the current player, then, unless holeIndex is -1, only
 * the games that RoundUtil says cover that hole, ordered by BETTING_GAME_COMPARATOR.
 */
internal fun ScoringContext.getBettingGamesForHole(
    holeIndex: Int
): List<BettingGame> {
    val sameValue = (
        round
            .bettingGames
            ?.filter {
                getCurrentPlayerIndex().let { playerIndex ->
                    playerIndex in it.bettingGameSetting.playerIndexes
                }
            }
            ?.filter {
                holeIndex == -1 || RoundUtil.isHoleInBettingGame(it, holeIndex)
            }
            ?.sortedWith(RoundUtil.BETTING_GAME_COMPARATOR)
        )


    // A round whose bettingGames is null yields an empty list rather than null.
    return sameValue ?: emptyList()
}


/**
 * A hole qualifies only when all three hold: the round is not locked, the hole has been played,
 * and the hole is still editable.
 */
private fun isBettingGameActiveOnHole(context: ScoringContext, holeIndex: Int) =
    !RoundUtil.isRoundLocked(context.round) &&
        RoundUtil.isHolePlayed(context.round, holeIndex) &&
        RoundUtil.isHoleEditable(context.round, holeIndex)

internal fun ScoringContext.hasActiveBettingGame(
    holeIndex: Int
) = if (holeIndex < 0) {
    // For any negative index, the result is true if any index from 0 through holeCount qualifies,
    // because IntRange includes both ends.
    IntRange(0, round.holeCount).any {
        isBettingGameActiveOnHole(this, it)
    }
} else {
    isBettingGameActiveOnHole(this, holeIndex)
}

/**
 * Picks the colour resource by sign (zero neutral, above zero positive, below zero negative) and
 * resolves it through AppUtil.getColor.
 */
internal fun getMoneyColor(money: Float): Int =
    AppUtil.getColor(
        when {
            money == 0f -> ColorRes.neutral
            money > 0f -> ColorRes.positive
            else -> ColorRes.negative
        }
    )

internal fun getMoneyColorForInt(money: Int): Int = getMoneyColor(money.toFloat())

/**
 * Only positive amounts get a "+" prefix, so 5 becomes "+" followed by formatMoney(5). Zero gets
 * no prefix, and negative amounts rely on formatMoney for their sign.
 */
internal fun formatSignedMoney(money: Int): String = "${if (money > 0) "+" else ""}${RoundUtil.formatMoney(money)}"

/** Receiver form of [formatSignedMoney]. */
@JvmName("formatSignedMoneyOf")
internal fun Int.formatSignedMoney(): String = formatSignedMoney(this)


/**
 * With no betting game, returns the player's money total at holeIndex plus the totals at every
 * index from -1 to holeIndex-1. For holeIndex 2 that adds the totals at 2, -1, 0 and 1, and for
 * holeIndex 0 the totals at 0 and -1. With a game, it returns that game's money for the hole.
 */
internal fun ScoringContext.getBettingGamePoints(
    bettingGame: BettingGame?,
    holeIndex: Int
): Int {
    val playerIndex = getCurrentPlayerIndex()
    return if (bettingGame == null) {
        val previousHoleIndex = holeIndex - 1
        val subTotal1 = ReportScoreUtil.getPlayerMoneyTotal(this, holeIndex, playerIndex)
        val subTotal2 = if (previousHoleIndex < 0) {
            ReportScoreUtil.getPlayerMoneyTotal(this, previousHoleIndex, playerIndex)
        } else {
            IntRange(-1, previousHoleIndex).map {
                ReportScoreUtil.getPlayerMoneyTotal(this, it, playerIndex)
            }.sum()
        }
        subTotal1 + subTotal2
    } else {
        val money = ReportScoreUtil.getHoleMoney(
            BettingGameInfo.of(this, bettingGame),
            holeIndex,
            playerIndex
        )
        // Int.MAX_VALUE from getHoleMoney is shown as 0 instead of being passed through as an
        // amount.
        if (Int.MAX_VALUE == money) {
            0
        } else {
            money
        }
    }
}
