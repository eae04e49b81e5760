/*
 * Records a player action with the position and time it happened, as a SpaceTime entry; the
 * secondary constructor copies latitude, longitude and fix time from an Android Location.
 */
package com.raldalin.i8birdies.roundtracking

import android.location.Location

data class PlayerInteraction(val action: ActionType,
                             override val latitude: Double,
                             override val longitude: Double,
                             override val timestamp: Long) : SpaceTime {

    constructor(action: ActionType, location: Location) : this(action, location.latitude, location.longitude, location.time)

    enum class ActionType(val weight: Double, val priority: Double) {
        ViewGps(1.0, 2.0),
        MoveTarget(2.0, 1.0)
    }
}
