/*
 * Zone that contains no point; buffering returns the same instance, so it stays empty at any
 * distance.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

data class EmptyRegion(override val center: GeoPoint = GeoPoint.UNKNOWN) : Zone {
    override fun contains(point: GeoPoint): Boolean {
        return false
    }

    override fun buffer(distance: Double): EmptyRegion {
        return this
    }
}
