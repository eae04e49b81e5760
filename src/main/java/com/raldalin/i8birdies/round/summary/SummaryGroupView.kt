/*
 * Shows a round's group on the summary screen, either as a list of player rows or, for a scramble
 * round with settings, as a scramble card. bindGroup first decides whether the whole view hides
 * itself, then picks one of the two modes and wires the click handlers for it. In list mode each
 * row tap goes through showPlayerActions, which either opens a bottom menu of operations or opens
 * the player's profile. The private action methods forward to ScoringCardHelper or
 * PlayerProfileActivity and cast the view's context to BaseActivity, so the view must be hosted by
 * such an activity.
 */
package com.raldalin.i8birdies.round.summary

import com.selvoza.golf.common.bean.domain.user.UserId
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import activityresult.isRoundBriefPlayerHidden
import activityresult.isScrambleWithSetting
import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.isUserSubscribed
import app.resources.setOnDebouncedClick
import app.round.ScoringCardHelper
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.hide
import app.view.setRightDrawableWithPadding
import app.view.setRightDrawableDefault
import com.selvoza.framework.inflaterOf
import androidx.core.view.isGone
import com.selvoza.framework.setPadding
import com.selvoza.framework.setPaddings
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.buildRoundBrief
import com.raldalin.i8birdies.scoring.canEditScore
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.isNonEnterpriseOwned
import com.raldalin.i8birdies.scoring.isTrackingDisabled
import com.raldalin.i8birdies.scoring.needsUserAction
import com.raldalin.i8birdies.scoring.scorecard.RoundConfirmHelper
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.user.PlayerId
import app.ui.binding.ProfileGroupBinding
import app.ui.binding.ProfileHeaderBinding5

class SummaryGroupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : RoundedLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the group title, list and scramble card become direct
     * children of this rounded layout.
     */
    private val binding = ProfileGroupBinding.inflate(inflaterOf(), this, true)

    /**
     * These are fixed card styling settings; bindGroup adjusts only the top padding afterwards,
     * depending on the mode.
     */
    init {
        cornerRadius = 12.dpToPx()
        setBackgroundColor(Color.WHITE)
        orientation = LinearLayout.VERTICAL
        setPadding(15.dpToPxInt())
    }

    /**
     * playerIndex is the selected player, who is listed first. With three players and playerIndex
     * 2, the row order is 2, 0, 1.
     */
    fun bindGroup(playerIndex: Int, scoringContext: ScoringContext) {
        val round = scoringContext.round
        val roundBrief = round.buildRoundBrief()
        val playerIndices = roundBrief.playerIds.indices.sortedWith(SelectedFirstComparator(playerIndex))

        // The view hides when the round is not a scramble, has exactly one player, and is either
        // not pending confirmation or has tracking disabled. A lone player therefore stays visible
        // only while the round awaits confirmation and tracking is on.
        val noShow =
            (!round.isScrambleWithSetting() && playerIndices.size == 1 && (!RoundConfirmHelper.isRoundPendingConfirm(round) || scoringContext.isTrackingDisabled))

        isGone = noShow
        // An early return leaves any rows and listeners from an earlier bind as they were, but
        // they are not visible.
        if (isGone) return

        val isScramble = scoringContext.round?.isScrambleWithSetting() == true
        binding.groupList.isGone = isScramble
        binding.scrambleRoundCard.setVisible(isScramble)
        setPaddings(top = (if (isScramble) 0 else 30).toPixels())

        if (isScramble) {
            binding.scrambleRoundCard.bindScoringContext(scoringContext)

            // A null sharerId makes the subscription check true (null != false), so the lock
            // applies when there is no sharer or the sharer is subscribed, and the user must also
            // need to act.
            val shouldLock = (scoringContext.sharerId?.isUserSubscribed != false && scoringContext.needsUserAction)
            if (shouldLock) {
                binding.title.setRightDrawableWithPadding(ResourceIds.ic_lock)
            } else {
                binding.title.setRightDrawableDefault(null)
            }

            // The title tap is always tracked, but it only opens the scramble group screen when
            // the lock is shown. The root click below follows the same rule without tracking.
            binding.title.setOnDebouncedClick { _ ->
                SummaryActivity.trackEvent("my_group")
                if (shouldLock) ScrambleRoundGroupActivity.launch(context as BaseActivity, scoringContext)
            }

            binding.root.setOnDebouncedClick { _ -> if (shouldLock) ScrambleRoundGroupActivity.launch(context as BaseActivity, scoringContext) }

        } else {
            // Clearing the list first stops repeated binds from stacking duplicate rows.
            binding.groupList.removeAllViews()
            playerIndices.forEachIndexed { _, index ->
                val playerId = round.getPlayerId(index)
                val scoreMessage = roundBrief.formatScoreText(index, 14)
                // A hidden player gets an anonymous row. Tapping that row logs the event but opens
                // no actions.
                val shouldBlock = roundBrief.isRoundBriefPlayerHidden(index, playerId)
                bindPlayerRow(
                    binding.groupList, playerId, scoreMessage, isAnonymous = shouldBlock
                ){
                    SummaryActivity.trackEvent("player_avatar")
                    if (!shouldBlock) showPlayerActions(scoringContext, index)
                }
            }

            // The add row appears only when adding players is allowed, the round has fewer than 5
            // players and the round is not enterprise-owned. With 4 players it shows; with 5 it
            // does not.
            if (!RoundUtil.isAddPlayerDisabled(round) && round.playerCount < 5 && scoringContext.isNonEnterpriseOwned) {
                bindPlayerRow(
                    binding.groupList, null, null, isAdd = true
                ) {
                    SummaryActivity.trackEvent("add_player")
                    AddPlayerNewActivity.startWithStatistics(context as BaseActivity, round.localId, "summary")
                }
            }
            // In list mode a title tap opens the scorecard before the event is tracked.
            binding.title.setOnDebouncedClick {
                ScorecardActivity.launchWithOptions(context as BaseActivity, scoringContext)
                SummaryActivity.trackEvent("my_group")
            }
        }

    }

    /**
     * This method builds one row and appends it to groupList. The isAdd row ignores playerId and
     * scoreText, and an anonymous row ignores the player lookup.
     */
    private fun bindPlayerRow(
        groupList: LinearLayout,
        playerId: PlayerId?, scoreText: CharSequence?,
        isAdd: Boolean = false,
        isAnonymous: Boolean = false,
        clickCallback: ()->Unit
    ) {
        val binding = ProfileHeaderBinding5.inflate(inflaterOf(), groupList, false)
        // A weight of 1f with MATCH_PARENT gives every row an equal share of the list's space
        // along its orientation.
        groupList.addView(
            binding.root,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        )
        if (isAdd) {
            binding.avatarImage.setImageResource(ResourceIds.ic_add_player)
            binding.titleText.setText(ResourceIds4.add_player)
            binding.titleText.setTextColor(AppUtil.colorPrimary)
            // The add row hides its content area, so no score line is shown.
            binding.contentLayout.hide()
        } else {
            if (isAnonymous) {
                binding.avatarImage.setPlayer(null, false)
                binding.titleText.setText(AppUtil.getString(ResourceIds4.anonymous_player))
                binding.titleText.setTextColor(AppUtil.colorPrimary)
            } else {
                val player = FeedManager.instance.getPlayer(playerId)

                binding.avatarImage.setPlayer(player, false)
                binding.titleText.setText(player?.name)
                // A row whose playerId is null gets a red title, separating it from rows that
                // resolved a real player.
                binding.titleText.setTextColor(if (playerId == null) Color.RED else AppUtil.colorPrimary)
            }

            // nameText carries the score text, not the player's name, for both normal and
            // anonymous rows.
            binding.nameText.setText(scoreText)
        }

        binding.root.setOnDebouncedClick { clickCallback() }
    }

    // Orders the selected player before all others
    private class SelectedFirstComparator(private val selectedPlayer: Int) : Comparator<Int> {
        /**
         * Booleans order false before true, so the selected index (false) comes first. All other
         * indices compare equal, and the stable sort keeps them in ascending order.
         */
        override fun compare(lhs: Int, rhs: Int) = compareValues(lhs != selectedPlayer, rhs != selectedPlayer)
    }

    /**
     * The menu is built only when the round is not in shared mode, not finished and its players
     * can be managed. In every other case a tap opens the profile directly, if the player has an
     * id.
     */
    private fun showPlayerActions(scoringContext: ScoringContext, playerIndex: Int) {
        val round = scoringContext.round
        val playerId = round.getPlayerId(playerIndex)

        if (!scoringContext.isSharedMode && !round.isFinished && RoundUtil.canManagePlayers(round)) {
            val isEnterpriseOwner = UserId.isEnterpriseUserId(round.ownerId)
            val isUser = RoundUtil.getMyPlayerIndex(scoringContext) == playerIndex
            val itemList = mutableListOf<OperationItem>()

            playerId?.let { id ->
                val openProfile = OperationItem(
                    AppUtil.getString(ResourceIds4.view_profile)
                ) { openPlayerProfile(id, it) }
                itemList.add(openProfile)
            }

            // Editing scores is offered to an enterprise owner for any row with an id, and to
            // anyone for their own row.
            if (playerId != null && (isEnterpriseOwner || isUser)) {
                val editScores = OperationItem(
                    AppUtil.getString(ResourceIds4.edit_scores)
                ) { editPlayerScore(scoringContext, playerIndex, it) }
                itemList.add(editScores)
            }
            // Score details depend only on canEditScore for this index, independent of the owner
            // and self checks.
            if (scoringContext.canEditScore(playerIndex)) {
                val details = OperationItem(
                    AppUtil.getString(ResourceIds4.score_details)
                ) { openPlayerDetails(scoringContext, playerIndex, it) }
                itemList.add(details)
            }
            // Removal and options appear only when an enterprise owner taps another player's row.
            // Removal also needs a player id; options do not.
            if (isEnterpriseOwner && !isUser) {
                playerId?.let {
                    val summary = OperationItem(
                        AppUtil.getString(ResourceIds4.remove_player)
                    ) { openPlayerSummary(scoringContext, playerIndex, it) }
                    itemList.add(summary)
                }
                val options = OperationItem(
                    AppUtil.getString(ResourceIds4.player_options)
                ) { openPlayerOptions(scoringContext, playerIndex, it) }
                itemList.add(options)
            }
            // When no item qualifies, nothing is shown, and the return still skips the direct
            // profile fallback below.
            if (itemList.isNotEmpty()) {
                BottomMenuDialog(context, itemList).show()
            }
            return
        }

        // open player profile
        playerId?.let {
            PlayerProfileActivity.openProfileByIdWithOptions(context as BaseActivity, it)
        }
    }

    private fun editPlayerScore(scoringContext: ScoringContext, index: Int, view: View) {
        ScoringCardHelper.editScore(scoringContext, context as BaseActivity, index)
    }

    private fun openPlayerDetails(scoringContext: ScoringContext, index: Int, view: View) {
        ScoringCardHelper.showDetails(scoringContext, context as BaseActivity, index)
    }

    private fun openPlayerSummary(scoringContext: ScoringContext, index: Int, view: View) {
        // "round_summary" is passed to the helper as the source of the removal.
        ScoringCardHelper.removePlayer(scoringContext, context as BaseActivity, index, "round_summary")
    }

    /**
     * This opens the add-player flow for this index through the helper, like the other forwarding
     * actions.
     */
    private fun openPlayerOptions(scoringContext: ScoringContext, index: Int, view: View) = ScoringCardHelper.openAddPlayer(scoringContext, context as BaseActivity, index)

    private fun openPlayerProfile(playerId: PlayerId, view: View) {
        PlayerProfileActivity.openProfileByIdWithOptions(context as BaseActivity, playerId)
    }
}
