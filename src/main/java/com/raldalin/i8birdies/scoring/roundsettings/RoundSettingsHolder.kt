package com.raldalin.i8birdies.scoring.roundsettings

/** Hole counts a round can be set up with: a nine-hole round or a full round. */
object RoundSettingsHolder {

    @JvmStatic
    fun nineHoleCount(): Int = HoleRange.HALF_ROUND_HOLES

    @JvmStatic
    fun fullHoleCount(): Int = HoleRange.FULL_ROUND_HOLES
}
