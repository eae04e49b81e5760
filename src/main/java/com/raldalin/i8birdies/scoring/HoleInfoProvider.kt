/*
 * Gives the hole count and, by hole index, whether each hole was played and its score.
 */
package com.raldalin.i8birdies.scoring

interface HoleInfoProvider {
    val holeCount: Int

    fun isHolePlayed(holeIndex: Int): Boolean

    fun getHoleScore(holeIndex: Int): Int
}
