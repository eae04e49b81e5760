/*
 * Shows a scramble round's players split into two team cards, lets the user add, move and remove
 * players, and uploads the new split when Continue is pressed. The companion opens the screen, at
 * most once per round when called through showScrambleGroupOnce, and passes the ScoringContext as
 * an intent extra. init copies the round's team groups into two mutable id lists. Avatar menus and
 * the add-player result edit those lists in place, and refreshTeamViews then redraws both cards.
 * Nothing is sent until Continue builds a team-setting mutator from the lists; RoundUploadListener
 * applies that mutator to the local round and closes the screen.
 */
package com.raldalin.i8birdies.scoring.scramble

import android.content.Intent
import android.os.Bundle
import app.ui.binding.AvatarRowBinding
import app.ui.binding.HeaderRowBinding
import app.ui.binding.ImageRowBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.golf.localization.getString2
import app.view.getList
import app.view.putList
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.withTextColor as buildColoredText
import com.raldalin.i8birdies.util.AppUtil.getPlayer as findLocalPlayer
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener as setDelayedClickListener
import app.round.ScoringCardHelper
import app.util.ThreadUtils
import app.view.dpToPxInt as dpToPixels
import app.view.isVisible
import app.dialog3.isVisible
import activityresult.getTeamPlayerGroups
import activityresult.isScrambleWithSetting
import pushes.buildTeamLabel
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setSize
import app.view.setVisible as setVisibleView
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.round.summary.RoundEventHandler
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorder
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import java.io.Serializable

class ScrambleRoundGroupActivity : OverlayTrackingActivity() {
    private val layoutBinding by lazy { ImageRowBinding.inflate(layoutInflater) }
    private val scoringContext by lazy { getSerializableExtra2<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT") }
    private val team1PlayerIds by lazy { Lists.newArrayList<PlayerId>() }
    private val team2PlayerIds by lazy { Lists.newArrayList<PlayerId>() }

    companion object {
        /**
         * Handed to AddPlayerNewActivity along with the live team lists; isTeam1 tells it which
         * card's add slot was tapped.
         */
        data class ScrambleRoundExtraData(
            val round: Round,
            val team1PlayerIds: List<PlayerId>,
            val team2PlayerIds: List<PlayerId>,
            val isTeam1: Boolean
        ) : Serializable

        /**
         * Opens the screen only for an unfinished, non-shared scramble round whose local id has
         * not been recorded yet. The id is recorded and persisted before the delayed launch, so a
         * second call for the same round does nothing even if that launch never runs.
         */
        fun showScrambleGroupOnce(activity: BaseActivity, scoringContext: ScoringContext, statisticsContext: String? = null) {
            if (scoringContext.isSharedMode || scoringContext.round.isFinished) {
                return
            }
            if (scoringContext.round.isScrambleWithSetting && scoringContext.round.localId !in shownRoundIds) {
                shownRoundIds.add(scoringContext.round.localId)
                SharedPreferencesManager.put(scrambleRoundGroupShownIdsSpMeta, shownRoundIds)
                // The launch waits 500 ms and then uses the activity passed in here.
                ThreadUtils.postDelayed({
                    launch(activity, scoringContext, statisticsContext)
                }, 500)
            }
        }

        fun start(activity: BaseActivity, scoringContext: ScoringContext, statisticsContext: String? = null) =
            launch(activity, scoringContext, statisticsContext)

        /**
         * Does nothing unless the round isScrambleWithSetting. The two extra keys are the same
         * strings the activity reads back in scoringContext and in the add-player click handler.
         */
        fun launch(activity: BaseActivity, scoringContext: ScoringContext, statisticsContext: String? = null) {
            if (scoringContext.round.isScrambleWithSetting) {
                activity.startActivityWithAnimation(
                    Intent(activity, ScrambleRoundGroupActivity::class.java).apply {
                        putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
                        putExtra("EVENT_BUNDLE_STATISTICS_CONTEXT", statisticsContext)
                    },
                    1
                )
            }
        }

        private val scrambleRoundGroupShownIdsSpMeta = SharedPreferencesManager.SpMeta.ofList("userManager.user", "scrambleRoundGroup.hasShownLocalRoundIds", LocalRoundId::class.java)
        /**
         * Loaded once per process from preferences, with null treated as empty.
         * showScrambleGroupOnce appends to this copy and writes the whole list back.
         */
        private val shownRoundIds by lazy { SharedPreferencesManager.get<List<LocalRoundId>>(scrambleRoundGroupShownIdsSpMeta).orEmpty().toMutableList() }
        /**
         * Sentinel id appended to a team's avatar list to draw the add-player slot;
         * populateTeamLayout finds it by equality.
         */
        private val placeholderUserId by lazy { UserId("addPlayerPlaceHolder") }

        private val defaultAvatarSize = 70.dpToPixels
        /**
         * Zero means not yet measured. These sizes are set from the first measured team layout and
         * then reused by later instances in the process, because they live in the companion.
         */
        private var avatarSizeFourPerRow: Int = 0
        private var avatarSizeFivePerRow: Int = 0
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        skipWrap = false
        setContentView(layoutBinding.root)
        init()

        // When the round changes elsewhere and its team setting or player list differs, the new
        // round is written into scoringContext. init then rebuilds the lists from it, which drops
        // any edits not yet sent.
        RoundEventHandler(this, scoringContext.round.localId) {
            if (scoringContext.round.scrambleSetting.teams != it.scrambleSetting.teams ||
                scoringContext.round.playerIds != it.playerIds) {
                ScoringCardHelper.setRoundData(scoringContext, it, scoringContext.sharerId, scoringContext.tournament)
                init()
            }
        }
    }

    /**
     * Asks the server for each round player with no local record, stores the returned name cards
     * and local players, then runs callback. Callback also runs on an error response or when
     * nothing is missing, so the teams are drawn even when the request fails.
     */
    private fun fetchMissingPlayers(callback: () -> Unit) {
        val uninitedPlayerIds = scoringContext.round.playerIds
            .filter { it != null && findLocalPlayer(it) == null }
        if (uninitedPlayerIds.isNotEmpty()) {
            GetPlayersRequestData.ofPlayerIds(uninitedPlayerIds).sendApiRequestData(
                mainPresenter,
                lifecycle = lifecycle,
                onResponseError = { callback() },
                onResponseSuccess = { response: GetPlayersResponseData ->
                    refreshMainPresenter()
                    PlayerManager.instance.updatePlayers(response.nameCards)
                    PlayerManager.instance.updatePlayers(response.localPlayers)
                    callback()
                }
            )
        } else {
            callback()
        }
    }

    private fun init() {
        // getTeamPlayerGroups splits the round's players by the scramble setting. Group 0 fills
        // team 1 and group 1 fills team 2; a missing group leaves that team empty.
        val teamPlayerIdsFromSettings = scoringContext.round.scrambleSetting.getTeamPlayerGroups(scoringContext.round.playerIds)
        // The lists are cleared and refilled rather than replaced, because their references are
        // held by the menu closures and handed to the add-player screen.
        team1PlayerIds.clear()
        team1PlayerIds.addAll(teamPlayerIdsFromSettings.getOrNull(0).orEmpty())
        team2PlayerIds.clear()
        team2PlayerIds.addAll(teamPlayerIdsFromSettings.getOrNull(1).orEmpty())
        layoutBinding.close.setDelayedClickListener { finish() }
        layoutBinding.team1Layout.root.applyBorder(backgroundColorRes = ColorRes.teamCardBackground)
        layoutBinding.team2Layout.root.applyBorder(backgroundColorRes = ColorRes.teamCardBackground)
        // Continue is hidden for finished rounds, so the mutator is sent only for rounds still in
        // play.
        layoutBinding.continueTv.setVisibleView(!scoringContext.round.isFinished)
        layoutBinding.continueTv.setDelayedClickListener {
            val allPlayerIds = team1PlayerIds + team2PlayerIds
            // Team 1 ids come first, and each flag is 0 for a team 1 player and 1 otherwise. So
            // team1 [A, B] and team2 [C] give ids [A, B, C] and flags [0, 0, 1].
            val isTeam1s = allPlayerIds.map { if (it !in team1PlayerIds) 1 else 0 }
            val localPlayers = allPlayerIds.map { findLocalPlayer(it) }.filterIsInstance<LocalPlayer>()
            // Only local players created by this user are sent, and null is sent in place of an
            // empty list.
            val scoredOnMobileDeviceLocalPlayers = localPlayers.filter { ScheduledRoundHelper.isCreatedByMe(it) }
            val request = UpdateRounds2RequestData.UpdateScrambleTeamSettingMutator(
                    AppUtil.getApiTimeB(),
                    allPlayerIds,
                    isTeam1s,
                    scoredOnMobileDeviceLocalPlayers.takeIf { it.isNotEmpty() }
            )
            // Queues the mutator for upload; the listener receives its result.
            RoundManager.instance.uploadMutator(scoringContext.round.localId, request, RoundUploadListener(this))
        }
        // Drawing waits until PlayerManager has been updated with any fetched players.
        fetchMissingPlayers{ refreshTeamViews() }
    }

    /**
     * Draws both team cards. On the first call in a process it defers to onLayoutMeasured, which
     * computes the avatar sizes and calls back here.
     */
    private fun refreshTeamViews() {
        val n1 = layoutBinding
        if (avatarSizeFourPerRow <= 0) {
            // Avatar sizes depend on the measured width of the team layout
            n1.team1Layout.teamPlayerLayout.post { onLayoutMeasured(n1) }
            return
        }

        val isRoundFinished: Boolean = scoringContext.round.isFinished
        // An add slot goes on both cards while the two teams together hold four or fewer players
        // and the round is unfinished. With five players, no slot appears.
        val isAddPlayer = (team1PlayerIds + team2PlayerIds).let { it.size <= 4 && !isRoundFinished }
        // vsTv visibility follows this condition: either team has five or more players, or the
        // round is finished with an empty team.
        layoutBinding.vsTv.setGoneOrShow(team1PlayerIds.size >= 5 || team2PlayerIds.size >= 5 ||
                isRoundFinished && (team1PlayerIds.isEmpty() || team2PlayerIds.isEmpty()))

        val team1Avatars = team1PlayerIds.toMutableList()
        if (isAddPlayer) {
            team1Avatars.add(placeholderUserId)
        }
        val team2Avatars = team2PlayerIds.toMutableList()
        if (isAddPlayer) {
            team2Avatars.add(placeholderUserId)
        }

        // The size depends on the longer avatar list, add slot included. Teams [A, B, C] and [D]
        // both get slots, giving lists of 4 and 2, so the four-per-row size is used. Three or
        // fewer use the 70 dp default.
        val maxSize = maxOf(team1Avatars.size, team2Avatars.size)
        val avatarSize = when {
            maxSize <= 3 -> defaultAvatarSize
            maxSize >= 5 -> avatarSizeFivePerRow
            else -> avatarSizeFourPerRow
        }

        layoutBinding.team1Layout.bindTeamLayout(isAddPlayer, avatarSize, team1Avatars)
        layoutBinding.team2Layout.bindTeamLayout(isAddPlayer, avatarSize, team2Avatars)
    }

    private fun onLayoutMeasured(n1: ImageRowBinding) {
        fun computeAvatarSize(columns: Int): Int {
            // Takes the width minus a 16 dp gap before, between and after the columns and splits
            // it evenly. With 16 dp at 48 px and a 1032 px layout, four columns give (1032 - 240)
            // / 4 = 198 px. Five columns give (1032 - 288) / 5 = 148 px after integer division.
            return (n1.team1Layout.teamPlayerLayout.measuredWidth - (columns + 1) * 16.dpToPixels) / columns
        }

        avatarSizeFourPerRow = computeAvatarSize(4)
        avatarSizeFivePerRow = computeAvatarSize(5)
        // Redraws with the new sizes; refreshTeamViews defers again while the four-per-row size is
        // zero or less.
        refreshTeamViews()
    }

    private fun HeaderRowBinding.bindTeamLayout(isAddPlayer: Boolean, avatarSize: Int, playerIds: MutableList<PlayerId>) {
        // A card is hidden only when it has no players and no add slot, for example an empty team
        // in a finished round.
        isVisible = playerIds.isNotEmpty() || isAddPlayer
        if (!isVisible) {
            return
        }
        populateTeamLayout(this, playerIds, avatarSize)
    }

    private fun populateTeamLayout(teamLayout: HeaderRowBinding, playerIds: MutableList<PlayerId>, avatarSize: Int) {
        // shownTeamIds is the team this layout shows and otherTeamIds is the other team. The add,
        // switch and remove actions below edit these lists in place and then redraw.
        val shownTeamIds = if (teamLayout === layoutBinding.team1Layout) team1PlayerIds else team2PlayerIds
        val otherTeamIds = if (teamLayout === layoutBinding.team1Layout) team2PlayerIds else team1PlayerIds
        // Index 0 or 1 selects the team label text.
        val index = if (teamLayout === layoutBinding.team1Layout) 0 else 1
        teamLayout.titleView.text = buildTeamLabel(index, 8)
        // Child views are added or updated to match playerIds. Each row inflates an
        // AvatarRowBinding without attaching it, and the second lambda binds one id to its row.
        teamLayout.teamPlayerLayout.addOrUpdateChildViewsWithBing(playerIds, { _ -> AvatarRowBinding.inflate(inflaterFromBinding(teamLayout), teamLayout.root, false) }, { playerId, _ ->
            val placeholder = playerId == placeholderUserId
            if (placeholder) {
                nameView.text = getString2(ResourceIds.addPlayer).buildColoredText(ColorRes.addPlayerText)
            } else {
                nameView.text = RoundUtil.extractDisplayName(playerId)
            }
            val avatarView = this.avatarView
            avatarView.setSize(avatarSize, avatarSize)
            // The add slot uses a fixed drawable, with no subscription info and no arc shadow.
            if (placeholder) {
                avatarView.setImageResource(DrawableIds.addPlayerAvatar)
                avatarView.imageView.setSubscriptionInfo(null)
                avatarView.setArcShadowVisible(false)
            } else {
                avatarView.setAvatar(playerId)
            }
            avatarView.setDelayedClickListener {
                if (placeholder) {
                    // The add screen gets the live lists and the tapped card. Returned players
                    // already on either team are dropped, so nobody is added twice, and the rest
                    // join this card's team.
                    AddPlayerNewActivity.startForScrambleRound(
                            this@ScrambleRoundGroupActivity,
                            ScrambleRoundExtraData(scoringContext.round, team1PlayerIds, team2PlayerIds, isTeam1 = teamLayout === layoutBinding.team1Layout),
                            getSerializableExtra2<String?>("EVENT_BUNDLE_STATISTICS_CONTEXT")
                    ) {
                        val entities = it.map { it.id }.filter { it !in shownTeamIds && it !in otherTeamIds }
                        shownTeamIds.addAll(entities)
                        refreshTeamViews()
                    }
                } else {
                    // In a finished round, a player for whom isPlayerSubscribed is false opens the
                    // profile at once and skips the menu.
                    if (playerId.isPlayerSubscribed().not() && scoringContext.round.isFinished) {
                        PlayerProfileActivity.startProfileActivity(this@ScrambleRoundGroupActivity, playerId)
                        return@setDelayedClickListener
                    }
                    // View profile and remove are offered only when isPlayerSubscribed is false;
                    // switch team is added in every case. Each item edits the shared lists in
                    // place and redraws, and nothing is uploaded until Continue.
                    BottomMenuDialog.Builder(this@ScrambleRoundGroupActivity).apply {
                        if (!playerId.isPlayerSubscribed()) {
                            addItemRes(ResourceIds.viewProfile) { PlayerProfileActivity.startProfileActivity(this@ScrambleRoundGroupActivity, playerId) }
                        }
                        addItemRes(ResourceIds.switchTeam) {
                            // Moves the player to the end of the other team's list.
                            shownTeamIds.remove(playerId)
                            otherTeamIds.add(playerId)
                            refreshTeamViews()
                        }
                        if (!playerId.isPlayerSubscribed()) {
                            addIconItemRes(ResourceIds.removePlayer) {
                                shownTeamIds.remove(playerId)
                                refreshTeamViews()
                            }
                        }
                        if (hasItems()) {
                            show4()
                        }
                    }
                }
            }
        })
    }

    /**
     * Receives the upload outcome of the Continue mutator for the activity it holds.
     */
    private class RoundUploadListener(val activity: ScrambleRoundGroupActivity) : RoundMutatorUploadTask.OnBlockMutatorListener {
        override fun onBlockSent() {}

        override fun onBlockMutatorResult(mutator: UpdateRounds2RequestData.RoundMutator, errorEntry: UpdateRounds2ResponseData.ErrorEntry2?, resultEntry: UpdateRounds2ResponseData.ResultEntry2?) {
            // The mutator is applied to the local round as the current user, then the screen
            // closes; errorEntry and resultEntry are not read here.
            mutator.apply(UserManager.userId, activity.scoringContext.round)
            activity.finish()
        }

        override fun onBlockFinished() {
            // After all blocks finish, the main presenter is started again.
            activity.startMainPresenter()
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            // A failed round refreshes the presenter and shows the round-update-failed message.
            activity.refreshMainPresenter()
            ToastUtil.showToastText(AppUtil.getString(ResourceIds.roundUpdateFailed))
        }
    }
}
