package com.raldalin.i8birdies.round.listener;

/**
 * Follows the hole shown; the index is zero-based.
 */
public interface HoleIndexListener {

    void setHoleIndex(int holeIndex);
}
