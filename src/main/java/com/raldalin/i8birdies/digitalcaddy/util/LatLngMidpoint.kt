package com.raldalin.i8birdies.digitalcaddy.util

import app.geo.toGeoPoint
import app.geo.toLatLng
import app.util2.GeoUtil
import com.google.android.gms.maps.model.LatLng

/** The point halfway between two map positions (the average of their coordinates, as GeoUtil.midpoint). */
fun midpoint(start: LatLng, end: LatLng): LatLng = GeoUtil.midpoint(start.toGeoPoint(), end.toGeoPoint()).toLatLng()
