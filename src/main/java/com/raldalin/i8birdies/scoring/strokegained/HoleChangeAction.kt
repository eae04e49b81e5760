/*
 * Runs when the scoring collection switches holes, and offers the hole-out popup for that hole.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext

class HoleChangeAction(private val controller: StrokeGainedControllerView) : (ScoringContext, Int) -> Unit {
    override fun invoke(scoringContext: ScoringContext, hole: Int) {
        // The popup appears only when at least one hole-out shot is found. An empty result leaves
        // the screen unchanged.
        if (StrokeGainedUtil.findHoleOutShots(scoringContext, hole, 0).isNotEmpty()) {
            StrokeGainedUtil.showHoleOutPopup(
                controller.context,
                scoringContext,
                hole,
                controller.collection.currentPin(),
            )
        }
    }
}
