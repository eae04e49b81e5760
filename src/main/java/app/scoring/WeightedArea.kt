/*
 * Tags a weighted play area as either a swing or a stay, so callers can filter and sort each kind
 * separately while reading area and weight the same way.
 */
package app.scoring

import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea

sealed class WeightedArea {
    /**
     * Internal constructors keep creation within the module.
     */
    data class Swing internal constructor(private val weighted: WeightedPlayArea<SwingArea>) : WeightedArea() {
        val area: PlayArea
            get() = weighted.playArea

        val weight: Double
            get() = weighted.weight
    }

    data class Stay internal constructor(private val weighted: WeightedPlayArea<StayArea>) : WeightedArea() {
        val area: PlayArea
            get() = weighted.playArea

        val weight: Double
            get() = weighted.weight
    }
}
