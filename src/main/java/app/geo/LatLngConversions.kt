package app.geo

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** The map's LatLng as the contract's GeoPoint, whose constructor takes the longitude first. */
fun LatLng.toGeoPoint(): GeoPoint = GeoPoint(longitude, latitude)

/** The contract's GeoPoint as a map LatLng. */
fun GeoPoint.toLatLng(): LatLng = LatLng(latitude, longitude)

@JvmName("toGeoPointOf")
fun toGeoPoint(latLng: LatLng): GeoPoint = latLng.toGeoPoint()
