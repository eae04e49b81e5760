/*
 * Handles the user's answer to a round invitation that arrived as a push message, and updates one
 * round's hide-shots setting. Accept and decline each check that the activity is alive and the
 * network is up. Each then gives RoundManager a round mutator and a listener. That listener
 * removes the push message, shows an alert when the server reports that the round already went the
 * other way, and otherwise applies the local effects. The activity's mainPresenter indicator is
 * shown while the block is sent and dismissed when it finishes. The object at the end exposes the
 * same three functions as static calls.
 */
package com.raldalin.i8birdies.home

import android.app.Dialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.isAlive
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutator
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.UpdateRoundSettingMutator
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorCode
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorEntry2
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ResultEntry2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.RoundManager.INSTANCE as RoundManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager.instance as UploadManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.isLocalRoundActive
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds4

fun handleRoundAccept(pushMessage: PushMessage, activity: BaseActivity) {
    if (!activity.isAlive) {
        return
    }

    if (!AppUtil.isNetworkConnected()) {
        ToastUtil.showStyledToastResource(ResourceIds4.noNetwork)
        return
    }

    // Captured once so that both block callbacks show and dismiss the same indicator; it may be
    // null, hence the safe calls below.
    val progressIndicator = activity.mainPresenter
    RoundManager.activateRound(pushMessage.getLocalRoundId(), IabManager.instance.isPremium, object: RoundMutatorUploadTask.OnBlockMutatorListener {
        private fun dismissDialog(dialog: Dialog, i: Int) {
            dialog.dismiss()
        }
        override fun onBlockMutatorResult(mutator: RoundMutator, errorEntry: ErrorEntry2?, resultEntry: ResultEntry2?) {
            // The push message is removed on every result, before the error or result is checked,
            // so an error with any other code only clears the message.
            HomeActivity.removePushMessage(pushMessage)

            // Accepting a round that was already declined shows only an alert; nothing is opened.
            if (errorEntry?.errorCode == ErrorCode.ROUND_ALREADY_DECLINED) {
                DialogUtil.showAlertWithListener(activity, ResourceIds4.roundAlreadyDeclined) {
                    dialog, i -> dismissDialog(dialog, i)
                }
            } else if (resultEntry != null) {
                // On success, auto-share to feed is turned off, the acceptance (true) is tracked
                // for the returned players, and the round is opened by the local id carried in the
                // server result.
                RoundManager.setAutoShareToFeedEnabled(false)
                StatisticsUtil.trackRoundPlayerResponse(resultEntry.playerIds, true)
                RoundUtil.openRound(
                        activity,
                        resultEntry.localRoundId)
            }
        }

        // On failure the push message is removed only if UploadManager reports the mutator upload
        // task as blocked; otherwise it stays listed.
        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            if (UploadManager.isBlocked(RoundMutatorUploadTask::class.java)) {
                HomeActivity.removePushMessage(pushMessage)
            }
        }

        // The elvis to Unit keeps these expression bodies typed as Unit when there is no
        // presenter.
        override fun onBlockSent() = progressIndicator?.show() ?: Unit
        override fun onBlockFinished() = progressIndicator?.dismiss() ?: Unit
    })

    // Runs right after activation is queued, without waiting for its result. When the message
    // names a club that ClubManager has not cached, the club is fetched; a response with no club
    // unfollows it, otherwise the club is saved.
    if (pushMessage.clubId != null && ClubManager.getClubBrief(pushMessage.clubId) == null) {
        ApiManager.sendRequest(
                GetClub2RequestData(pushMessage.clubId),
                object : ActivityApiCallback() {
                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        val responseData = response.apiResponseData as GetClub2ResponseData
                        if (responseData.club == null) {
                            ClubManager.unfollowClub(pushMessage.clubId)
                        } else {
                            ClubManager.saveClub(responseData.club)
                        }
                    }
                })
    }
}

fun handleRoundDecline(pushMessage: PushMessage, activity: BaseActivity?) {
    if (!activity.isAlive) {
        return
    }

    if (!AppUtil.isNetworkConnected()) {
        ToastUtil.showStyledToastResource(ResourceIds4.noNetwork)
        return
    }

    // Reached only after the isAlive check passed; the not-null assertion throws if activity is
    // still null.
    val progressIndicator = activity!!.mainPresenter
    RoundManager.declineRound(pushMessage.localRoundId, object: RoundMutatorUploadTask.OnBlockMutatorListener {
        private fun dismissDialog(dialog: Dialog, i: Int) {
            dialog.dismiss()
        }

        override fun onBlockMutatorResult(mutator: RoundMutator, errorEntry: ErrorEntry2?, resultEntry: ResultEntry2?) {
            HomeActivity.removePushMessage(pushMessage)

            // Declining a round that was already activated shows only an alert.
            if (errorEntry?.errorCode == ErrorCode.ROUND_ALREADY_ACTIVATED) {
                DialogUtil.showAlertWithListener(activity, ResourceIds4.roundAlreadyActivated) {
                    dialog, i -> dismissDialog(dialog, i)
                }
            } else if (resultEntry != null) {
                // On success, the playing round is cleared if it is the declined one, and the
                // decline (false) is tracked. A ScoringActivity in front that scores this round is
                // then finished.
                if (pushMessage.localRoundId.isLocalRoundActive) {
                    RoundManager.clearPlayingRound()
                }
                StatisticsUtil.trackRoundPlayerResponse(resultEntry.playerIds, false)
                val currentActivity = ActivityTracker.getCurrentActivity()
                if (currentActivity is ScoringActivity && RoundUtil.isScoringRound(pushMessage.getLocalRoundId())) {
                    currentActivity.finish()
                }
            }
        }

        // Same blocked-task rule as in handleRoundAccept.
        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            if (UploadManager.isBlocked(RoundMutatorUploadTask::class.java)) {
                HomeActivity.removePushMessage(pushMessage)
            }
        }

        override fun onBlockSent() = progressIndicator?.show() ?: Unit
        override fun onBlockFinished() = progressIndicator?.dismiss() ?: Unit
    })
}

/**
 * Sends the user's stored hideShotsToActivity flag to this round as a setting mutator stamped with
 * AppUtil.getApiTimeB(). The callback gets this round id on either a mutator result or a round
 * failure; the sent and finished callbacks do nothing, so no progress is shown.
 */
fun LocalRoundId.updateHideShots(callback: (LocalRoundId) -> Unit) {
    val hideShotsMutator = UpdateRoundSettingMutator.ofHideShots(
            AppUtil.getApiTimeB(),
            UserManager.getBooleanUserData("hideShotsToActivity")
    )
    RoundManager.updateRoundSetting(this, hideShotsMutator, object: RoundMutatorUploadTask.OnBlockMutatorListener {
        override fun onBlockSent() {}

        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            callback(this@updateHideShots)
        }

        override fun onBlockMutatorResult(mutator: RoundMutator, errorEntry: ErrorEntry2?, resultEntry: ResultEntry2?) {
            callback(this@updateHideShots)
        }

        override fun onBlockFinished() {}
    })
}

/** Entry points for callers that name the handler; each hands over to the functions above. */
object PushRoundHandler {

    @JvmStatic
    fun handleRoundAccept(pushMessage: PushMessage, activity: BaseActivity) = com.raldalin.i8birdies.home.handleRoundAccept(pushMessage, activity)

    @JvmStatic
    fun handleRoundDecline(pushMessage: PushMessage, activity: BaseActivity?) = com.raldalin.i8birdies.home.handleRoundDecline(pushMessage, activity)

    @JvmStatic
    fun updateHideShots(localRoundId: LocalRoundId, callback: (LocalRoundId) -> Unit) = localRoundId.updateHideShots(callback)
}
