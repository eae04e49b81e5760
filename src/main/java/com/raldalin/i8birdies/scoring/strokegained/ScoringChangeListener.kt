package com.raldalin.i8birdies.scoring.strokegained

import com.selvoza.framework.extension.show
import com.raldalin.i8birdies.round.ScoringContext
import app.marker.drag.getMapView

internal class ScoringChangeListener(private val view: StrokeGainedControllerView) :
    Function2<ScoringContext, Int, Unit> {
    /**
     * Updates the controller view first, then positions the map marker using whether the pin is
     * confirmed. The marker step is skipped when there is no map.
     */
    override fun invoke(scoringContext: ScoringContext, holeIndex: Int) {
        view.binding.editPinTv.show()
        view.updateView(scoringContext, holeIndex)
        // Show marker on the map
        view.getMapView()?.markerListener?.showMarker(
            scoringContext, holeIndex, view.isPinConfirmed()
        )
    }
}
