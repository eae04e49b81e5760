/*
 * Receives progress from a blocking round-mutator upload for a ScorecardActivity. A sent block
 * refreshes the activity's main presenter, and a failed round shows a failure toast. Each mutator
 * result is replayed onto the activity's in-memory round, and the end of the block starts the main
 * presenter.
 */
package com.raldalin.i8birdies.scoring.scorecard

import com.raldalin.i8birdies.R
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask.OnBlockMutatorListener
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil

class SaveCallback internal constructor(private val activity: ScorecardActivity) : OnBlockMutatorListener {
    override fun onBlockSent() {
        activity.refreshMainPresenter()
    }

    override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
        ToastUtil.showToastText(AppUtil.getString(R.string.failed_send_data))
    }

    override fun onBlockMutatorResult(mutator: UpdateRounds2RequestData.RoundMutator,
                                      error: UpdateRounds2ResponseData.ErrorEntry2?,
                                      result: UpdateRounds2ResponseData.ResultEntry2?) {
        // The error and result arguments are not read; the mutator itself is applied, and only
        // when the signed-in user plays in the round. Otherwise only a log line is written.
        val round = activity.scoringContext.round
        val userManager = UserManager.instance
        if (round.containsPlayer(userManager.userId)) {
            mutator.apply(userManager.userId, activity.scoringContext.round)
        } else {
            JkLog.logMessage("the round (${activity.scoringContext.round.id}) do not include current user")
        }
    }

    override fun onBlockFinished() {
        activity.startMainPresenter()
    }
}
