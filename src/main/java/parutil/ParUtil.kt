package parutil

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getParForHole

/** The par of the given holes of the round, summed hole by hole. */
fun calculatePar(scoringContext: ScoringContext, holeIndexes: List<Int>): Int =
    holeIndexes.sumOf { scoringContext.getParForHole(it) }
