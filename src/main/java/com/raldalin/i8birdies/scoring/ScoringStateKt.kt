@file:JvmName("ScoringStateKt")

package com.raldalin.i8birdies.scoring

fun ScoringState.isAutoTrackShot() = this == ScoringState.AUTO_TRACK_SHOT

/**
 * Distance arcs count as part of scoring flow, though not as shot tracking.
 */
fun ScoringState.isInScoringFlow() = this == ScoringState.SCORING ||
        this == ScoringState.TRACKING_SHOT ||
        this == ScoringState.AUTO_TRACK_SHOT ||
        this == ScoringState.DISTANCE_ARCS

/**
 * Covers both manual and automatic shot tracking.
 */
fun ScoringState.isShotTracking() = this == ScoringState.AUTO_TRACK_SHOT ||
        this == ScoringState.TRACKING_SHOT

/**
 * Manual tracking only; AUTO_TRACK_SHOT returns false.
 */
fun ScoringState.isTrackingShot() = this == ScoringState.TRACKING_SHOT

/**
 * The screen's base states (before loading and plain scoring): entering one starts a fresh back
 * history, and back from one leaves the screen.
 */
fun ScoringState.isRootState() = this == ScoringState.DEAULT_MODE ||
        this == ScoringState.SCORING
