@file:JvmName("CameraFraming")

package com.raldalin.i8birdies.digitalcaddy.util

import android.graphics.Point
import app.elevation.cameraForPointsRotated
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The camera that frames [from] and [to] on a map of [viewport] size, turned to [bearing]:
 * [padX] at the sides, [padY] plus [avgYPadding] at top and bottom, plus [topExtra] and
 * [bottomExtra] (px) for panels over the map. [fromPadding] (px) widens the side margins around
 * the points.
 */
fun calculateCameraPosition(
    viewport: Point,
    from: LatLng,
    fromPadding: Double,
    to: LatLng,
    bearing: Double,
    padX: Int,
    padY: Int,
    avgYPadding: Int,
    topExtra: Float,
    bottomExtra: Float
): CameraPosition = cameraForPointsRotated(
    listOf(from, to), bearing,
    marginTop = padY + avgYPadding + topExtra.toInt(),
    marginBottom = padY + avgYPadding + bottomExtra.toInt(),
    marginLeft = padX + fromPadding.toInt(),
    marginRight = padX + fromPadding.toInt(),
    mapWidth = viewport.x,
    mapHeight = viewport.y
)
