/*
 * A region bounded by a polygon of GeoPoints, with a centre point. Containment is delegated to
 * PolygonContains. buffer pushes each vertex outward from the centre, and equality compares the
 * centre and the bounds.
 */
package com.raldalin.i8birdies.roundtracking

import app.elevation.PolygonContains
import app.util2.GeoUtil
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

class PolygonRegion(
    override val center: GeoPoint,
    val bounds: List<GeoPoint>,
) : SurveyingRegion {

    /**
     * Uses the given centre only when it is available. Otherwise the centre is the centroid of the
     * bounds.
     */
    constructor(
        bounds: List<GeoPoint>,
        center: GeoPoint?,
    ) : this(
        center = when {
            center?.isAvailable == true -> center
            else -> bounds.centroid
        },
        bounds = bounds,
    )

    // Moves every bound away from the center by the given distance, keeping its bearing.
    override fun buffer(distance: Double): PolygonRegion {

        val bufferedBounds = bounds.map { bound ->

            val bearing = GeoUtil.initialBearing(center, bound)

            // For example, a vertex 30 m from the centre buffered by 5 ends up 35 m away on the
            // same bearing. A negative distance pulls it inward.
            val bufferedDistance = GeoUtil.distanceMeters(center, bound) + distance

            GeoUtil.destinationPoint(center, bufferedDistance, bearing)
        }

        // The centre is kept as it is rather than recomputed from the new bounds.
        return PolygonRegion(
            bounds = bufferedBounds,
            center = center,
        )
    }

    override fun contains(point: GeoPoint): Boolean {
        return PolygonContains.containsGeoPoint(
            point,
            bounds,
            true,
        )
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is PolygonRegion) return false

        if (center != other.center) return false
        if (bounds != other.bounds) return false

        return true
    }

    override fun hashCode(): Int {

        var result = center.hashCode()

        result = 31 * result + bounds.hashCode()

        return result
    }

    override fun toString(): String = "PolygonRegion(center=$center, bounds=$bounds)"
}
