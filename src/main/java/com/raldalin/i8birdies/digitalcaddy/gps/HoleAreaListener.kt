/*
 * Callback that takes an in-area flag and an optional geo point.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

interface HoleAreaListener {
    fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?)
}
