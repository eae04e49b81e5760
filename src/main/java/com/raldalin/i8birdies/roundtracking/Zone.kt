/*
 * Contract for a geographic area: a center point, a copy grown by a distance in meters, and a
 * membership test whose negation is excludes.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

interface Zone {
    val center: GeoPoint

    fun buffer(meters: Double): Zone

    infix fun contains(point: GeoPoint): Boolean

    fun excludes(point: GeoPoint): Boolean {
        return !contains(point)
    }
}
