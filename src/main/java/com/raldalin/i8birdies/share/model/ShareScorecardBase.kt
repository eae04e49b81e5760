/*
 * Common base for scorecard-style shares: the campaign depends on whether the round is finished,
 * and construction fills derived data into the passed scoring context.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.game.result.RoundResult
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppsFlyerUtil
import app.share.ShareManager

abstract class ShareScorecardBase(val scoringContext: ScoringContext)
    : ShareMedia(
        ShareManager.placeholderMediaPath(),
        if (scoringContext.round.isFinished) AppsFlyerUtil.Campain.SCORECARD_POST_ROUND
        else AppsFlyerUtil.Campain.SCORECARD_IN_ROUND) {

    init {
        // Constructing a share mutates the caller's ScoringContext: roundResult is recomputed from
        // round and tournament every time, replacing any earlier value.
        scoringContext.roundResult = RoundResult.ofUpdated(scoringContext.round, scoringContext.tournament)
        // club2 is looked up by the round's club id only when it is still null, so an already-set
        // club is kept.
        if (scoringContext.club2 == null) {
            scoringContext.club2 = ClubManager.getClub(scoringContext.round.clubId)
        }
    }
}
