/*
 * Scoring panel for the current player's team. It shows the team name, a summary footer, the small
 * stroke text with its giving-stroke indicator and pen icon, and a wrapping grid of every player
 * in the round. Each player entry has an avatar, a name, a handicap and a guest tip. When the
 * round is not enterprise-owned, the grid ends with an "add player" entry. refreshContent fills
 * the fixed parts directly and posts populatePlayers to the tags layout, which rebuilds the grid
 * from scratch each time. When a tournament is present, the handicap shown is a tournament
 * handicap computed from the raw round handicap and tee ratings.
 */
package com.raldalin.i8birdies.scoring.panel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.ui.binding.RelativeAvatarBinding
import app.ui.binding.TagsBinding
import app.util2.StringUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.scoring.bindSmallStrokeText
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.isNonEnterpriseOwned
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.setGivingStrokeIndicator
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.updatePenIcon
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpannableTextUtil

/**
 * Panel view that binds a ScoringContext through refreshContent, and whose title opens the
 * scorecard.
 */
internal class TeamPlayersView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScoringPanelView(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Clears tagsLayout first, so repeated refreshes do not stack duplicate entries. A single
         * LayoutParams object with a flex basis from calculateFlexRatio is shared by every avatar
         * entry.
         */
        private fun populatePlayers(teamPlayersView: TeamPlayersView, context: ScoringContext) {
            teamPlayersView.binding.apply {
                tagsLayout.removeAllViews()
                val params = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setFlexBasisPercent(StatsLayoutHelper.calculateFlexRatio(tagsLayout, 0.5f, 1))
                }
                // The extra last iteration adds the "add player" entry
                for (i in 0..context.round.playerCount) {
                    // Indices 0 until playerCount are real players, and index playerCount is the
                    // extra slot.
                    if (i != context.round.playerCount) {
                        val playerId = context.round.getPlayerId(i)
                        RelativeAvatarBinding.inflate(inflaterOf(teamPlayersView)).let { avatarBinding ->
                            avatarBinding.scoreView.setTextColor(if (playerId == null) Color.RED else AppUtil.colorPrimary)
                            avatarBinding.scoreView.text = RoundUtil.getPlayerDisplayName(playerId)
                            avatarBinding.imAvatar.setAvatar(playerId)
                            teamPlayersView.bindAvatar(avatarBinding.imAvatar, i)
                            // A null handicap text, which getHandicapText returns outside
                            // tournaments or for unusable raw values, is formatted through
                            // formatOrNA.
                            avatarBinding.nameView.text = teamPlayersView.context.getString(ResourceIds4.handicapFormat, AppUtil.formatOrNA(teamPlayersView.getHandicapText(context, i)))
                            avatarBinding.guestPlayerTipView.setVisible(teamPlayersView.shouldShowGuestTip(i))
                            tagsLayout.addView(avatarBinding.root, params)
                        }
                    } else {
                        // The "add player" entry is added only for rounds that are not
                        // enterprise-owned; otherwise the grid holds players alone.
                        if (context.isNonEnterpriseOwned()) {
                            tagsLayout.addView(
                                TextView(teamPlayersView.context).also {
                                    // The text starts with SpannableTextUtil's delimiter ahead of
                                    // the label, and withDrawable builds the displayed text from
                                    // it together with the add-player icon resource.
                                    val text = "${SpannableTextUtil.getDelimiter()} ${it.context.getString(ResourceIds4.addPlayer)}"
                                    it.text = SpannableTextUtil.withDrawable(
                                        it.context,
                                        text,
                                        ResourceIds.addPlayerIcon
                                    )
                                    it.setTextSizeSp(11)
                                    it.gravity = Gravity.CENTER
                                    it.setTextColorRes(ColorRes.addPlayerText)
                                    // Opens the add-player screen for this round, identified by
                                    // its local id.
                                    it.setOnClickListener {
                                        AddPlayerNewActivity.start(
                                            teamPlayersView.activity,
                                            context.round.localId
                                        )
                                    }
                                    // Fixed 28dp height with wrapping width; these plain ViewGroup
                                    // params replace the shared flex params used by the avatars.
                                    it.layoutParams = ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        AppUtil.dpToPx(28f)
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }

        /**
         * Any gender other than FEMALE, including null, is looked up as MALE. The tournament's
         * slope rating for this tournament round is used when PlayUtil accepts it as valid;
         * otherwise the round's per-player teeSlopeRatings entry is used.
         */
        private fun getTeeSlopeRating(
            playerWithGender: Player, context: ScoringContext, playerIndex: Int
        ): Double {
            val gender = if (playerWithGender.gender == Gender.FEMALE) Gender.FEMALE else Gender.MALE
            val rating = context.tournament.getTeeSlopeRating(
                gender, context.round.tournamentRoundIndex
            )
            return if (PlayUtil.isValidSlopeRating(rating)) rating
            else context.round.teeSlopeRatings[playerIndex].toDouble()
        }

        /**
         * Launches the scorecard for the given context, and the clicked view is passed along
         * without being read.
         */
        private fun openScorecard(teamPlayersView: TeamPlayersView, context: ScoringContext, view: View) {
            ScorecardActivity.launchWithOptions(teamPlayersView.activity, context)
        }
    }

    /**
     * Returns null unless there is a tournament, the player resolves through AppUtil.getPlayer,
     * and the raw handicap is neither null, empty nor "N/A". Otherwise it returns, as text, the
     * tournament handicap that PlayUtil computes from the player's handicap data, the raw value,
     * the slope rating, and the player's tee course rating and par.
     */
    private fun getHandicapText(context: ScoringContext, playerIndex: Int): String? {
        val rawValue = context.round.handicaps[playerIndex]
        val playerWithGender =
            AppUtil.getPlayer(context.round.getPlayerId(playerIndex))
        return if (context.tournament != null && playerWithGender != null && !Strings.isNullOrEmpty(
                rawValue
            ) && !StringUtils.equalsNullSafe(
                rawValue,
                "N/A"
            )
        ) {
            val rating =
                getTeeSlopeRating(playerWithGender, context, playerIndex)
            PlayUtil.getTournamentHandicapValue(
                context.tournament,
                RoundUtil.getPlayerHandicapData(context.round, playerWithGender),
                rawValue,
                rating,
                context.round.getTeeCourseRating(playerIndex),
                context.round.getCoursePar(playerIndex)
            ).toString()
        } else {
            null
        }
    }

    /**
     * Inflated into this view as soon as the view is constructed, and the title text and icon are
     * set once here rather than on each refresh.
     */
    private val binding = TagsBinding.inflate(inflaterOf(this), this, true).also {
        setTitleWithIcon(it.titleTv, ResourceIds4.teamPlayersTitle, ResourceIds.teamPlayersIcon)
    }

    override fun refreshContent(scoringContext: ScoringContext, holeIndex: Int, isInitialized: Boolean) {
        val playerIndex = scoringContext.getCurrentPlayerIndex()
        // Re-set on every refresh, so a click always uses the latest scoringContext.
        binding.titleTv.setOnClickListener {
            openScorecard(this@TeamPlayersView, scoringContext, it)
        }
        val tournamentTeam = scoringContext.tournamentTeam
        // A context without a tournament team shows the default team name resource.
        binding.secondText.text = if (tournamentTeam == null) {
            this.context.resources.getString(ResourceIds4.teamDefaultName)
        } else {
            tournamentTeam.name
        }

        binding.footerText.text = RoundUtil.getPlayerSummaryText(scoringContext, playerIndex)

        binding.run {
            scoreTv.bindSmallStrokeText(scoringContext, holeIndex, playerIndex)
            scoreTv.setGivingStrokeIndicator(scoringContext, holeIndex, playerIndex)

            scoringContext.updatePenIcon(holeIndex, playerIndex, strokePenIm)
        }

        // Posted to tagsLayout, so the grid rebuild runs in a later UI-thread message rather than
        // inline. This gives calculateFlexRatio the layout as it stands then, and the rebuild
        // reads the scoringContext captured now.
        binding.tagsLayout.post {
            populatePlayers(this@TeamPlayersView, scoringContext)
        }
    }

}
