/*
 * Common shape for anything placed at a position and moment.
 */
package com.raldalin.i8birdies.roundtracking

import java.io.Serializable

interface SpaceTime : Serializable {
    val latitude: Double
    val longitude: Double
    val timestamp: Long
}
