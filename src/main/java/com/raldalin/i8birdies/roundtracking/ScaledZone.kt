package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/**
 * This zone widened twice, for entering and for leaving: a point is inside within [inMeters] of
 * the zone and outside only beyond [outMeters]; between the two it is neither, so a player
 * walking along the edge does not flip in and out.
 */
fun Zone.scale(inMeters: Double, outMeters: Double): Zone = HysteresisZone(buffer(inMeters), buffer(outMeters))

private class HysteresisZone(private val inner: Zone, private val outer: Zone) : Zone {
    override val center: GeoPoint
        get() = inner.center

    override fun buffer(meters: Double): Zone = HysteresisZone(inner.buffer(meters), outer.buffer(meters))

    override fun contains(point: GeoPoint): Boolean = inner.contains(point)

    override fun excludes(point: GeoPoint): Boolean = !outer.contains(point)
}
