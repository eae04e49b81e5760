/*
 * Shares a round as an invitation and joins recommended rounds. Sharing renders a club and course
 * header to a cached PNG on the calling thread, uploads it on the IO executor, then builds a share
 * link; every outcome is posted back to the main thread, where the loading view is dismissed and
 * onSuccess or onFailed runs. Joining sends a get-recommended-round request through RequestMerger.
 * A null reason code with round info either goes straight to the accept request or opens
 * RecommendedRoundDialog; other reason codes map to alerts or to opening the summary or scoring
 * screen. The object at the end forwards to the extension functions with static entry points.
 */
package com.raldalin.i8birdies.scoring

import android.graphics.Bitmap
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.isAlive
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo.CanNotJoinReasonCode
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundRequestData
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundResponseData
import com.selvoza.golf.common.bean.request.play.GetRecommendedPlayingRoundRequestData
import com.selvoza.golf.common.bean.request.play.GetRecommendedPlayingRoundResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.home.PushRoundHandler
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.league.ui.LeagueActions
import app.resources.ResourceIds
import feed.util.Base64ImageWriter as ShareUtil
import app.util.AppUtils
import app.util.ThreadUtils
import app.util2.Clock
import app.tournament.ui.TournamentHeaderView

/**
 * The dialog is shown only while the activity is alive. The round being replaced is passed along
 * with a null callback, so this path reports no join result to the caller.
 */
fun BaseActivity.showReplaceRoundDialog(roundInfo: PlayingRoundInfo, replacingLocalRoundId: LocalRoundId) {
    if (isAlive()) {
        RecommendedRoundDialog(this, roundInfo, replacingLocalRoundId, null).show()
    }
}

/**
 * The result arrives through callbacks, not a return value. With onlyUrl, onSuccess gets the bare
 * link. Otherwise it gets the formatted invitation message, which has also been copied to the
 * clipboard. Each exit path dismisses the loading view, and each failure also runs onFailed. The
 * lookups, view rendering and file save run on the caller's thread, and only the upload is moved
 * to the IO executor.
 */
fun OverlayTrackingActivity.createAndShareRoundInvitation(
    localRoundId: LocalRoundId,
    onSuccess: ((String) -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    campaign: AppsFlyerUtil.Campain = AppsFlyerUtil.Campain.ROUND_INVITATION,
    feature: AppsFlyerUtil.Feature = AppsFlyerUtil.Feature.SHARE_ROUND_INVITATION_LINK,
    channel: AppsFlyerUtil.Channel = AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX,
    onlyUrl: Boolean = false
) {
    val trackingActivity = this
    // Show progress while the invitation image and link are prepared
    ThreadUtils.runOnMainThread {
        trackingActivity.mainPresenter.showLoading()
    }

    // Sharing needs the local round and a cached club brief. If either is missing, the loading is
    // dismissed and onFailed runs.
    val localRound = RoundUtil.getRound(localRoundId)
    if (localRound == null || FeedManager.instance.getClubBrief(localRound.clubId) == null) {
        ThreadUtils.runOnMainThread {
            trackingActivity.mainPresenter.dismiss()
            onFailed?.invoke()
        }
        return
    }
    // The header is built with the application context rather than this activity, then bound to
    // the round's club and course before capture, so the image shows the round's own course.
    val clubCourseView = TournamentHeaderView(AppUtil.CONTEXT).apply {
        bindClubCourse(localRound.clubId, localRound.courseId)
    }
    val bitmap: Bitmap = BitmapUtil.captureView(clubCourseView)
    // The Clock.now() prefix gives each call its own file name, so calls at different times do not
    // write over each other's image.
    val cachePath: String = CameraVideoUtils.getCacheFilePath("${Clock.now()}_round_invitation.png")
    // The file is written before the upload task is queued, so the background task always finds it
    // at cachePath.
    BitmapUtil.saveBitmapCompressed(bitmap, cachePath)

    AppUtils.ioExecutor.execute {
        // A null media id means the upload gave nothing back, which leads to the failure branch
        // below. A non-null id is turned into the medium-size image URL that the link will carry.
        val id = LeagueActions.instance.uploadLocalMedia(cachePath, MediaType.IMG, "None")
        val imgPath: String? =
            if (id != null) MediaUtil.getMediumImageUrl(id) else null
        if (imgPath != null) {
            // The success lambda uses only the generated url and ignores its other two arguments.
            // Both it and the error callback post their work to the main thread, because the link
            // builder may call back off it.
            val sharePath = AppsFlyerUtil.ShareLinkBuilder(
                trackingActivity,
                { url, _, _ ->

                    ThreadUtils.runOnMainThread {
                        trackingActivity.mainPresenter.dismiss()
                        if (onlyUrl) {
                            // hand back the bare link
                            onSuccess?.invoke(url)
                        } else {
                            ToastUtil.showToastResource(
                                ResourceIds.invitationLinkCopied
                            )
                            // The url is inserted into the invitation message resource. This
                            // message, not the bare url, is what gets copied and passed to
                            // onSuccess.
                            val inviteMessage = AppUtil.getFormattedString(
                                ResourceIds.roundInvitationMessage,
                                url
                            )
                            AppUtil.copyToClipboard(inviteMessage)
                            onSuccess?.invoke(inviteMessage!!)
                        }
                    }
                })
                .setOnErrorCallback {

                    ThreadUtils.runOnMainThread {
                        trackingActivity.mainPresenter.dismiss()
                        ToastUtil.showToastResource(ResourceIds.requestFailed)
                        onFailed?.invoke()
                    }
                }.setCampaign(campaign)
                .setFeature(feature)
                .setDeeplinkPath(localRoundId.buildRoundInvitationLink())
                .setChannel(channel)
                .setCustomBaseId(localRoundId)
                .setShareImageUrl(imgPath)
            // Nothing is requested until generateLink runs. Every builder setting must be applied
            // before this call.
            sharePath
                .setShareTitle(AppUtil.getString(ResourceIds.roundInvitationShareTitle)).generateLink()
        } else {
            // This branch runs when the upload failed. It ends the same way as the link error
            // callback: dismiss, failure toast, then onFailed.
            ThreadUtils.runOnMainThread{

            trackingActivity.mainPresenter.dismiss()
            ToastUtil.showToastResource(ResourceIds.requestFailed)
            onFailed?.invoke()
            }
        }
    }
}

/**
 * No callback is passed, so the outcome shows only through dialogs and screen changes. A
 * recommended round is accepted without a confirmation dialog.
 */
fun BaseActivity.joinRecommendedRound(localRoundId: LocalRoundId?, shareUserId: UserId?) {
    joinRecommendedRoundRequest(localRoundId, shareUserId)
}

/**
 * The bare invitation link of the round (for a QR code, say) to [onSuccess]; the progress shows
 * while the link is made, whatever [showLoading] says.
 */
fun OverlayTrackingActivity.createAndShareRoundInvitationWithDefaults(
    localRoundId: LocalRoundId,
    onSuccess: ((String) -> Unit)?,
    showLoading: Boolean = true
) = createAndShareRoundInvitation(localRoundId, onSuccess, onlyUrl = true)

/**
 * The invitation message, already on the clipboard, is handed to the system share sheet under the
 * invitation title. Only the campaign differs from the defaults.
 */
fun OverlayTrackingActivity.shareRoundInvitation(localRoundId: LocalRoundId, campaign: AppsFlyerUtil.Campain) {
    createAndShareRoundInvitation(localRoundId, { ShareUtil.shareText(this, it, null, AppUtil.getString(ResourceIds.shareInvitationTitle)) }, campaign = campaign)
}

/**
 * The request sends the optional round id and the last known location. When the reply has no
 * reason code and has round info, the round is accepted at once through
 * acceptRecommendedRoundRequest, which is where callback(false) comes from. callback(true) comes
 * from request errors and from reason codes not listed below. The alert-only branches never call
 * the callback.
 */
fun BaseActivity.joinRecommendedRoundRequest(localRoundId: LocalRoundId? = null, shareUserId: UserId? = null, callback: ((Boolean) -> Unit)? = null) {
    val activity = this
    val getRecommendedRoundRequestData = GetRecommendedPlayingRoundRequestData()
    getRecommendedRoundRequestData.localRoundId = localRoundId
    getRecommendedRoundRequestData.geoPoint = LocationService.getLastGeoPoint()
    val request = CommonApiRequestUtil.createRequest(getRecommendedRoundRequestData)
    RequestMerger.instance.submit(request, object : ActivityApiCallback(activity.mainPresenter) {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val getRecommendedRoundResponseData = response.apiResponseData as GetRecommendedPlayingRoundResponseData
            val reasonCode = getRecommendedRoundResponseData.reasonCode
            // Both checks are needed. For example, a null reason code with null round info fails
            // this test, reaches the when below with a null code, and ends in the else branch as
            // callback(true).
            if (reasonCode == null && getRecommendedRoundResponseData.roundInfo != null) {
                val roundInfo = getRecommendedRoundResponseData.roundInfo
                acceptRecommendedRoundRequest(activity, roundInfo, callback)

            } else {
                when (reasonCode) {
                    CanNotJoinReasonCode.NOT_SUPPORTED_ROUND -> {
                        // The summary opens for the round's sharer, or for the current user when
                        // no sharer is given.
                        SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                    }

                    CanNotJoinReasonCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT -> {
                        // Pressing the alert's button opens the round summary and then closes the
                        // dialog. The round-finished case below behaves the same way.
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundPlayerCountExceeded)) { dialog, which ->
                            SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                            dialog.dismiss()
                        }
                    }

                    CanNotJoinReasonCode.ROUND_ALREADY_FINISHED -> {
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundAlreadyFinished)) { dialog, which ->
                            SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                            dialog.dismiss()
                        }
                    }

                    CanNotJoinReasonCode.ROUND_NOT_EXIST -> {
                        // A missing round shows only an alert: no navigation and no callback. The
                        // canceled and tournament-setting cases do the same.
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.roundNotExist))

                    }

                    CanNotJoinReasonCode.ROUND_ALREADY_CANCELED -> {
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.roundAlreadyCanceled))

                    }

                    CanNotJoinReasonCode.NOT_ALLOWED_FOR_TOURNAMENT_SETTING -> {
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.notAllowedForTournamentSetting))
                    }

                    CanNotJoinReasonCode.ALREADY_JOINED -> {
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundAlreadyJoined)) { dialog, which ->
                            val joinedRoundId = localRoundId ?: getRecommendedRoundResponseData.roundInfo?.localRoundId
                            if (joinedRoundId != null) ScoringActivity.launch(activity, joinedRoundId)
                            dialog.dismiss()
                        }
                    }

                    else -> {
                        // This also catches a null reason code that came with no round info, as
                        // traced at the success check.
                        callback?.invoke(true)
                    }
                }
            }
        }

        override fun onError(request: ApiRequest, exception: AbsException) {
            // The base handler runs first with the activity's presenter, and then the caller is
            // told with true.
            super.onError(request, exception)
            callback?.invoke(true)
        }

    })
}

/**
 * This sends the same request and handles reasons the same way as joinRecommendedRoundRequest. The
 * one difference is that a joinable round is not accepted here: it is shown in
 * RecommendedRoundDialog, which receives the callback and has no round to replace.
 */
fun BaseActivity.joinRecommendedRoundWithConfirm(localRoundId: LocalRoundId? = null, shareUserId: UserId? = null, callback: ((Boolean) -> Unit)? = null) {
    val activity = this
    val getRecommendedRoundRequestData = GetRecommendedPlayingRoundRequestData()
    getRecommendedRoundRequestData.localRoundId = localRoundId
    getRecommendedRoundRequestData.geoPoint = LocationService.getLastGeoPoint()
    val request = CommonApiRequestUtil.createRequest(getRecommendedRoundRequestData)
    RequestMerger.instance.submit(request, object : ActivityApiCallback(activity.mainPresenter) {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val getRecommendedRoundResponseData = response.apiResponseData as GetRecommendedPlayingRoundResponseData
            val reasonCode = getRecommendedRoundResponseData.reasonCode
            if (reasonCode == null && getRecommendedRoundResponseData.roundInfo != null) {
                // If the activity is no longer alive, the joinable round is dropped without a
                // dialog and without calling the callback.
                if (activity.isAlive()) RecommendedRoundDialog(activity, getRecommendedRoundResponseData.roundInfo, null, callback).show()
            } else {
                when (reasonCode) {
                    CanNotJoinReasonCode.NOT_SUPPORTED_ROUND -> {
                        SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                    }

                    CanNotJoinReasonCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT -> {
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundPlayerCountExceeded)) { dialog, which ->
                            SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                            dialog.dismiss()
                        }
                    }

                    CanNotJoinReasonCode.ROUND_ALREADY_FINISHED -> {
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundAlreadyFinished)) { dialog, which ->
                            SummaryActivity.startForRound(activity, localRoundId, shareUserId ?: UserManager.instance.userId)
                            dialog.dismiss()
                        }
                    }

                    CanNotJoinReasonCode.ROUND_NOT_EXIST -> {
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.roundNotExist))

                    }

                    CanNotJoinReasonCode.ROUND_ALREADY_CANCELED -> {
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.roundAlreadyCanceled))

                    }

                    CanNotJoinReasonCode.NOT_ALLOWED_FOR_TOURNAMENT_SETTING -> {
                        DialogUtil.showAlertText(activity, AppUtil.getString(ResourceIds.notAllowedForTournamentSetting))
                    }

                    CanNotJoinReasonCode.ALREADY_JOINED -> {
                        DialogUtil.showAlertWithListenerText(activity, AppUtil.getString(ResourceIds.roundAlreadyJoined)) { dialog, which ->
                            val joinedRoundId = localRoundId ?: getRecommendedRoundResponseData.roundInfo?.localRoundId
                            if (joinedRoundId != null) ScoringActivity.launch(activity, joinedRoundId)
                            dialog.dismiss()
                        }
                    }
                    else -> {
                        callback?.invoke(true)
                    }
                }
            }
        }

        override fun onError(request: ApiRequest, exception: AbsException) {
            super.onError(request, exception)
            callback?.invoke(true)
        }

    })
}

/**
 * The link's query holds localRoundId and authorId, where authorId is the signed-in user's id.
 * When userId is null, Kotlin's template writes the text null there.
 */
fun LocalRoundId.buildRoundInvitationLink() = "i8birdies://roundInvitationLink?localRoundId=${this.id}&authorId=${UserManager.instance.userId?.id}"

/**
 * The author is the given sharer, or the current user when shareId is null.
 */
fun LocalRoundId.buildRoundSummaryLink(shareId: UserId?) = "i8birdies://viewRoundSummary?localRoundId=${this.id}&authorId=${shareId?.id ?: UserManager.instance.userId?.id}"

/**
 * This is the second step after a recommended round is found. On a clean accept the callback gets
 * false first, then the round becomes the playing round, and scoring opens once PushRoundHandler
 * finishes. On error, the base handling is followed by a failure toast, and the callback is not
 * called.
 */
private fun acceptRecommendedRoundRequest(activity: BaseActivity, roundInfo: PlayingRoundInfo, callback: ((Boolean) -> Unit)?) {
    val request =
        CommonApiRequestUtil.createRequest(AcceptRecommendedRoundRequestData(roundInfo.localRoundId, false))
    RequestMerger.instance.submit(request, object : ActivityApiCallback(activity.mainPresenter) {
        override fun onError(request: ApiRequest, exception: AbsException) {
            super.onError(request, exception)
            ToastUtil.showToastResource(ResourceIds.requestFailed)

        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val getRecommendedRoundResponseData =
                response.apiResponseData as AcceptRecommendedRoundResponseData
            val reasonCode = getRecommendedRoundResponseData.reasonCode
            if (reasonCode == null) {
                callback?.invoke(false)
                // The playing round is set before scoring opens. The launch waits for
                // updateHideShots, which passes in the round id to open.
                RoundManager.instance.setPlayingRoundId(roundInfo.localRoundId)
                PushRoundHandler.updateHideShots(roundInfo.localRoundId) {
                    ScoringActivity.launch(
                        activity,
                        it
                    )
                }
            } else {
                // At this step, refusals only show alerts. None of them opens the summary as the
                // first request's handlers do, and none calls the callback.
                when (reasonCode) {
                    PlayingRoundInfo.CanNotJoinReasonCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT -> {
                        DialogUtil.showAlertText(
                            activity,
                            AppUtil.getString(ResourceIds.roundPlayerCountExceeded)
                        )

                    }

                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_ALREADY_FINISHED -> {
                        DialogUtil.showAlertText(
                            activity,
                            AppUtil.getString(ResourceIds.roundAlreadyFinished)
                        )

                    }

                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_ALREADY_CANCELED -> {
                        DialogUtil.showAlertText(
                            activity,
                            AppUtil.getString(ResourceIds.roundAlreadyCanceled)
                        )

                    }

                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_NOT_EXIST -> {
                        DialogUtil.showAlertText(
                            activity,
                            AppUtil.getString(ResourceIds.roundNotExist)
                        )

                    }

                    PlayingRoundInfo.CanNotJoinReasonCode.NOT_ALLOWED_FOR_TOURNAMENT_SETTING -> {
                        DialogUtil.showAlertText(
                            activity,
                            AppUtil.getString(ResourceIds.notAllowedForTournamentSetting)
                        )

                    }

                    // A round the user already joined opens scoring at once, with no dialog, and
                    // is reported like a clean accept with false.
                    PlayingRoundInfo.CanNotJoinReasonCode.ALREADY_JOINED -> {
                        ScoringActivity.launch(activity, roundInfo.localRoundId)
                        callback?.invoke(false)
                    }
                    else -> {}
                }
            }
        }

    })

}

/** The round invitation actions above, for callers that name them through the helper. */
object RoundInvitationHelper {

    /**
     * The forwarders are static so Java can call them on the helper. Kotlin defaults apply only to
     * Kotlin callers, so Java passes every argument.
     */
    @JvmStatic
    fun joinRecommendedRound(activity: BaseActivity, localRoundId: LocalRoundId?, shareUserId: UserId?) =
        activity.joinRecommendedRound(localRoundId, shareUserId)

    /**
     * Same flow as the extension function: a joinable round is confirmed through
     * RecommendedRoundDialog, and the callback reaches that dialog.
     */
    @JvmStatic
    fun joinRecommendedRoundWithConfirm(
        activity: BaseActivity,
        localRoundId: LocalRoundId? = null,
        shareUserId: UserId? = null,
        callback: ((Boolean) -> Unit)? = null
    ) = activity.joinRecommendedRoundWithConfirm(localRoundId, shareUserId, callback)

    /**
     * The dialog still appears only while the activity is alive.
     */
    @JvmStatic
    fun showReplaceRoundDialog(activity: BaseActivity, roundInfo: PlayingRoundInfo, replacingLocalRoundId: LocalRoundId) =
        activity.showReplaceRoundDialog(roundInfo, replacingLocalRoundId)
}
