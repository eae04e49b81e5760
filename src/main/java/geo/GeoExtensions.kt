@file:JvmName("GeoExtensions")

package geo

import app.elevation.LatLngGeoUtils
import app.geo.getDistanceUnitSuffix
import app.geo.getLongDistanceLabel
import app.util2.GeoUtil
import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.geo.WithLongitudeLatitude

/** The bearing in degrees from this point towards [to], clockwise from north. */
infix fun WithLongitudeLatitude.initialBearing(to: WithLongitudeLatitude): Double = GeoUtil.initialBearing(this, to)

/** The point [distance] meters away from this one along [bearing] degrees. */
fun WithLongitudeLatitude.destinationPoint(distance: Double, bearing: Double): GeoPoint =
    GeoUtil.destinationPoint(this, distance, bearing)

/** The distance in meters between this point and [other]. */
fun WithLongitudeLatitude.distanceTo(other: WithLongitudeLatitude): Double = GeoUtil.distanceMeters(this, other)

fun geoPointDistance(from: GeoPoint, to: GeoPoint): Double = GeoUtil.distanceMeters(from, to)

fun locationDistance(from: Location, to: Location): Double = GeoUtil.distanceMeters(from, to)

fun latLngDistance(from: LatLng, to: LatLng): Double = LatLngGeoUtils.distanceBetween(from, to)

/** The short unit written after a distance, in the user's distance unit. */
val distanceUnitSuffix: String
    get() = getDistanceUnitSuffix()

val longDistanceLabel: String
    get() = getLongDistanceLabel()
