package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

/**
 * Zooms the map to level 14.
 */
object CameraZoomAction : (GoogleMap) -> Unit {
    /**
     * The level is fixed and ignores the current zoom.
     */
    override fun invoke(map: GoogleMap) {
        map.zoomTo(14.0f)
    }
}

/** Moves the camera to [zoom], keeping its target. */
private fun GoogleMap.zoomTo(zoom: Float) = moveCamera(CameraUpdateFactory.zoomTo(zoom))
