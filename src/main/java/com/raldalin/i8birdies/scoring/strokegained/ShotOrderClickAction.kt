/*
 * Opens the screen for editing the shot order of one hole when clicked.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View

import com.raldalin.i8birdies.round.ScoringContext

class ShotOrderClickAction(
    private val controller: StrokeGainedControllerView,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.activity.also { activity ->
            EditStrokesGainedShotOrderActivity.launcher.start(
                activity,
                scoringContext,
                holeIndex,
            )
        }
    }
}
