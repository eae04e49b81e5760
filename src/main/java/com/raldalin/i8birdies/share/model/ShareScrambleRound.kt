/*
 * Scramble-round share that reuses the scorecard base's campaign choice and context setup
 * unchanged.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.round.ScoringContext

class ShareScrambleRound(scoringContext: ScoringContext)
    : ShareScorecardBase(scoringContext)
