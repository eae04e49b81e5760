package app.elevation

import app.dialog3.toGeoPoint
import app.geo.toLatLng
import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

fun distanceBetween(from: LatLng, to: LatLng) = distanceMeters(from.toGeoPoint(), to.toGeoPoint())

fun bearingBetween(from: LatLng, to: LatLng) = bearingDegrees(from.toGeoPoint(), to.toGeoPoint())

fun GeoPoint.geoBearingBetween(geoPoint: GeoPoint) = bearingDegrees(this, geoPoint)

/**
 * heading is in degrees, the same unit MapCamera passes from camera bearings.
 */
fun offsetLatLng(from: LatLng, distance: Double, heading: Double) =
    computeOffset(from.toGeoPoint(), distance, heading).toLatLng()

/**
 * The heading runs from headingGeoPoint toward this point, not the other way round.
 */
fun GeoPoint.offsetGeoPoint(headingGeoPoint: GeoPoint, distanceInMeters: Double) =
    computeOffsetOrigin(this, distanceInMeters, headingGeoPoint.geoBearingBetween(this)).toLatLng()

fun offsetFromTarget(to: LatLng, distance: Double, heading: Double) = computeOffsetOrigin(to.toGeoPoint(), distance, heading).toLatLng()

fun isInsidePolygon(point: LatLng, polygon: List<LatLng>, geodesic: Boolean) =
    containsGeoPoint(point.toGeoPoint(), polygon.map { it.toGeoPoint() }, geodesic)
