package app.dialog3

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * Builds the point from longitude then latitude, the order GeoPoint takes.
 */
val LatLng.geoPoint: GeoPoint get() = GeoPoint(longitude, latitude)
