/*
 * Receives the new ScoringState when the scoring state changes.
 */
package com.raldalin.i8birdies.scoring

interface ScoringStateListener {
    fun onScoringStateChanged(scoringState: ScoringState)
}
