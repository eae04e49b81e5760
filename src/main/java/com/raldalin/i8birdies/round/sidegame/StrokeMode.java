package com.raldalin.i8birdies.round.sidegame;

/** How the round's strokes are given: none, worked out from the handicaps, or set by hand. */
public enum StrokeMode {
    NO_STROKES, BY_HANDICAP, CUSTOM
}
