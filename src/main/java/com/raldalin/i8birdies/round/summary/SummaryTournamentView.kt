package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.onClick
import app.ui.binding.PlayerCardBinding3
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Card showing the current player's entry in a tournament leaderboard; it hides itself when there
 * is nothing to show.
 */
class SummaryTournamentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PlayerCardBinding3 =
        PlayerCardBinding3.inflate(inflaterOf(), this)

    init {
        setCornerRadius(12.dpToPx())
        setBackgroundColor(Color.WHITE)
        setPadding(15.dpToPxInt())
    }

    fun bind(
        playerIndex: Int,
        scoringContext: ScoringContext,
        leaderboard2Brief: Leaderboard2Brief?
    ) {
        // The card needs both the brief and the player's own entry; if either is null it is gone.
        val entry = leaderboard2Brief?.myEntry
        if (leaderboard2Brief != null && entry != null) {
            setVisible()
            // Points and their title appear only for leaderboards that carry league points.
            binding.pointsTitle.setVisibleOrGone(leaderboard2Brief.isWithLeague2Points)
            binding.points.setVisibleOrGone(leaderboard2Brief.isWithLeague2Points)
            binding.root.onClick {
                // Taps do nothing when the scoring context has no tournament.
                val tourn = scoringContext.tournament ?: return@onClick
                SummaryActivity.logScreen("leaderboard")
                StatisticsUtil.trackOpenLeaderboardHomepage("round_summary")
                Leaderboard2Activity.startWithTournament(
                    context as BaseActivity,
                    tourn.id,
                    null,
                    scoringContext.sharerId
                )
            }

            val leaderboardManager = LeaderboardManager
            val type = leaderboard2Brief.type

            binding.nameText.text = with(leaderboardManager) { entry.formatRankingValue(type, null) }
            binding.handicapText.text =
                with(leaderboardManager) { entry.formatRankingValue(type, 14) }
            // A ranking of 0 is shown as "-".
            val pos = if (entry.ranking == 0) "-" else entry.ranking.toString()
            binding.statusText.text = pos
            // With ranking 3 and totalCount 40 this reads "3/40"; a totalCount of 0 drops the
            // suffix and leaves "3".
            binding.teamText.text = pos + if (leaderboard2Brief.totalCount != 0) "/${leaderboard2Brief.totalCount}" else ""
            binding.points.text = entry.league2Points.toString()
            binding.footer.text =
                getStringFormatted(ResourceIds4.thru_format, entry.thru)

            if (leaderboard2Brief.type.isTournamentTeamType()) {
                binding.avatar.setImageResource(ResourceIds.ic_team)

                // If no team matches the entry's team id, the first team is used; with no teams
                // the detail text is null.
                val team = leaderboard2Brief.tournamentTeams?.find { it.id == entry.tournamentTeamId }
                    ?: leaderboard2Brief.tournamentTeams?.firstOrNull()
                binding.detail.text = team?.name
            } else {
                // Individual leaderboards show the player at playerIndex in the round.
                val round = scoringContext.round
                val playerId = round.getPlayerId(playerIndex)
                val user = FeedManager.instance.getPlayer(playerId)
                binding.avatar.setPlayer(user)
                binding.detail.text = RoundUtil.getPlayerName(playerId)
            }

            binding.subtitle.text = leaderboardManager.getLeaderboardTypeName(type)
        } else {
            setGone()
        }
    }
}
