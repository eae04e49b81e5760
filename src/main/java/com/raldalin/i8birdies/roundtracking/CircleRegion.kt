/*
 * Circular zone whose membership test compares a point's distance from the center with the radius.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

data class CircleRegion(
    override val center: GeoPoint,
    val radius: Double
) : Zone {
    override fun contains(point: GeoPoint): Boolean {
        // Strictly less, so a point exactly on the edge is outside.
        return distanceMeters(center, point) < radius
    }

    override fun buffer(distance: Double): CircleRegion {
        return copy(radius = radius + distance)
    }

}
