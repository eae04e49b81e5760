/*
 * Lists two scorecard kinds, scores and stats, in declaration order.
 */
package com.raldalin.i8birdies.scoring.scorecard

enum class ScorecardType {
    SCORES, STATS
}
