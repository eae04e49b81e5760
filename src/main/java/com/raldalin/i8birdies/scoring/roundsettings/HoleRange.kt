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
        val nineHoles = HALF_ROUND_HOLES
        val fullRoundHoles = FULL_ROUND_HOLES
        val unsetStartHole = UNSET_HOLE

        @JvmStatic
        fun frontNineStartIndex() = FIRST_HOLE

        @JvmStatic
        fun backNineStartIndex() = BACK_NINE_START

        @JvmStatic
        fun nineHoleCount() = HALF_ROUND_HOLES

        @JvmStatic
        fun halfHoleCount() = HALF_ROUND_HOLES

        @JvmStatic
        fun fullHoleCount() = FULL_ROUND_HOLES
    }

    /** The first hole index of the range (startingHoleIndex). */
    val startHole: Int
        get() = startingHoleIndex

    /** How many holes the range covers (roundHoleCount). */
    val numOfHoles: Int
        get() = roundHoleCount
}
