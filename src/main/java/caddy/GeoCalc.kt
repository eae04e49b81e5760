package caddy

import app.elevation.LatLngGeoUtils
import com.google.android.gms.maps.model.LatLng

/** Headings (degrees clockwise from north) and offsets (meters) between map points. */
object GeoCalc {

    @JvmStatic
    fun bearing(from: LatLng, to: LatLng): Double = LatLngGeoUtils.bearingBetween(from, to)

    @JvmStatic
    fun offset(from: LatLng, distance: Double, heading: Double): LatLng = LatLngGeoUtils.offsetLatLng(from, distance, heading)
}
