/*
 * Lists the four scorecard tab kinds; ordinals follow declaration order.
 */
package com.raldalin.i8birdies.scoring.scorecard

enum class ScorecardTab {
    SCORES, STATS, GAMES, GivingStroke
}
