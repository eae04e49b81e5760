package units

import app.geo.distanceBetweenGeoPoints
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** Distances between two points of a hole. */
object GirValueItem {

    /** The ground distance between two points, in meters. */
    @JvmStatic
    fun distanceBetween(from: GeoPoint, to: GeoPoint): Double = distanceBetweenGeoPoints(from, to)
}
