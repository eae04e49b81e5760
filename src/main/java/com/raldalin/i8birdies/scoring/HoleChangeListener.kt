package com.raldalin.i8birdies.scoring

/**
 * Listener for hole change
 */
interface HoleChangeListener {
    /**
     * Called with the index of the newly selected hole.
     */
    fun onHoleChanged(holeIndex: Int)
}
