package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView

internal class MapResetAction(
    private val view: StrokeGainedControllerView,
    private val mapView: MapView
) : Function0<Unit> {
    override operator fun invoke() {
        resetMap()
    }

    private fun resetMap() {
        // Clears the zoom button tag (a zoom in flight). The map step is skipped while no map is loaded.
        view.binding.zoomIm.tag = null
        mapView.googleMap?.apply {
            setMinZoomPreference(cameraPosition.zoom)
        }
    }
}
