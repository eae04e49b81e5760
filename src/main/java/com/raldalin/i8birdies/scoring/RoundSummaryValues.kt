package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.ScoringContext

/** The indexes of the holes the round is played on. */
fun ScoringContext.getPlayHoles(): List<Int> = (0 until (round?.holeCount ?: 0)).toList()

/** The player's putts per hole over the holes with putts recorded; null when none was. */
fun ScoringContext.getPutts(playerIndex: Int): Float? = getAveragePuttsValue(playerIndex)
