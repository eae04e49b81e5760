package com.raldalin.i8birdies.scoring.strokegained

import map.MapController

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
