package com.raldalin.i8birdies.scoring.scorecard

object ScorecardConstants {
    /**
     * Also returned by getSentinelValue; being const, it can't be reassigned.
     */
    const val sentinelValue = -10086
    
    fun getSentinelValue(): Int {
        return sentinelValue
    }

    /** The index of the extra "add player" slot in player lists (see isAddPlayerIndex). */
    fun getExtraPlayerIndex(): Int = sentinelValue
}
