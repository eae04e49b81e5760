/*
 * A round counts as scorable only with 18 holes, no scramble and stats kept.
 */
@file:JvmName("RoundUtils")

package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.round.Round

internal fun Round.isScorableRound(): Boolean {
    return holeCount == 18 && !isTypeScramble && !isNoStats
}
