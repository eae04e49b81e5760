package com.raldalin.i8birdies.scoring.clubrecommendation

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.Location

/** Conversions between the map's points and the shot locations the club recommendation works on. */
object ClubRecommendation {

    @JvmStatic
    fun toLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)

    /** A map point as a location whose elevation is not known yet. */
    @JvmStatic
    fun toLocation(latLng: LatLng): Location =
        Location(latLng.longitude, latLng.latitude, Location.INVALID_ELEVATION)
}
