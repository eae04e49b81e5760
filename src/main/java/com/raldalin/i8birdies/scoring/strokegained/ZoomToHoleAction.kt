/*
 * Sets up the map for a hole. It frames the whole hole or the pin, as shouldZoomToHole decides,
 * then shows the tutorial and draws the strokes.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.round.ScoringContext

class ZoomToHoleAction(
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val view: StrokeGainedControllerView,
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        if (StrokeGainedUtil.shouldZoomToHole(this.scoringContext, this.holeIndex)) {
            this.view.zoomToHole(this.holeIndex)
        } else {
            this.view.moveCameraToPin(this.scoringContext, this.holeIndex)
        }
        this.view.showTutorial(this.scoringContext, this.holeIndex)
        // Strokes are drawn with the flag set to false, while PinEditAction passes true.
        StrokeGainedUtil.showStrokesOnMap(this.scoringContext, this.holeIndex, false, mapView)
    }
}
