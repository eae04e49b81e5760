package com.raldalin.i8birdies.digitalcaddy.util

import android.util.Size
import app.elevation.LatLngGeoUtils
import app.elevation.cameraForPointsRotated
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The camera framing [from] and [to] in a map of [viewport] pixels, turned to [bearing]:
 * [fromPadding] metres of ground are kept behind [from]; [paddingX] on each side, and
 * [avgYPadding] (the panels' mean margin) plus [paddingY] above and below, where [topExtra] and
 * [bottomExtra] pixels are added for what covers the map there.
 */
fun calculateCameraPosition(
    viewport: Size,
    from: LatLng,
    fromPadding: Double,
    to: LatLng,
    bearing: Double,
    paddingX: Int,
    paddingY: Int,
    avgYPadding: Int,
    topExtra: Float,
    bottomExtra: Float
): CameraPosition {
    val start = if (fromPadding > 0) LatLngGeoUtils.offsetLatLng(from, fromPadding, bearing + 180) else from
    return cameraForPointsRotated(
        listOf(start, to), bearing,
        marginTop = avgYPadding + paddingY + topExtra.toInt(),
        marginBottom = avgYPadding + paddingY + bottomExtra.toInt(),
        marginLeft = paddingX,
        marginRight = paddingX,
        mapWidth = viewport.width,
        mapHeight = viewport.height
    )
}
