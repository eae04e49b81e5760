/*
 * Common shape of a detected play area, exposed as a SpaceTime whose time is the start timestamp
 * and whose position is the central point. Because it is sealed, implementers such as StayArea and
 * SwingArea must sit in this module and package.
 */
package com.raldalin.i8birdies.roundtracking.playareadetector

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.roundtracking.SpaceTime

sealed interface PlayArea : SpaceTime {
    val startTimestamp: Long
    override val timestamp: Long
        get() = startTimestamp

    val stayDurationMs: Long
    val central: GeoPoint

    override val latitude: Double
        get() = central.latitude

    override val longitude: Double
        get() = central.longitude

    fun <T : PlayArea> merge(another: T): PlayArea
}
