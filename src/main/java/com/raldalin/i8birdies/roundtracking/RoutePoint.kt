/*
 * A timestamped position with optional speed, stored as one route sample.
 */
package com.raldalin.i8birdies.roundtracking

import android.location.Location

data class RoutePoint(override val latitude: Double,
                      override val longitude: Double,
                      override val timestamp: Long,
                      val speed: Double? = null) : SpaceTime {

    /**
     * Speed is null when the fix reports none, not zero.
     */
    constructor(location: Location) : this(location.latitude, location.longitude, location.time, if (location.hasSpeed()) location.speed.toDouble() else null)
}
