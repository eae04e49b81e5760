package com.raldalin.i8birdies.scoring.clubrecommendation

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.geo.Location

/** The map position of the location, or null without usable coordinates. */
fun Location?.toLatLngOrNull(): LatLng? =
    if (Location.isAvailable(this)) LatLng(this!!.latitude, longitude) else null
