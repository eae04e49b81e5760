package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.round.ScoringContext

class PinEditAction(
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val view: StrokeGainedControllerView,
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        StrokeGainedUtil.showStrokesOnMap(this.scoringContext, this.holeIndex, true, mapView)
        // Posting defers the check to a later pass of the view's message queue, after the strokes
        // are drawn.
        mapView.post(this::checkSingleRecord)
    }

    // Edits the pin location when the hole has exactly one pin record, else moves the camera to the pin.
    private fun checkSingleRecord() {
        // Zero pin records and several pin records both take the camera path.
        if (
            StrokeGainedUtil.run { scoringContext.strokeRecords(holeIndex) }
                .filter(StrokeGainedUtil::isPinRecord)
                .size == 1
        ) {
            this.view.editPinLocationFromView(this.scoringContext, this.holeIndex)
        } else {
            this.view.moveCameraToPin(this.scoringContext, this.holeIndex)
        }
    }
}
