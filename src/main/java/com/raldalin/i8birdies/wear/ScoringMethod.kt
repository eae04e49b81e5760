package com.raldalin.i8birdies.wear

/** How rounds are scored, as the phone and the watch tell each other. */
enum class ScoringMethod {
    CLASSIC,
    STROKES_GAINED
}
