package app.elevation

import app.geo.toGeoPoint
import app.geo.toLatLng
import com.google.android.gms.maps.model.LatLng
import app.elevation.GeoMath2.bearingDegrees
import app.elevation.GeoMath2.distanceMeters
import app.elevation.PolygonContains.containsGeoPoint
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * Geodesic helpers on map LatLngs, over the GeoPoint math of GeoMath2 and PolygonContains.
 */
object LatLngGeoUtils {

    @JvmStatic
    fun distanceBetween(from: LatLng, to: LatLng) = distanceMeters(from.toGeoPoint(), to.toGeoPoint())

    @JvmStatic
    fun bearingBetween(from: LatLng, to: LatLng) = bearingDegrees(from.toGeoPoint(), to.toGeoPoint())

    @JvmStatic
    fun GeoPoint.geoBearingBetween(geoPoint: GeoPoint) = bearingDegrees(this, geoPoint)

    /**
     * heading is in degrees, the same unit MapCamera passes from camera bearings.
     */
    @JvmStatic
    fun offsetLatLng(from: LatLng, distance: Double, heading: Double) =
        computeOffset(from.toGeoPoint(), distance, heading).toLatLng()

    /**
     * The heading runs from headingGeoPoint toward this point, not the other way round.
     */
    @JvmStatic
    fun GeoPoint.offsetGeoPoint(headingGeoPoint: GeoPoint, distanceInMeters: Double) =
        computeOffsetOrigin(this, distanceInMeters, headingGeoPoint.geoBearingBetween(this)).toLatLng()

    /** [target] moved [distanceInMeters] away from [headingGeoPoint] (see the extension form). */
    @JvmStatic
    @JvmName("offsetGeoPointFrom")
    fun offsetGeoPoint(target: GeoPoint?, headingGeoPoint: GeoPoint, distanceInMeters: Double): LatLng =
        checkNotNull(target) { "target point unknown" }.offsetGeoPoint(headingGeoPoint, distanceInMeters)

    @JvmStatic
    fun offsetFromTarget(to: LatLng, distance: Double, heading: Double) = computeOffsetOrigin(to.toGeoPoint(), distance, heading).toLatLng()

    @JvmStatic
    fun isInsidePolygon(point: LatLng, polygon: List<LatLng>, geodesic: Boolean) =
        containsGeoPoint(point.toGeoPoint(), polygon.map { it.toGeoPoint() }, geodesic)

    /** Same as distanceBetween, under the name some callers use. */
    @JvmStatic
    fun distanceInMeters(from: LatLng, to: LatLng) = distanceBetween(from, to)

    /** The heading, in degrees, to face from toward to. */
    @JvmStatic
    fun headingBetween(from: LatLng, to: LatLng) = bearingBetween(from, to)

    /** The point reached from start after distance meters at heading degrees. */
    fun computeOffset(start: GeoPoint, distance: Double, heading: Double): GeoPoint =
        GeoMath2.destinationPoint(start, distance, heading)

    /**
     * The point from which distance meters at heading degrees reaches to; none exists only for
     * distances far beyond a golf course, and then this throws.
     */
    private fun computeOffsetOrigin(to: GeoPoint, distance: Double, heading: Double): GeoPoint =
        GeoMath2.latitudeCrossingPoint(to, distance, heading)
}
