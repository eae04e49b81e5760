package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap as MapController

/**
 * Zooms the map to level 14.
 */
object CameraZoomAction : (MapController) -> Unit {
    /**
     * The level is fixed and ignores the current zoom.
     */
    override fun invoke(map: MapController) {
        map.zoomTo(14.0f)
    }
}

/** Moves the camera to [zoom], keeping its target. */
private fun MapController.zoomTo(zoom: Float) = moveCamera(CameraUpdateFactory.zoomTo(zoom))
