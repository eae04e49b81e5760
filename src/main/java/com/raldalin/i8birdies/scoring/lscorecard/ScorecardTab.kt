/*
 * Lists the scorecard tabs. Views compare integer attribute values against these ordinals, so the
 * order matters.
 */
package com.raldalin.i8birdies.scoring.lscorecard

enum class ScorecardTab {
    SCORES,
    NET,
    STATS,
}
