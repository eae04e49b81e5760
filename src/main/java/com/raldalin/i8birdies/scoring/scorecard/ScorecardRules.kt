/*
 * Scorecard row rules as extensions: whether a round gets an extra add-player row, and whether a
 * player index marks that row.
 */
@file:JvmName("ScorecardRules")

package com.raldalin.i8birdies.scoring.scorecard

import activityresult.isScramble
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.isNonEnterpriseOwned

fun ScoringContext.isSmallNonScrambleRound(): Boolean {
    return !round.isScramble && round.playerCount <= 4 &&
        isNonEnterpriseOwned
}

fun Int.isAddPlayerIndex(): Boolean = this == ScorecardConstants.sentinelValue
