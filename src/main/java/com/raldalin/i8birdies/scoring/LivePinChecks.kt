package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext

/** The player set the pin of this hole by hand (a self-adjusted hole with its middle green point). */
fun hasCustomGreenPin(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): Boolean =
    scoringContext.round?.getSelfAdjustedHole(playerIndex, holeIndex)?.middleGreenGeoPoint != null

/** Every player of the round has a score on the hole, so the hole is over. */
fun isHoleFinishedByGame(scoringContext: ScoringContext, holeIndex: Int): Boolean =
    scoringContext.round?.let { RoundUtil.isHoleComplete(it, holeIndex) } ?: false

/** The hole (by its raw index) has a 3D green the player can open. */
fun ScoringContext.isGreen3DAvailable(rawHoleIndex: Int): Boolean =
    com.raldalin.i8birdies.scoring.green3d.isContextGreen3DHoleEnabled(this, rawHoleIndex)
