package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData

/**
 * Plays the round on the green named [greenName] from now on: the context looks at it, and the
 * change is applied to the stored round and queued for upload.
 */
fun changeGreen(scoringContext: ScoringContext, greenName: String) {
    scoringContext.currentGreenName = greenName
    RoundManager.instance.applyMutator(
        scoringContext.round.localId,
        UpdateRounds2RequestData.ChangeGreenMutator(CommonApiRequestUtil.getRequestId(), greenName)
    )
}
