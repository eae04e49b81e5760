/*
 * Binds a stroke text view to one player's score on one hole. The view is hidden for the
 * rolling-stroke column and for holes with no stroke. Otherwise it shows the stroke against par,
 * together with the giving-stroke offset for the optional betting game.
 */
package com.raldalin.i8birdies.scoring.scorecard

import app.round.ScoringCardHelper
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView

fun StrokeTextView.bindStrokeText(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame? = null) {
    // -103 marks the rolling-stroke column
    if (holeIndex == -103) {
        showView = false
        return
    }

    val stroke = ScoringCardHelper.getStroke(scoringContext, playerIndex, holeIndex)
    // Par is the ladies par only when the tee gender is female, with male as the fallback
    // argument; negative markers use par 0. For example, a stroke of 5 on a men's par 4 gives
    // setScoreAndPar(5, 4).
    val par = if (holeIndex >= 0) scoringContext.round.holeInfos[holeIndex].let {
        if (scoringContext.round.getTeeGenderForScore(playerIndex, Gender.MALE) == Gender.FEMALE)
            it.ladiesPar
        else
            it.menPar
    } else 0
    val strokeOffset = ScoringCardHelper.getGivingStroke(scoringContext, playerIndex, holeIndex, bettingGame)
    showView = stroke > 0
    // The offset is set even when there is no stroke and the view is hidden.
    setGivingStroke(strokeOffset)
    if (stroke > 0)
        setScoreAndPar(stroke, par)
}

/** The same binding, with the view passed first. */
fun bindStrokeText(textView: StrokeTextView, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) =
    textView.bindStrokeText(scoringContext, playerIndex, holeIndex)

/** The stroke text of a cell on a game's page: the giving strokes are those of [bettingGame]. */
fun bindGameStrokeText(textView: StrokeTextView, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, bettingGame: BettingGame) =
    textView.bindStrokeText(scoringContext, playerIndex, holeIndex, bettingGame)
