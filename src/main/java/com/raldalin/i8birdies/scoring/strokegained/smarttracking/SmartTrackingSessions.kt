package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import app.scoring.HoleStrokeEstimator
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundRoute
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getPlayerMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.canAutoTrack
import com.raldalin.i8birdies.scoring.isSmartTrackingOn
import com.raldalin.i8birdies.scoring.green3d.get2DGreenMeta
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.util.UnitConversions
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/*
 * Entry points of smart tracking on a scoring context: a scoring session for a hole, the play
 * areas detected on it, its stroke estimator and its 2D layout.
 */

/** A data collection following [holeIndex] of this context in [scoringState]. */
fun ScoringContext.createScoringSession(holeIndex: Int, scoringState: ScoringState): ScoringDataCollection =
    ScoringDataCollection().also {
        it.onScoringContextChanged(this)
        it.onHoleChanged(holeIndex)
        it.onScoringStateChanged(scoringState)
    }

/**
 * Whether the session's hole can be tracked: its round is in stroke-gained mode (smart tracking
 * on) and the hole's course data gives a start point and a green.
 */
fun isTrackable(session: ScoringDataCollection): Boolean {
    val scoringContext = session.scoringContext ?: return false
    return scoringContext.isSmartTrackingOn() && scoringContext.canAutoTrack(session.holeIndex)
}

/** The route and play areas detected at [holeIndex] of the round, if tracking has any. */
fun ScoringContext.findPlayAreas(holeIndex: Int): RoundRoute? =
    round?.let { RoundTrackingManager.getTrackingPointAtHole(it, holeIndex) }

/** The 2D layout of the course hole played at [holeIndex], when the course has one. */
fun ScoringContext.getLayout2DInfo(holeIndex: Int): ScoringContext.Green2DImageMetaInfo? {
    val holeNumber = getRawHoleIndex(holeIndex)
    return layout2DMeta?.holes?.firstOrNull { it.hole_number == holeNumber }
}

/** The stroke estimator of [playerIndex] at [holeIndex]; null without club data. */
fun ScoringContext.createHoleInfo(playerIndex: Int, holeIndex: Int): HoleStrokeEstimator? {
    val club = club2 ?: return null
    val round = round ?: return null
    return HoleStrokeEstimator(round, club, getLayout2DInfo(holeIndex), playerIndex, holeIndex,
        !UnitConversions.isMetricUnits(), SmartTracking.isAdvancedEnabled())
}

@JvmName("createHoleInfoOf")
fun createHoleInfo(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int): HoleStrokeEstimator? =
    scoringContext.createHoleInfo(playerIndex, holeIndex)

/**
 * The point a shot from [startPoint] is played at: the given target, else the middle of the
 * hole's green.
 */
@Suppress("UNUSED_PARAMETER")
fun ScoringContext.getAimPoint(startPoint: GeoPoint?, target: GeoPoint?, holeIndex: Int): GeoPoint? =
    target ?: getPlayerMiddleGreenGeoPoint(holeIndex)

/** Starts loading the round's tracking data; [listener] hears of each detected hole. */
@Suppress("UNUSED_PARAMETER")
fun ScoringContext.loadRoundTrackingData(context: Context, listener: RoundTrackingManager.TrackingListener) {
    val round = round ?: return
    val scoringContext = this
    RoundTrackingManager.loadRoundTrackingData(round.localId, get2DGreenMeta = { scoringContext.get2DGreenMeta() },
        updateListener = listener)
}

/** The route detected at [holeIndex] (see [findPlayAreas]). */
fun ScoringContext.getRoundRoute(holeIndex: Int): RoundRoute? = findPlayAreas(holeIndex)

fun ScoringContext.getHoleRoute(holeIndex: Int): RoundRoute? = findPlayAreas(holeIndex)
