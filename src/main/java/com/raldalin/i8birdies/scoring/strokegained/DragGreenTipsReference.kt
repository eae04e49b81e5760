/*
 * Wraps showDragGreenTipsWithAnimation of the controller view as a function that takes a scoring
 * context and a hole index.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext

internal class DragGreenTipsReference(private val receiver: StrokeGainedControllerView) :
    Function2<ScoringContext, Int, Unit> {
    override fun invoke(p1: ScoringContext, p2: Int) {
        receiver.showDragGreenTipsWithAnimation(p1, p2)
    }
}
