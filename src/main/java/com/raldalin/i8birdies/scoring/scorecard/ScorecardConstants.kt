package com.raldalin.i8birdies.scoring.scorecard

object ScorecardConstants {
    /**
     * Returned unchanged by getSentinelValue; being const, it can't be reassigned.
     */
    private const val sentinelValue = -10086
    
    fun getSentinelValue(): Int {
        return sentinelValue
    }
}
