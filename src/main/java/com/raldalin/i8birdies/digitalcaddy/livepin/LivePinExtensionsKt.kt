/*
 * Checks whether one player has crowd-sourced live pin points on every hole; with no round it
 * returns false.
 */
package com.raldalin.i8birdies.digitalcaddy.livepin

import com.raldalin.i8birdies.round.ScoringContext

fun ScoringContext.hasLivePinsForAllHoles(playerIndex: Int): Boolean {
    val round = round ?: return false
    // A zero-hole round yields an empty range, for which all() returns true.
    return (0 until round.holeCount).all { holeIndex ->
        round.getCrowdSourcedLivePinPoints(playerIndex, holeIndex) != null
    }
}
