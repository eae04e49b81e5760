package com.raldalin.i8birdies.scoring

import android.content.Context
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.createScoringSession

/** Adds or edits the tracked shots of one hole of a scoring context. */
class ShotEditor(private val context: Context, private val scoringContext: ScoringContext, private val holeIndex: Int) {

    /** A shot from where the player stands now. */
    fun addShot() {
        val session = scoringContext.createScoringSession(holeIndex, ScoringState.SCORING)
        with(SmartTracking) { session.addShot(context) }
    }

    /** The hole's shots open in the shot detail of the scoring screen hosting [context]. */
    fun editShots() {
        (context as? ScoringStateListener)?.onScoringStateChanged(ScoringState.SHOT_DETAIL)
    }
}
