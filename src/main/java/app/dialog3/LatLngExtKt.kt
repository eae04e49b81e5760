package app.dialog3

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * Builds the point from c then a; swapping them changes the point.
 */
val LatLng.geoPoint: GeoPoint get() = GeoPoint(c, a)
