package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext

/**
 * Lets updateView be passed where a function of context and hole index is expected.
 */
class ViewInvalidator(
    private val receiver: StrokeGainedControllerView
) : (ScoringContext, Int) -> Unit {
    override fun invoke(
        context: ScoringContext,
        holeIndex: Int
    ) {
        receiver.updateView(context, holeIndex)
    }
}
