/*
 * Serializable position snapshot with speed and an optional elevation value.
 */
package com.raldalin.i8birdies.roundtracking

import java.io.Serializable

class LocationBrief(val latitude: Double, val longitude: Double, val speed: Double, val elevation: Double? = null) : Serializable
