/*
 * Builds the camera for a hole on the Stroke Gained screen by framing tee and green with the
 * margins from ScoringState.STROKE_GAINED, then optionally moving its center to a given target.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import app.geo.toLatLng
import app.elevation.cameraBetweenWithMargins

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getGreenLocation as greenGeoPoint

fun ScoringContext.holeCameraPosition(
    holeIndex: Int,
    hole2: Hole2?,
    targetLatLng: LatLng?,
    diffBottomHeight: Float
): CameraPosition {
    // If hole2 is null or gives no start point for the default green, the green is used as the tee
    // too, so both framed points are the same.
    val teeLatLng = hole2?.getStartGeoPoint(getGreenNameDefault())?.toLatLng()
        ?: greenGeoPoint(holeIndex).toLatLng()
    val greenLatLng = greenGeoPoint(holeIndex).toLatLng()
    return ScoringState.STROKE_GAINED.run {
        // diffBottomHeight is cut toward zero and added to the bottom margin, so 12.7 adds 12.
        var position = cameraBetweenWithMargins(
            teeLatLng,
            greenLatLng,
            totalMarginTop,
            totalMarginBottom + diffBottomHeight.toInt()
        )
        if (targetLatLng != null) {
            // The builder keeps the framed zoom, tilt and bearing and replaces only the center.
            position = CameraPosition.builder(position)
                .target(targetLatLng)
                .build()
        }
        position
    }
}
