@file:JvmName("GoogleMapExtKt")

package app.elevation

import android.content.res.Resources
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.selvoza.framework.util.JkLog
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import app.geo.metersBetween as distanceBetween

/**
 * Tilt 0 gives a straight-down view.
 */
fun buildCameraPosition(target: LatLng, bearing: Float, zoomLevel: Float): CameraPosition {
    return buildCameraPositionWithTilt(target, bearing, zoomLevel)
}

fun buildCameraPositionWithTilt(target: LatLng, bearing: Float, zoom: Float, tilt: Float = 0.0f): CameraPosition {
    JkLog.logInfo("GoogleMapExt", "buildCameraPosition: target=$target, bearing=$bearing, zoom=$zoom, tilt=$tilt")
    return CameraPosition.Builder()
            .target(target)
            .bearing(bearing)
            .zoom(zoom)
            .tilt(tilt)
            .build()
}

/**
 * Builds [LatLngBounds] with [LatLngBounds.Builder]
 *
 * @param points includes a list of lat and lng for camera to capture
 *
 * @return returns the built bounds
 */
fun buildLatLngBounds(points: List<LatLng>): LatLngBounds {
    return LatLngBounds.Builder().also {
        // Nulls from Java callers are skipped; with no points left, build() throws
        // IllegalStateException.
        points.filterNotNull().forEach { latLng ->
            it.include(latLng)
        }
    }.build()
}

/**
 * Returns the distance between the north-east and north-west corners of the bound
 */
fun LatLngBounds.horizontalDistance(): Double {
    return northeast.distanceBetween(northWest())
}

fun LatLngBounds.northWest(): LatLng {
    // North latitude comes from northeast, west longitude from southwest.
    return LatLng(northeast.latitude, southwest.longitude)
}

/**
 * Returns the distance between the south-west and north-west corners of the bound
 */
fun LatLngBounds.verticalDistance(): Double {
    return southwest.distanceBetween(northWest())
}

private fun log2(x: Double): Double {
    return ln(x) / ln(2.0)
}

/**
 * Returns the number of meters per pixel at the given zoom level.
 *
 * @param point          The coordinate at which to calculate the map scale. This
 *                       function uses the latitude to determine the conversion factor
 *                       between pixels and meters.
 *
 * @param zoom             The zoom level at which to calculate the map scale.
 */
fun metersPerPixel(point: LatLng, zoom: Float): Double {
    // points represents a conceptual area of 256 x 256 screen points (or pixels)
    val points = 256
    val screenDensity = Resources.getSystem().displayMetrics.density
    // Each zoom step halves the meters per pixel.
    val exponent = 2.0.pow(zoom.toDouble())
    val equatorLength = 4.003023014070891E7 // meters
    // Example: equator, density 1, zoom 20: 4.003e7 / 256 / 1048576 ≈ 0.149 m per pixel.
    // cos(latitude) halves this at 60°. Dividing by density gives the value per physical pixel.
    return cos(Math.toRadians(point.latitude)) * equatorLength / (points * exponent) / screenDensity
}

/**
 * Returns a zoom level such that the number of screen pixels (horizontal) used to represent the
 * distance (in meters) between two points matches a given width.
 *
 * @param point          The LatLng coordinate at which to calculate the zoom level. This
 *                       function uses the latitude of the coordinate to determine the
 *                       conversion factor between pixels and meters.
 * @param meters         The distance (in meters) that is viewable from side to side in the
 *                       camera.
 * @param pixels         The number of pixels needed to span the region between the start
 *                       and end points along the x-axis.
 *
 * @return Returns a zoom level that determines the resolution at which a given map
 * is displayed in the camera.
 */
fun zoomForMeters(point: LatLng, meters: Double, pixels: Int): Float {
    val metersPerPixel = meters / pixels
    return if (metersPerPixel < 0.001) {
        // Clamped to zoom 21 below 1 mm per pixel.
        21.0f // Less than a millimeter per pixel requested; use zoom 21.0
    } else {
        val standardTileDimensionPixels = 256
        val screenDensity = Resources.getSystem().displayMetrics.density
        val equatorCircumferenceMeters = 4.003023014070891E7
        // Inverse of metersPerPixel. Example: equator, density 1, 100 m over 1000 px is 0.1 m/px,
        // so log2(4.003e7 / 25.6) ≈ 20.58.
        log2(cos(Math.toRadians(point.latitude)) * equatorCircumferenceMeters / (metersPerPixel * standardTileDimensionPixels * screenDensity)).toFloat()
    }
}
