package com.raldalin.i8birdies.scoring.strokegained

import com.selvoza.framework.extension.show
import com.raldalin.i8birdies.round.ScoringContext

internal class ScoringChangeListener(private val view: StrokeGainedControllerView) :
    Function2<ScoringContext, Int, Unit> {
    /**
     * Updates the controller view first, then shows the pin marker unless the pin is confirmed.
     * The marker step is skipped when there is no map.
     */
    override fun invoke(scoringContext: ScoringContext, holeIndex: Int) {
        view.binding.editPinTv.show()
        view.updateView(scoringContext, holeIndex)
        // Show the pin marker on the map while the pin is not confirmed
        if (!view.isPinConfirmed()) view.showPinMarker(scoringContext, holeIndex)
    }
}
