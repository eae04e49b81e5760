/*
 * Helpers for placing a right-hand column and for testing for negative values. hasNegativeScore
 * walks the indices 0 until getRoundCount, parses the handicap text for each one, and returns as
 * soon as a value is below zero.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.google.common.base.Strings
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import app.round.ScoringCardHelper.getRoundCount
import com.annimon.stream.Stream

fun RelativeLayout.addRightSideView(
    iRightSideView: ViewHelperProvider,
    width: Int = ScorecardPageLayout.getTitleSize()
) {
    val view = iRightSideView.view
    view.bringToFront()
    val params = RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    // The view is appended last, so it is drawn after the layout's earlier children, and its
    // height wraps its content.
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    addView(view, params)
}

/** Pins the view to the layout's right edge at the right side view's width. */
fun attachRightSideView(layout: RelativeLayout, iRightSideView: ViewHelperProvider) {
    layout.addRightSideView(iRightSideView)
}

fun ScoringContext.hasNegativeScore(): Boolean {
    val roundCount = getRoundCount(this)
    return Stream.range(0, roundCount).toList()
        .firstOrNull { getScoreValue(this, it) < 0 } != null
}

private fun getScoreValue(scoringContext: ScoringContext, playerIndex: Int): Float {
    val scoreText = RoundUtil.getHandicapText(scoringContext.round, scoringContext.tournament, playerIndex)
    return if (Strings.isNullOrEmpty(scoreText)) {
        // Null or empty text becomes Int.MAX_VALUE, so it never counts as negative. Text such as
        // "-2.5" gives −2.5, and non-numeric text throws NumberFormatException.
        Int.MAX_VALUE.toFloat()
    } else {
        scoreText!!.toFloat()
    }
}
