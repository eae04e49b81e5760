/*
 * Shows a scramble round as two side-by-side team panels, with the viewing player's team placed in
 * the first panel. bindRound splits the round's players into teams and calls bindTeam once per
 * panel. bindTeam colours each panel, sizes it by team size through teamWeight, fills its label,
 * score and stroke texts, and builds one avatar row per player through createPlayerItem and
 * bindPlayerItem. The versus label is shown only after both panels are bound, and only if both
 * ended up visible. bindScoringContext feeds a scoring context into the same path.
 */
package com.raldalin.i8birdies.scoring.scramble

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import activityresult.getTeamPlayerGroups
import activityresult.isRoundBriefPlayerHidden
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setOnClick
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.createSpaceDrawable
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGradientBackground
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.toRoundBrief
import com.raldalin.i8birdies.scoring.widget.round.RoundCardCallback
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.AvatarTextBinding
import app.ui.binding.RoundedCardBinding
import app.ui.binding.TwinPanelBinding
import app.dialog3.toPixels
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getString
import kotlin.math.abs
import com.selvoza.framework.extension.resolveString as getString

/**
 * Round card view of Scramble format
 */
class ScrambleRoundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttr), ViewHelperProvider, RoundCardCallback {

    /**
     * Inflated once and attached to this view; both team panels and the versus label live inside
     * it.
     */
    private val binding = TwinPanelBinding.inflate(inflaterOf(), this, true)

    override fun bindRound(userId: UserId?, round: RoundBrief?, cleanMode: Boolean) {
        val scrambleSetting = round?.scrambleSetting
        // Falls back to the signed-in user's id when none is passed; this id decides which team
        // goes in the first panel and who is moved to the top of that team.
        val playerId = userId ?: UserManager.instance.userId!!
        // Rounds without a scramble setting hide the whole card, and the early return leaves the
        // panels as they were last bound.
        setVisible(scrambleSetting != null)
        if (round == null || scrambleSetting == null) {
            return
        }

        val binding = binding
        val teams = scrambleSetting.getTeamPlayerGroups(round.playerIds)
        // The total across all groups drives both the panel weights and the avatar spacing in
        // bindTeam.
        val roundPlayerCount = teams.sumOf { t -> t.size }
        // If the player is not in the first group, including when the player is in no group at
        // all, index 1 is taken and the first panel shows the second group.
        val playerTeamIndex = if (teams.getOrNull(0)?.contains(playerId) == true) 0 else 1

        // The real team index is passed, not the panel position, so colours and team names follow
        // the team wherever it is placed.
        bindTeam(
            binding.team1Layout, teams, roundPlayerCount, round, scrambleSetting,
            this, playerId, playerTeamIndex,
        )
        bindTeam(
            binding.team2Layout, teams, roundPlayerCount, round, scrambleSetting,
            this, playerId, 1 - playerTeamIndex
        )

        // This must run after both bindTeam calls, since each call sets its panel's visibility.
        binding.vsTv.setVisible(
            binding.team1Layout.root.visibility == View.VISIBLE &&
                binding.team2Layout.root.visibility == View.VISIBLE
        )
    }

    override fun getView(): ScrambleRoundCardView {
        return this
    }

    /**
     * Binds as the sharer when the context has one, otherwise as the signed-in user.
     */
    fun bindScoringContext(scoringContext: ScoringContext) {
        bindRound(
            scoringContext.sharerId ?: UserManager.instance.userId,
            scoringContext.round?.toRoundBrief(),
            false
        )
    }

    private fun bindTeam(
        binding: RoundedCardBinding,
        teams: List<List<PlayerId>>,
        roundPlayerCount: Int,
        round: RoundBrief,
        scrambleSetting: ScrambleSetting,
        cardView: ScrambleRoundCardView,
        playerId: PlayerId,
        teamIndex: Int
    ) {
        // Works on a copy so that reordering does not change the shared teams list.
        val players = (teams.getOrNull(teamIndex) ?: emptyList()).toMutableList()
        // Puts the viewing player first in their own panel; in the other panel this does nothing.
        if (players.contains(playerId)) {
            players.remove(playerId)
            players.add(0, playerId)
        }

        if (players.sizeOrZero() > 0) {
            binding.root.setGradientBackground(
                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                colorRes = intArrayOf(
                    if (teamIndex == 0) R.color.scramble_team_one_top else R.color.scramble_team_two_top,
                    ColorRes.cardBottom
                ),
            )
            // The weight only applies when the panel sits in a ConstraintLayout; assigning
            // layoutParams back makes the view lay out again with the new weight.
            binding.root.layoutParams.let {
                if (it !is ConstraintLayout.LayoutParams) {
                    return@let
                }

                it.horizontalWeight = teamWeight(
                    teamPlayerCount = players.size,
                    roundPlayerCount = roundPlayerCount
                )
                binding.root.layoutParams = it
            }

            val playerIndex = teamIndex == 0
            val totalStrokes = round.getScrambleTeamStrokes(teamIndex)
            // A team leads only when there is more than one team, both teams have strokes recorded
            // and the other team's score is higher, so the lower score leads; e.g. scores 5
            // against 7 mark the team with 5.
            val isLeadingTeam = scrambleSetting.teamCount > 1 && totalStrokes > 0 && round.let {
                it.getScrambleTeamStrokes(1 - teamIndex) > 0 && it.getScrambleTeamScore(
                    1 - teamIndex
                ) > it.getScrambleTeamScore(teamIndex)
            }
            // The winner prefix appears only on completed rounds; the team name comes from
            // teamIndex, so team index 0 reads as team one in whichever panel it lands.
            binding.secondaryText.text = (
                (if (round.roundCompleted && isLeadingTeam) R.string.scramble_winner.getString() + " " else "")
                    + if (playerIndex) R.string.scramble_team_one.getString() else R.string.scramble_team_two.getString()
                )

            binding.footerText.text = formatScoreText(
                round = round,
                playerIndex = scrambleSetting.getFirstTeamPlayerIndex(teamIndex),
                scoreOffset = 20,
            )
            binding.primaryText.setBackgroundResource(
                if (playerIndex) R.color.scramble_team_one_badge else ColorRes.teamTwoBadge
            )
            // A team with no strokes yet shows a dash instead of 0.
            binding.primaryText.text = cardView.getStringFormatted(
                R.string.scramble_team_strokes,
                if (totalStrokes == 0) "-" else totalStrokes.toString()
            )
            // Spacing is dropped when the teams differ by exactly three players; e.g. 4 against 1
            // in a five-player round gives |5 - 4 - 4| = 3 and |5 - 1 - 1| = 3, so both panels get
            // width 0, matching the narrow 110 weight in teamWeight.
            binding.teamPlayersLayout.dividerDrawable = createSpaceDrawable(
                width = if (abs(roundPlayerCount - players.size - players.size) == 3) 0 else toPixels(10)
            )

            // Inside onUpdateView the receiver this is the row's AvatarTextBinding, which
            // bindPlayerItem fills for that player.
            binding.teamPlayersLayout.addOrUpdateChildViewsWithBing(
                list = players,
                onCreateView = { createPlayerItem(binding, it) },
                onUpdateView = { teamPlayerId, index ->
                    bindPlayerItem(round, cardView, this, teamPlayerId, index)
                }
            )
        }
        // This runs for empty teams too, so a team with no players hides its panel and with it the
        // versus label.
        binding.root.setVisible(players.sizeOrZero() > 0)
    }

    /**
     * Keeps the row's original text colours in the name view's tag, so bindPlayerItem can put them
     * back after a hidden-player bind has painted the name in the primary colour.
     */
    private fun createPlayerItem(
        binding: RoundedCardBinding,
        i: Int
    ) = AvatarTextBinding.inflate(binding.inflaterFromBinding(), binding.root, false)
        .also { it.nameText.tag = it.nameText.textColors }


    private fun bindPlayerItem(
        round: RoundBrief,
        cardView: ScrambleRoundCardView,
        viewBinding: AvatarTextBinding,
        playerId: PlayerId,
        index: Int
    ) {
        // Hidden status is looked up by the player's position in the round's full player list, not
        // by position in the team.
        val isHiddenForYou = round.isRoundBriefPlayerHidden(
            playerIndex = round.playerIds.indexOf(playerId),
            playerId = playerId
        )
        if (isHiddenForYou) {
            viewBinding.playerAvatarIm.bindPlayer(null, false)
            viewBinding.nameText.text = AppUtil.getString(R.string.hidden_player)
            viewBinding.nameText.setTextColor(AppUtil.colorPrimary)
        } else {
            viewBinding.nameText.text = RoundUtil.getPlayerName(playerId)
            (viewBinding.nameText.tag as? ColorStateList)?.let { viewBinding.nameText.setTextColor(it) }
            viewBinding.playerAvatarIm.setAvatar(playerId)
        }

        // The listener is set for hidden players too but does nothing for them, so a hidden
        // player's profile cannot be opened from the card.
        viewBinding.root.setOnClick {
            if (!isHiddenForYou) {
                PlayerProfileActivity.startProfileActivity(
                    cardView.iViewHelper.tActivity, playerId
                )
            }
        }
    }

    private companion object {

        // Layout weight of a team's panel, from how the round's players are split between the two teams.
        private fun teamWeight(
            teamPlayerCount: Int,
            roundPlayerCount: Int
        ): Float {
            val otherTeamCount = roundPlayerCount - teamPlayerCount
            val diff = abs(teamPlayerCount - otherTeamCount)

            // Weights come from the size gap between the teams: a gap of 3 uses 188 against 110, a
            // gap of 1 or 2 uses 188 against 130, and any other gap splits evenly. A team that
            // holds every player gets the whole width.
            val (topWeight, bottomWeight) = if (teamPlayerCount > 0 && otherTeamCount > 0) {
                when (diff) {
                    3 -> Pair(188f, 110f)
                    in 1..2 -> Pair(188f, 130f)
                    else -> Pair(1f, 1f)
                }
            } else {
                Pair(1f, 0f)
            }
            // The larger team takes the first weight and the smaller or equal team the second,
            // divided by their sum so the two panels add up to 1; e.g. 3 against 1 gives 188/318 ≈
            // 0.59 and 130/318 ≈ 0.41, and 2 against 2 gives 0.5 each.
            return (if (teamPlayerCount > otherTeamCount) {
                topWeight
            } else {
                bottomWeight
            }) / (topWeight + bottomWeight)
        }

    }

}
