/*
 * Scorecard share that adds one boolean, fromScorecardConfirmActivity, which is false unless the
 * caller passes true.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.round.ScoringContext

class ShareScorecard(
        scoringContext: ScoringContext,
        val fromScorecardConfirmActivity: Boolean = false)
    : ShareScorecardBase(scoringContext)
