package com.raldalin.i8birdies.scoring

import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import app.resources.applySizedSpan
import app.round.ScoringCardHelper
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.selvoza.framework.getActivity

/*
 * Stroke texts of the players in the scoring panels.
 */

/** The player's strokes on the hole; empty while the hole is unscored. */
fun TextView.bindSmallStrokeText(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int) {
    val strokes = ScoringCardHelper.getStroke(scoringContext, playerIndex, holeIndex)
    text = if (strokes > 0) strokes.toString() else ""
}

/**
 * The player's strokes on the hole; a tap on a score the user may edit opens the score entry for
 * the player and hole, after [onEditOpened] (the panel closes itself there).
 */
fun TextView.bindStrokeTextWithStyle(
    scoringContext: ScoringContext,
    holeIndex: Int,
    playerIndex: Int,
    onEditOpened: (() -> Unit)?
) {
    bindSmallStrokeText(scoringContext, holeIndex, playerIndex)
    if (scoringContext.canEditScore(playerIndex)) {
        setOnClickListener {
            onEditOpened?.invoke()
            ScoreEntryDialog.showForHole(context.getActivity<BaseActivity>(), scoringContext, playerIndex, holeIndex)
        }
    } else {
        setOnClickListener(null)
        isClickable = false
    }
}

/**
 * Marks the handicap strokes the player gets on the hole after the stroke text: one dot per stroke
 * (a stroke given away shows as "-" and its dot).
 */
fun TextView.setGivingStrokeIndicator(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int) {
    val givingStroke = ScoringCardHelper.getGivingStroke(scoringContext, playerIndex, holeIndex, null)
    if (givingStroke == 0) return
    val dots = (if (givingStroke < 0) "-" else "") + "\u2022".repeat(Math.abs(givingStroke))
    text = SpannableStringBuilder(text).append(dots.applySizedSpan(8))
}

/** The pen shows where the user may still enter the player's score for the hole. */
fun ScoringContext.updatePenIcon(holeIndex: Int, playerIndex: Int, penIcon: ImageView) {
    penIcon.setVisible(canEditScore(playerIndex) && round.getStroke(holeIndex, playerIndex) <= 0)
}

@JvmName("updatePenIconOf")
fun updatePenIcon(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int, penIcon: ImageView) =
    scoringContext.updatePenIcon(holeIndex, playerIndex, penIcon)
