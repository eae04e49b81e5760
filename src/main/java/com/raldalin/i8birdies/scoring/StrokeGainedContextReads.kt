@file:JvmMultifileClass
@file:JvmName("ScoringContextKt")

package com.raldalin.i8birdies.scoring

import activityresult.ClubCourseUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.scoring.green3d.isCourseLayout2DEnabled
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import geo.distanceTo

/*
 * Reads of a scoring context used by the stroke-gained and smart-tracking screens: the course
 * points of a hole (start, green, pin), stroke counts and the smart-tracking switches.
 */

/** The course hole played at [holeIndex], or null without club or course data. */
fun ScoringContext.getCourseHole(holeIndex: Int): Hole2? {
    val club = club2 ?: return null
    val course = courseId ?: round?.courseId ?: return null
    return ClubCourseUtils.getHole(club, course, getRawHoleIndex(holeIndex))
}

/** The green the round is played to (several-green courses), used to pick a hole's points. */
fun ScoringContext.greenName(): String? = getGreenNameDefault()

/** The hole's start point on the course for the round's green. */
fun ScoringContext.getHoleStartPoint(holeIndex: Int): GeoPoint? =
    getCourseHole(holeIndex)?.getStartGeoPoint(greenName())

/** The middle of the green: the player's adjusted point first, else the course's point. */
fun ScoringContext.getPlayerMiddleGreenGeoPoint(holeIndex: Int, playerIndex: Int = getSharerPlayerIndex()): GeoPoint? =
    getMiddleGreenGeoPoint(holeIndex, playerIndex) ?: getCourseHole(holeIndex)?.getMiddleGreenGeoPoint(greenName())

/** The middle of the green (see [getGreenLocation]). */
fun ScoringContext.getGreenGeoPoint(holeIndex: Int): GeoPoint = getGreenLocation(holeIndex)

fun ScoringContext.getHoleGreenGeoPoint(holeIndex: Int): GeoPoint? = getPlayerMiddleGreenGeoPoint(holeIndex)

/** The point distances to the hole are measured to: the middle of the green (see [getGreenLocation]). */
fun ScoringContext.getHolePoint(holeIndex: Int): GeoPoint = getGreenLocation(holeIndex)

/** The point a hole is played to: the middle of the green (see [getGreenLocation]). */
fun ScoringContext.getHoleTargetPoint(holeIndex: Int): GeoPoint = getGreenLocation(holeIndex)

fun ScoringContext.getTargetGeoPoint(holeIndex: Int): GeoPoint? = getPlayerMiddleGreenGeoPoint(holeIndex)

/** The middle of the green; throws when neither the player nor the course gives one. */
fun ScoringContext.getGreenLocation(holeIndex: Int): GeoPoint =
    requireNotNull(getPlayerMiddleGreenGeoPoint(holeIndex)) { "no green point for hole index $holeIndex" }

/** The pin; throws when the hole has no pin and no green point. */
fun ScoringContext.getPinLocation(holeIndex: Int): GeoPoint =
    requireNotNull(StrokeGainedUtil.getPinLocation(this, holeIndex)) { "no pin for hole index $holeIndex" }

/** Strokes of [playerIndex] at [holeIndex]; 0 without a round. */
fun ScoringContext.getStrokeCount(playerIndex: Int, holeIndex: Int): Int =
    round?.getStroke(holeIndex, playerIndex) ?: 0

/** All strokes of [playerIndex] over the round's holes. */
fun ScoringContext.getStrokeCount(playerIndex: Int = getSharerPlayerIndex()): Int =
    (0 until holeCount).sumOf { getStrokeCount(playerIndex, it).coerceAtLeast(0) }

/** Smart tracking is the shot tracking of stroke-gained rounds. */
fun ScoringContext.isSmartTrackingOn(): Boolean = isStrokeGainedMode

/** A hole is tracked automatically when its course data gives both a start point and a green. */
fun ScoringContext.canAutoTrack(holeIndex: Int): Boolean =
    getHoleStartPoint(holeIndex) != null && getPlayerMiddleGreenGeoPoint(holeIndex) != null

/** Hole details (course points) exist for the round's current course. */
fun ScoringContext.isHoleDetailAvailable(): Boolean = club2 != null && (0 until holeCount).any { getCourseHole(it) != null }

/** Lies are assigned automatically from the course layout when the course has a 2D layout. */
fun ScoringContext.supportsAutoLie(): Boolean = isCourseLayout2DEnabled()

/**
 * The player's last known position lies on the hole: no farther from the green than the hole's
 * start point is.
 */
fun ScoringContext.hasStartPointOnHole(holeIndex: Int): Boolean {
    val position = LocationService.getLastGeoPoint() ?: return false
    val green = getPlayerMiddleGreenGeoPoint(holeIndex) ?: return false
    val start = getHoleStartPoint(holeIndex) ?: return false
    return position.distanceTo(green) <= start.distanceTo(green)
}

/** A stroke-gained hole with no stroke recorded yet: strokes are added before the shot. */
fun isAddStrokeGainBeforeShot(scoringContext: ScoringContext, holeIndex: Int): Boolean =
    scoringContext.isStrokeGainedMode && StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).isEmpty()

/** The source name statistics events carry: the screen mode the event came from. */
fun ScoringContext.statisticsSource(mode: Any?): String =
    (if (isStrokeGainedMode) "stroke_gained" else "scoring") + (mode?.let { "_" + it.toString().lowercase() } ?: "")

/**
 * Fills this group with one button a hole, numbered by the provider's hole number; played holes
 * are shown selected. A tap reports the hole index.
 */
fun ViewGroup.setupHoleButtons(infoProvider: HoleInfoProvider, onHoleSelected: (Int) -> Unit) {
    removeAllViews()
    for (holeIndex in 0 until infoProvider.holeCount) {
        val button = TextView(context)
        button.gravity = Gravity.CENTER
        button.text = infoProvider.getHoleScore(holeIndex).toString()
        button.isSelected = infoProvider.isHolePlayed(holeIndex)
        button.setTextColor(context.getColor(if (button.isSelected) R.color.primary else R.color.secondary))
        button.setOnClickListener { onHoleSelected(holeIndex) }
        addView(button)
    }
}

/** The drawable of the hole's pin flag, on the map and over the green views. */
@Suppress("UNUSED_PARAMETER")
fun getGreenSlopeResource(scoringContext: ScoringContext, holeIndex: Int): Int = R.drawable.flag

/** The drawable of the pin flag of [holeIndex] (see the two-argument form). */
@JvmName("getGreenSlopeResourceOf")
fun ScoringContext.getGreenSlopeResource(holeIndex: Int): Int = getGreenSlopeResource(this, holeIndex)

/** The map icon of the hole's pin flag (the drawable [getGreenSlopeResource] names). */
fun getGreenSlopeIcon(scoringContext: ScoringContext, holeIndex: Int): BitmapDescriptor =
    BitmapDescriptorFactory.fromResource(getGreenSlopeResource(scoringContext, holeIndex))

/** A round played outside any tournament (a practice round); false without a round. */
fun ScoringContext?.isPracticeRound(): Boolean = this != null && round != null && tournament == null

/** Whether plays-like distances may be shown: not when the round's tournament forbids elevation. */
fun ScoringContext.supportsPlaysLike(): Boolean = !MapViewUtil.isElevationDisabled(this)

/** The type statistics events of the map carry: the screen mode (see statisticsSource). */
fun ScoringContext.statisticsType(): String = statisticsSource(null)
