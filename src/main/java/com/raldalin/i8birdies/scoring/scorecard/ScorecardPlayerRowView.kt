/*
 * Renders one row of the scorecard's player column and wires up its taps. bind first resets every
 * optional view and listener, then fills the row in one of three ways. A team round shows the team
 * name and a member list. The sentinel index shows an add-player slot. Any other index shows the
 * player's avatar, course handicap, team divider and score column titles, plus either a tee name
 * or a handicap-only menu depending on the tab. For a normal player, an avatar tap goes to
 * showPlayerMenu, which either opens the profile directly or offers a menu built from the round's
 * permissions.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import activityresult.isRoundPlayerHidden
import avatar.AvatarLoader
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.scoring.canEditScore
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as onSingleClick
import app.view.setTextColorRes
import app.resources.withDrawableAmpersand
import app.ui.binding.AvatarMemberBinding
import app.dialog2.PlayerListDialog
import com.raldalin.i8birdies.R.color as ColorRes
import app.round.ScoringCardHelper
import views.isViewVisible as isVisible

class ScorecardPlayerRowView(context: Context) : LinearLayout(context), ViewHelperProvider {

    /**
     * The layout is inflated straight into this LinearLayout, so its views become this row's
     * children.
     */
    private val binding = AvatarMemberBinding.inflate(inflaterOf(), this, true).apply {
        tvSetCourseHandicap.applyTypefaceStyle()
    }

    /**
     * The host is looked up and cast only on first access, which happens inside click handlers, so
     * it is never read during construction.
     */
    private val activityHolder = lazy { iViewHelper.getActivity() as OverlayTrackingActivity }

    override fun getView(): ScorecardPlayerRowView
        = this

    private val activity get() = activityHolder.value

    /**
     * Shared, finished or unmanageable rounds get no menu, only the profile, and only when the
     * slot has a player id.
     */
    private fun showPlayerMenu(scoringContext: ScoringContext, playerIndex: Int) {
        val playerId = scoringContext.round.getPlayerId(playerIndex)
        if (scoringContext.isSharedMode || scoringContext.round.isFinished || !RoundUtil.canManagePlayers(scoringContext.round)) {
            if (playerId != null) {
                PlayerProfileActivity.start(activity, playerId)
            }
        } else {
            val isDSK = RoundUtil.isDsk(scoringContext.round)
            val isScoringPlayer = RoundUtil.getScorerIndex(scoringContext) == playerIndex

            // Menu entries are collected in display order; the dialog's `which` index maps
            // straight back into this list. For example, in a DSK round a non-scorer with an id
            // and an editable score gets view, edit player, edit handicap, remove and add.
            val items = Lists.newArrayList<Int>()
            if (playerId != null) {
                items.add(ResourceIds4.view_profile)
            }
            // Editing a player requires an id and is allowed for anyone in a DSK round, or only
            // for the scorer otherwise.
            if (playerId != null && (isDSK || isScoringPlayer)) {
                items.add(ResourceIds4.edit_player)
            }
            if (scoringContext.canEditScore(playerIndex)) {
                items.add(ResourceIds4.edit_handicap)
            }
            // Add player is offered even for a slot without an id, but remove needs one.
            if (isDSK && !isScoringPlayer) {
                if (playerId != null) {
                    items.add(ResourceIds4.remove_player)
                }
                items.add(ResourceIds4.add_player)
            }
            // When no condition matched, no dialog is shown and the tap does nothing.
            if (items.sizeOrZero() > 0) {
                DialogUtil.showItemsDialog(activity, items.toList()) { dialog, which ->
                    dialog.dismiss()
                    val item = items[which]
                    when {
                        item == ResourceIds4.view_profile -> {
                            if (playerId != null) {
                                PlayerProfileActivity.start(activity, playerId)
                            }
                        }
                        item == ResourceIds4.edit_player -> {
                            ScoringCardHelper.openPlayerEditor(scoringContext, activity, playerIndex)
                        }
                        item == ResourceIds4.edit_handicap -> {
                            ScoringCardHelper.openHandicapEditor(scoringContext, activity, playerIndex)
                        }
                        item == ResourceIds4.remove_player -> {
                            ScoringCardHelper.removePlayer(scoringContext, activity, playerIndex, "scorecard")
                        }
                        item == ResourceIds4.add_player -> {
                            ScoringCardHelper.openAddPlayer(scoringContext, activity, playerIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every view and listener this method may turn on is switched off first, so state from a
     * previous bind of the same row cannot remain.
     */
    fun bind(scoringContext: ScoringContext, playerIndex: Int, bettingGame: BettingGame?, tab: ScorecardTab): Unit = with(binding) {
        teeNameLayout.setVisible(false)
        tvCourseHandicap.setVisible(false)
        tvSetCourseHandicap.setVisible(false)
        netTitleTv.setVisible(false)
        grossTitleTv.setVisible(false)
        membersTv.setVisible(false)
        avatarImage.setOnClickListener(null)
        contentLayout.setOnClickListener(null)

        if (RoundUtil.isTeamRound(scoringContext.round)) {
            val tournamentTeam = scoringContext.tournamentTeam
            thirdDetailText.text = tournamentTeam?.getName() ?: context.getString(ResourceIds4.default_team_name)
            avatarImage.setImageResource(ResourceIds.team_avatar)
            avatarImage.setArcShadowVisible(false)
            membersTv.setVisible(true)
            // Tapping the members label reuses the avatar's listener, so both open the same member
            // list.
            membersTv.onSingleClick { avatarImage.performClick() }
            avatarImage.onSingleClick {
                PlayerListDialog(context, scoringContext.round.playerIds)
                        .setTitle(context.getString(ResourceIds4.team_members))
                        .build()
                        .show()
            }
        } else if (playerIndex == ScorecardConstants.getSentinelValue()) {
            // Empty slot used to add a new player to the round
            avatarImage.setPlayer(null as Player?)
            avatarImage.setFallbackTextWithFlags(ResourceIds.add_player_avatar, null, false, true)
            thirdDetailText.setText(ResourceIds4.add_player_hint)
            thirdDetailText.setTextColorRes(ColorRes.accent)
            contentLayout.onSingleClick {
                AddPlayerNewActivity.start(activity, scoringContext.round.localId)
            }
            // The avatar forwards to the content layout's listener, so either tap starts adding a
            // player.
            avatarImage.onSingleClick { contentLayout.callOnClick() }
        } else {
            val playerId = scoringContext.round.playerIds.getOrNull(playerIndex)
            // A hidden player gets neither a name nor a menu; the avatar click is cleared.
            if (scoringContext.round.isRoundPlayerHidden(playerIndex, playerId)) {
                avatarImage.bindPlayer(null, false)
                thirdDetailText.text = AppUtil.getString(ResourceIds4.hidden_player)
                thirdDetailText.setTextColor(AppUtil.colorPrimary)
                avatarImage.setOnClickListener(null)
            } else {
                AvatarLoader.bind(avatarImage, thirdDetailText, playerId)
                val handicap = RoundUtil.getCourseHandicap(scoringContext.round, scoringContext.tournament, playerIndex)
                val canEditHandicap = scoringContext.canEditScore(playerIndex)
                // The set-handicap prompt appears only when the handicap is empty and editable;
                // otherwise the handicap label is shown instead, so exactly one of the two is
                // visible.
                tvSetCourseHandicap.setVisible(canEditHandicap && TextUtils.isEmpty(handicap))
                if (tvSetCourseHandicap.isVisible()) {
                    tvSetCourseHandicap.onSingleClick {
                        ScoringCardHelper.openHandicapEditor(scoringContext, activity, playerIndex)
                    }
                }
                tvCourseHandicap.setVisible(!tvSetCourseHandicap.isVisible())
                if (tvCourseHandicap.isVisible()) {
                    // A missing handicap that cannot be edited falls back to the no-handicap text.
                    val handicapText = if (TextUtils.isEmpty(handicap)) {
                        context.getString(ResourceIds4.no_handicap)
                    } else {
                        AppUtil.normalizeNumberText(handicap)
                    }
                    // Only the whole part of the handicap is shown
                    val hd = if (handicapText.contains(".")) {
                        handicapText.substring(0, handicapText.indexOf("."))
                    } else {
                        handicapText
                    }
                    tvCourseHandicap.text = context.getString(ResourceIds4.course_handicap_format, hd).let {
                        // Only editable rows get the trailing " &", which is passed with the edit
                        // icon resource to withDrawableAmpersand.
                        it + if (canEditHandicap) " &" else ""
                    }.withDrawableAmpersand(ResourceIds.edit_icon)

                    // The listener is always attached, but it does nothing for non-editable rows.
                    tvCourseHandicap.onSingleClick {
                        if (canEditHandicap) {
                            ScoringCardHelper.openHandicapEditor(scoringContext, activity, playerIndex)
                        }
                    }
                }

                avatarImage.onSingleClick { showPlayerMenu(scoringContext, playerIndex) }
            }

            // A negative index means no team. Team 0 is drawn in primary and any other team in
            // accent.
            val teamIndex = ScoringCardHelper.getTeamIndex(bettingGame, playerIndex)
            if (teamIndex >= 0) {
                divider.setBackgroundResource(if (teamIndex == 0) ColorRes.primary else ColorRes.accent)
            }

            divider.setInvisibleOrShow(teamIndex < 0)

            // Column titles are hidden for overall games and on the giving-stroke tab. Without a
            // betting game they read gross/net; with one they read score and the game's type
            // label.
            rightTitlelaLayot.setVisible(!BettingGameHelper.isOverallGame(bettingGame) && tab != ScorecardTab.GivingStroke)
            if (rightTitlelaLayot.isVisible()) {
                grossTitleTv.setVisible(true)
                grossTitleTv.setText(if (bettingGame == null) ResourceIds4.gross else ResourceIds4.score)
                netTitleTv.setVisible(true)
                netTitleTv.text = if (bettingGame == null) context.getString(ResourceIds4.net) else BettingGameHelper.getGameTypeLabel(bettingGame)
            }

            if (tab == ScorecardTab.SCORES) {
                val teeName = scoringContext.round.teeNames.getOrNull(playerIndex)
                val teeGender = scoringContext.round.teeGenders.getOrNull(playerIndex)
                // The reference tee is the one at the index returned by getScoringRules; a missing
                // index yields null for both name and gender.
                val defaultTeeName = scoringContext.round.teeNames.getOrNull(StatsLayoutHelper.getScoringRules(scoringContext))
                val defaultTeeGender = scoringContext.round.teeGenders.getOrNull(StatsLayoutHelper.getScoringRules(scoringContext))
                // The tee is shown only when it differs from the reference in name or gender. For
                // example, Blue/male against a Blue/female reference shows "Blue Tees".
                teeNameLayout.setVisible(teeName?.isNotEmpty() == true && (teeName != defaultTeeName || teeGender != defaultTeeGender))
                if (teeNameLayout.isVisible()) {
                    firstDetailText.text = teeName + " " + teeNameLayout.context.getString(ResourceIds4.tees)
                }
            } else if (tab == ScorecardTab.GivingStroke) {
                // On this tab the menu listener set above is replaced, so the avatar offers only
                // handicap editing.
                avatarImage.onSingleClick {
                    val tournament = scoringContext.tournament
                    // The dialog opens only for a slot with a player id, and only when there is no
                    // tournament or its handicaps are not locked.
                    if (scoringContext.round.getPlayerId(playerIndex) != null &&
                            (tournament == null || !RoundUtil.isHandicapLocked(tournament))) {
                        DialogUtil.showItemsDialog(activity, Lists.newArrayList(
                                ResourceIds4.edit_handicap
                        ).toList()) { dialog, which ->
                            dialog.dismiss()
                            ScoringCardHelper.openHandicapEditor(scoringContext, activity, playerIndex)
                        }
                    }
                }
            }
        }
    }

}
