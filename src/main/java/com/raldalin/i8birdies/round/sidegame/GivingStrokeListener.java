package com.raldalin.i8birdies.round.sidegame;

/** Told by the GivingStrokeController when the round's giving strokes change. */
public interface GivingStrokeListener {
    void onStrokesChanged();
}
