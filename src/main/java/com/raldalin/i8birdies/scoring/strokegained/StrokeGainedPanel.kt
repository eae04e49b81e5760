package com.raldalin.i8birdies.scoring.strokegained

/** The stroke-gained panel over the map. */
interface StrokeGainedPanel {
    /** Shows or hides the zoom button after a camera change. */
    fun updateZoomButton()
}
