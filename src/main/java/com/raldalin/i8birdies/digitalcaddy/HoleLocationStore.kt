package com.raldalin.i8birdies.digitalcaddy

import com.google.android.gms.maps.model.LatLng

/**
 * The map's record of where the player tees off on each hole, kept by GpsTraceManager: a tee the
 * player placed by hand, and the player's own positions (the first one near the tee counts).
 */
object HoleLocationStore {

    /** The player moved the tee marker: that point is the hole's tee from now on. */
    fun setTeeLocation(holeIndex: Int, location: LatLng) = GpsTraceManager.setTeeOffLocation3(holeIndex, location)

    /** A position of the player on the hole; the first one inside the tee area is taken as the tee-off point. */
    fun savePlayerLocation(holeIndex: Int, location: LatLng?) {
        if (location != null) {
            GpsTraceManager.setTeeOffLocation1(holeIndex, location)
        }
    }
}
