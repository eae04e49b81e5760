/*
 * Callback that takes a shot line's start, end and heading.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.google.android.gms.maps.model.LatLng

interface ShotLineListener {
    fun onShotLineChanged(startPoint: LatLng, endPoint: LatLng, heading: Double)
}
