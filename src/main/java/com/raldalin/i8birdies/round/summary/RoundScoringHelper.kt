package com.raldalin.i8birdies.round.summary

import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.round.Round

object RoundScoringHelper {
    /** Puts the round into the context, which then reads its data from it. */
    @JvmStatic
    fun fillScoringContext(scoringContext: ScoringContext, round: Round) {
        scoringContext.setRound(round)
    }
}
