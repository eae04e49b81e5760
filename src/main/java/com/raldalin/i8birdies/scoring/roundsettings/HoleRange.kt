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

        /** Start of the nine-hole choice (the first hole) and its hole count. */
        val min9 = FIRST_HOLE
        val max9 = HALF_ROUND_HOLES

        /** Start of the wider choice that begins at the back nine. */
        val min18 = BACK_NINE_START

        /** Hole count of the wider choices: a full round. */
        @JvmStatic
        fun getMaxAnnualRange() = FULL_ROUND_HOLES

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

    /**
     * The bounds the range pickers compare against: a count above getMinHole() is a full round,
     * a start at or past getMaxHole() is the back nine; getUnselected() marks an end a picker
     * leaves as it is.
     */
    object HoleRangeConstants {
        @JvmStatic fun getMinHole() = HALF_ROUND_HOLES
        @JvmStatic fun getMaxHole() = BACK_NINE_START
        @JvmStatic fun getDefaultStart() = FIRST_HOLE
        @JvmStatic fun getDefaultEnd() = FULL_ROUND_HOLES
        @JvmStatic fun getUnselected() = UNSET_HOLE
    }

    /** The start hole index: the picker's "to" end. */
    fun getTo(): Int = startingHoleIndex

    fun setTo(to: Int) {
        startingHoleIndex = to
    }

    /** The hole count: the picker's "from" end. */
    fun getFrom(): Int = roundHoleCount

    fun setFrom(from: Int) {
        roundHoleCount = from
    }

    /** The picker's "from" end (the hole count), as callers read a range's first value. */
    val first: Int
        get() = getFrom()

    /** The picker's "to" end (the start hole index), as callers read a range's last value. */
    val last: Int
        get() = getTo()

    /** The first hole index of the range (startingHoleIndex). */
    val startHole: Int
        get() = startingHoleIndex

    /** How many holes the range covers (roundHoleCount). */
    val numOfHoles: Int
        get() = roundHoleCount
}
