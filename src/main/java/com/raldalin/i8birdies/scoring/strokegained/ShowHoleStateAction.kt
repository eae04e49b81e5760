/*
 * Picks the camera view for a hole. It shows the whole hole when the hole is finished or has no
 * stroke records, and the pin otherwise.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext

class ShowHoleStateAction(
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val view: StrokeGainedControllerView,
) : () -> Unit {
    override fun invoke() {
        // Finished is checked first, so records are fetched only for an unfinished hole.
        if (
            StrokeGainedUtil.run { scoringContext.isHoleFinished(holeIndex) }
            || StrokeGainedUtil.run { scoringContext.strokeRecords(holeIndex) }.isEmpty()
        ) {
            this.view.zoomToHole(this.holeIndex)
        } else {
            this.view.moveCameraToPin(this.scoringContext, this.holeIndex)
        }
    }
}
