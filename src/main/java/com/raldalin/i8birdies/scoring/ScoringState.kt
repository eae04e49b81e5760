package com.raldalin.i8birdies.scoring

import app.elevation.getDefaultMarginBottom
import app.elevation.getDefaultMarginLeft
import app.elevation.getDefaultMarginRight
import app.elevation.getDefaultMarginTop
import app.view.getBottomInset
import app.view.getTopInset

/**
 * Each margin falls back to the default when a constant does not set it. Every constant listed
 * here uses the defaults.
 */
enum class ScoringState(val marginTop: Int = getDefaultMarginTop(),
                        val marginBottom: Int = getDefaultMarginBottom(),
                        val marginLeft: Int = getDefaultMarginLeft(),
                        val marginRight: Int = getDefaultMarginRight()) {

    DEAULT_MODE,
    SCORING,
    BLIND_SHOT,
    AUTO_TRACK_SHOT,
    TRACKING_SHOT,
    DISTANCE_ARCS,
    STROKE_GAINED,
    PIN_EDIT,
    SHOT_DETAIL;

    /**
     * The inset is added on each read and is never cached.
     */
    val totalMarginTop: Int
        get() = marginTop + getTopInset()

    val totalMarginBottom: Int
        get() = marginBottom + getBottomInset()

    /** The mean of the top and bottom margins, insets included. */
    val avgYPadding: Int
        get() = (totalMarginTop + totalMarginBottom) / 2

    companion object {
        fun isSupportedState(scoringState: ScoringState): Boolean {
            return scoringState.isInScoringFlow()
        }

        /** The player is playing the hole on the map: scoring, tracking a shot or distance arcs. */
        fun isPlayingState(scoringState: ScoringState): Boolean = scoringState.isInScoringFlow()
    }
}
