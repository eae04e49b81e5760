package com.raldalin.i8birdies.scoring.roundsettings

/**
 * Both fields start at UNSET_HOLE (-1), meaning not chosen. Hole indexes are zero-based, so the
 * back nine starts at 9.
 */
class HoleRange(
    var startingHoleIndex: Int = UNSET_HOLE,
    var roundHoleCount: Int = UNSET_HOLE
) {
    companion object {
        val FIRST_HOLE = 0
        val HALF_ROUND_HOLES = 9
        val BACK_NINE_START = 9
        val FULL_ROUND_HOLES = 18
        val UNSET_HOLE = -1
    }
}
