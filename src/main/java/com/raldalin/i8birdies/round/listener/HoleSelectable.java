package com.raldalin.i8birdies.round.listener;

/**
 * Follows the hole being scored; the index is zero-based.
 */
public interface HoleSelectable {

    void setCurrentHole(int holeIndex);
}
