/*
 * Finishes scoring a hole when tapped. It closes the dialog, saves the hole's context, and sets
 * the scoring state back to SCORING. It moves to the next hole when hosted by ScoringActivity2 and
 * reports the score update.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View
import com.selvoza.framework.getActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity2
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.scoring.widget.ExpandableDialog
import com.raldalin.i8birdies.util.StatisticsUtil

internal class ScoringDismissClickHandler(
    private val dialog: ExpandableDialog,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val view: StrokeGainedControllerView
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
        StrokeGainedUtil.saveHoleContext(scoringContext, holeIndex)
        StrokeGainedUtil.setScoringState(
            view.context, ScoringState.SCORING
        )
        // When in the ScoringActivity2, move to the next hole
        (view.context.getActivity() as? ScoringActivity2)?.setHoleIndex(holeIndex + 1)
        // This runs after the hole context is saved, and reports the hole key with the number of
        // stroke records on this hole.
        StatisticsUtil.trackScoreUpdate(
            ScoringUtil.getHoleKey(scoringContext, holeIndex),
            StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).size
        )
    }
}
