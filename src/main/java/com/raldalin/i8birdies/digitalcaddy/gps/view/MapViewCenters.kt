package com.raldalin.i8birdies.digitalcaddy.gps.view

import com.google.android.gms.maps.model.LatLng

/** The position at the centre of the map's camera; the user's position before the map has a camera. */
fun MapView.centerLatLng(): LatLng = getCameraCenter() ?: userLocation

/** The position used when a hole gives none: the centre of the map. */
fun MapView.fallbackLatLng(): LatLng = centerLatLng()
