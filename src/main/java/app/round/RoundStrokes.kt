package app.round

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext

/** The player's strokes on the hole, 0 when none are entered or there is no round. */
fun getStroke(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int): Int =
    RoundUtil.getStrokeOrZero(scoringContext.round, holeIndex, playerIndex)
