package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.round.Round

/** The round is the one being played on this device. */
fun isRoundLocallyActive(round: Round): Boolean = RoundUtil.isActiveRoundById(round)

/** Every player has finished the hole, or it was skipped. */
fun ScoringContext.isHoleComplete(holeIndex: Int): Boolean = RoundUtil.isHoleComplete(round, holeIndex)

/** The player whose scores the screen opens on: the shown (sharer's) seat. */
fun ScoringContext.getStartPlayerIndex(): Int = getSharerPlayerIndex()

/** The last finished hole of the round, 0 when none is finished yet. */
fun getLastScoredHoleIndex(scoringContext: ScoringContext): Int =
    scoringContext.round.latestFinishedHoleIndex.coerceAtLeast(0)
