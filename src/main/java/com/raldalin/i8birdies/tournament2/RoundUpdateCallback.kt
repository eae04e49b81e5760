/*
 * Handles the outcome of a blocking round-mutation upload for a tournament entry, toggling the
 * activity's loading indicator around the block and reporting failed rounds with a generic toast.
 * A mutator error goes to the supplied onError or to the shared error handler. A result first
 * replaces the entry's tournament. With an onSuccess callback, newly added players are cached and
 * the caller gets the local round id and player ids; without one, scoring opens for that round and
 * the activity finishes.
 */
package com.raldalin.i8birdies.tournament2

import app.resources.ResourceIds4
import com.selvoza.framework.finishDelayed
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil

class RoundUpdateCallback(
    private val activity: BaseActivity,
    private val onError: ((UpdateRounds2ResponseData.ErrorEntry2) -> Unit)?,
    private val entry: TournamentEntry,
    private val onSuccess: ((LocalRoundId, List<PlayerId>) -> Unit)?
) : RoundMutatorUploadTask.OnBlockMutatorListener {
    override fun onBlockSent() {
        activity.mainPresenter.hideLoading()
    }

    override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
        ToastUtil.showToastText(AppUtil.getString(ResourceIds4.genericError))
    }

    override fun onBlockMutatorResult(
        mutator: UpdateRounds2RequestData.RoundMutator,
        errorEntry2: UpdateRounds2ResponseData.ErrorEntry2?,
        resultEntry: UpdateRounds2ResponseData.ResultEntry2?
    ) {
        if (errorEntry2 != null) {
            // onError?.invoke yields null only when no onError was given, so the elvis falls back
            // to the shared error display in that case alone.
            onError?.invoke(errorEntry2) ?: ErrorCodeHandler.showUpdateRounds2Error(errorEntry2.errorCode)
        } else if (resultEntry != null) {
            entry.tournament = resultEntry.tournament
            if (onSuccess != null) {
                val addedPlayers = resultEntry.addedTournamentPlayers
                if (addedPlayers?.isNotEmpty() == true) {
                    FeedManager.instance.cachePlayers(addedPlayers)
                }
                onSuccess.invoke(resultEntry.localRoundId, resultEntry.playerIds)
            } else {
                ScoringActivity.launchWithOptions(activity, resultEntry.localRoundId)
                // The activity finishes 200 ms after scoring has been launched.
                activity.finishDelayed(200)
            }
        }

        // Runs for every mutator result, including errors and the case where both the error and
        // the result are null.
        TournamentEntryHelper.onRoundsUpdated()
    }

    override fun onBlockFinished() {
        activity.mainPresenter.showLoading()
    }
}
