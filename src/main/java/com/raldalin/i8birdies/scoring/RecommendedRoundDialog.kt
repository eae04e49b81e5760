/*
 * Invites the user to join a recommended round in a bottom sheet that cannot be cancelled, showing
 * the owner's avatar, name and handicap. Join sends an accept request with notNow false and leaves
 * the dialog open until AcceptRoundCallback gets a reply. Not now closes the dialog at once,
 * reports true to the callback and sends the same request with notNow true without waiting for the
 * result. The companion's CURRENT_DIALOG keeps at most one instance registered: the constructor
 * closes the previous one, and dismiss clears the slot only if it still points at this instance.
 */
package com.raldalin.i8birdies.scoring

import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.dismissSafely
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundRequestData
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.applySpansToText
import app.resources.createLightTypefaceStyle
import app.view.setDebouncedClickListener
import app.resources.setupBottomSheet
import app.ui.binding.ScoreAvatarBinding
import com.raldalin.i8birdies.R.style as ThemeIds

class RecommendedRoundDialog(
    val activity: BaseActivity,
    val roundInfo: PlayingRoundInfo,
    private val replacingLocalRoundId: LocalRoundId?,
    val callback: ((Boolean) -> Unit)?
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * This is inflated lazily from the dialog's context, the first time init reads it.
     */
    private val binding: ScoreAvatarBinding by lazy {
        ScoreAvatarBinding.inflate(LayoutInflater.from(context))
    }

    init {
        // Any earlier invitation is closed before this one takes its place in CURRENT_DIALOG.
        dismissSafely(CURRENT_DIALOG)

        setContentView(binding.root)
        setupBottomSheet(binding.root)
        populateViews()

        // can only dismiss by pressing join or not now buttons
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        CURRENT_DIALOG = this
    }

    private fun populateViews() {
        val description = activity.getString(ResourceIds.recommendedRoundMessage, roundInfo.clubName)
        // Only the club name inside the message gets the light typeface span.
        binding.subtitleText.text = description.applySpansToText(roundInfo.clubName, createLightTypefaceStyle())

        val nameCard = roundInfo.ownerNameCard
        binding.avatar.setSubscriptionInfo(nameCard)
        // With no photo, FEMALE gets the female default avatar and any other gender value gets the
        // general default.
        if (nameCard.photoId == null) {
            binding.avatar.setImageResource(if (nameCard.gender === Gender.FEMALE) ResourceIds4.defaultAvatarFemale else ResourceIds4.defaultAvatar)
        } else {
            binding.avatar.loadImage(null, MediaUtil.getThumbnailUrl(nameCard.photoId), false, false)
        }
        binding.scoreText.text = nameCard.name
        binding.nameText.text = activity.getString(ResourceIds.handicapFormat, AppUtil.normalizeNumberText(nameCard.preferredHandicap))

        // statistics source; an already playing round takes precedence over a starting one
        val source = when {
            replacingLocalRoundId != null -> "already_playing_round"
            callback != null -> "starting_round"
            else -> "no_round_starting_or_playing"
        }
        // A null following list counts as not following.
        val isFollowing = PlayerManager.instance.followingIds?.contains(nameCard.id) ?: false
        // The source and following flag are computed once here and captured by both listeners.
        binding.joinTv.setDebouncedClickListener { onJoinClicked(source, isFollowing) }
        binding.notNowTv.setDebouncedClickListener { onNotNowClicked(source, isFollowing) }
    }

    private fun buildAcceptRequest(notNow: Boolean): AcceptRecommendedRoundRequestData {
        // The replaced round's id goes into the request only when one was given; otherwise the
        // two-argument form is used.
        return if (replacingLocalRoundId == null) {
            AcceptRecommendedRoundRequestData(roundInfo.localRoundId, notNow)
        } else {
            AcceptRecommendedRoundRequestData(roundInfo.localRoundId, notNow, replacingLocalRoundId)
        }
    }

    private fun onJoinClicked(source: String, isFollowingClubOwner: Boolean) {
        // The tournament flag is true when the round has a tournamentId; the third argument is
        // true for join.
        StatisticsUtil.trackRoundInvitationAction(source, roundInfo.tournamentId != null, true, isFollowingClubOwner)
        // The dialog is not dismissed here; AcceptRoundCallback.onSuccess does that once the
        // server replies.
        RequestMerger.instance.submit(
            CommonApiRequestUtil.createRequest(buildAcceptRequest(false)),
            AcceptRoundCallback(this, activity.mainPresenter)
        )
    }

    private fun onNotNowClicked(source: String, isFollowingClubOwner: Boolean) {
        // The order is dismiss, callback(true), tracking, then the request, so the caller goes on
        // without waiting for the decline to finish.
        dismissSafely(this)
        callback?.invoke(true)
        StatisticsUtil.trackRoundInvitationAction(source, roundInfo.tournamentId != null, false, isFollowingClubOwner)
        RequestMerger.instance.submit(
            CommonApiRequestUtil.createRequest(buildAcceptRequest(true)),
            DeclineRoundCallback()
        )
    }

    /**
     * This holds the dialog so it can reach the activity, roundInfo and callback after the
     * response arrives.
     */
    private class AcceptRoundCallback(private val dialog: RecommendedRoundDialog, progressIndicator: DialogProgressIndicator) : ActivityApiCallback(progressIndicator) {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            dismissSafely(dialog)

            val data = response.apiResponseData as AcceptRecommendedRoundResponseData
            // A null reason code means the join succeeded: the caller gets false, the round is
            // stored as the playing round, and scoring opens.
            if (data.reasonCode == null) {
                dialog.callback?.invoke(false)
                RoundManager.instance.setPlayingRoundId(dialog.roundInfo.localRoundId)
                ScoringActivity.launch(dialog.activity, dialog.roundInfo.localRoundId)
            } else {
                when (data.reasonCode) {
                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_NOT_EXIST -> DialogUtil.showAlertText(
                        dialog.activity, AppUtil.getString(ResourceIds.roundNotExist)
                    )
                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_ALREADY_FINISHED -> DialogUtil.showAlertText(
                        dialog.activity, AppUtil.getString(ResourceIds.roundAlreadyFinished)
                    )
                    PlayingRoundInfo.CanNotJoinReasonCode.ROUND_ALREADY_CANCELED -> DialogUtil.showAlertText(
                        dialog.activity, AppUtil.getString(ResourceIds.roundAlreadyCanceled)
                    )
                    PlayingRoundInfo.CanNotJoinReasonCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT -> DialogUtil.showAlertText(
                        dialog.activity, AppUtil.getString(ResourceIds.roundPlayerLimitExceeded)
                    )
                    // ALREADY_JOINED opens scoring and reports false, but does not call
                    // setPlayingRoundId, unlike the success path.
                    PlayingRoundInfo.CanNotJoinReasonCode.ALREADY_JOINED -> {
                        ScoringActivity.launch(dialog.activity, dialog.roundInfo.localRoundId)
                        dialog.callback?.invoke(false)
                    }
                    PlayingRoundInfo.CanNotJoinReasonCode.NOT_ALLOWED_FOR_TOURNAMENT_SETTING -> DialogUtil.showAlertText(
                        dialog.activity, AppUtil.getString(ResourceIds.notAllowedForTournament)
                    )
                    else -> {}
                }
            }
        }

        /**
         * This method does not dismiss the dialog, so after the base handling and the toast the
         * user can press join again.
         */
        override fun onError(request: ApiRequest, exception: AbsException) {
            super.onError(request, exception)
            ToastUtil.showToastResource(ResourceIds.joinRoundFailed)
        }
    }

    /**
     * It is built with no progress indicator, and the decline response is ignored.
     */
    private class DeclineRoundCallback : ActivityApiCallback() {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
        }
    }

    // disable back press
    override fun onBackPressed() {}

    /**
     * The identity check stops an older dialog from clearing a newer instance that has already
     * registered itself.
     */
    override fun dismiss() {
        super.dismiss()
        if (CURRENT_DIALOG === this) {
            CURRENT_DIALOG = null
        }
    }

    private companion object {
        /**
         * This static slot is shared by all instances and holds a reference to the shown dialog
         * until it is dismissed.
         */
        private var CURRENT_DIALOG: RecommendedRoundDialog? = null
    }
}
