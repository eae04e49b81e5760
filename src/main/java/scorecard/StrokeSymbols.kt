package scorecard

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext

/** The strokes a scorecard cell shows for the player on the hole; 0 when none are entered. */
fun strokeToSymbol(scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int): Int =
    RoundUtil.getStrokeOrZero(scoringContext.round, holeIndex, playerIndex)
