package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.raldalin.i8birdies.scoring.ScoringState

/** The screen shows scores or strokes gained: the states smart tracking draws its markers in. */
val ScoringState.isStrokeGainedOrScoring: Boolean
    get() = this == ScoringState.STROKE_GAINED || this == ScoringState.SCORING

@JvmName("isStrokeGainedOrScoringOf")
fun isStrokeGainedOrScoring(scoringState: ScoringState): Boolean = scoringState.isStrokeGainedOrScoring
