/*
 * Pairs a play area of any PlayArea subtype with a weight.
 */
package app.scoring

import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea

internal data class WeightedPlayArea<T : PlayArea>(
    val playArea: T,
    val weight: Double
)
