/*
 * Scoring panel showing the current player's entry in the round's tournament leaderboard:
 * position, holes through, and score. It is visible only when the round has a tournament id. When
 * that id differs from the last one loaded, refreshContent requests the entry through
 * RequestMerger. LeaderboardLoadCallback then caches the response on liveRoundInfo and renders it,
 * and later refreshes re-render that cached response. A view tag of true marks the first
 * successful load, after which reloads run without the progress and retry views.
 */
package com.raldalin.i8birdies.scoring.panel

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.selvoza.framework.ViewIds
import app.resources.withTextColor as colored
import app.ui.binding.AvatarStatsBinding
import app.ui.binding.TitleValueBinding as ItemView
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboardEntryRequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboardEntryResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.view.DefaultView
import com.raldalin.i8birdies.view.MyProgressBar

/**
 * Panel view whose content comes from a leaderboard-entry request, and whose title opens the full
 * leaderboard.
 */
internal class TournamentLeaderboardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScoringPanelView(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Sets the item's title from a string resource id and its value from plain text.
         */
        private fun bindStatItem(itemView: ItemView, valueId: Int, desc: String) {
            itemView.apply {
                titleText.setText(valueId)
                valueText.text = desc
            }
        }

        /**
         * Checks the stored tournamentId, but starts the leaderboard with the round's current
         * tournamentId.
         */
        private fun onLeaderboardClick(
            leaderboardView: TournamentLeaderboardView,
            context: ScoringContext,
            view: View
        ) {
            if (leaderboardView.tournamentId != null) {
                Leaderboard2Activity.startWithTournament(leaderboardView.activity, context.round.tournamentId, null)
            }
        }
    }

    /**
     * Success handler: caches the response on liveRoundInfo if one exists, renders it, hides the
     * retry view and sets the tag that makes later loads silent.
     */
    private class LeaderboardLoadCallback (
        progressBar: MyProgressBar?,
        retryView: DefaultView?,
        private val leaderboardView: TournamentLeaderboardView
    ) : RetryableApiCallback(progressBar, retryView) {

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val responseData = response.apiResponseData as GetTournamentLeaderboardEntryResponseData

            leaderboardView.scoringContext.liveRoundInfo?.run {
                leaderboardEntryResponseData = responseData
            }

            leaderboardView.showLeaderboardEntry(responseData)

            leaderboardView.hideRetryView()
            leaderboardView.setTag(true)
        }
    }

    /**
     * The retry message is prepared at construction, so the retry layout shows the leaderboard
     * title if the first load fails.
     */
    private val binding = AvatarStatsBinding.inflate(inflaterOf(this), this, true).also {
        setTitleWithIcon(it.titleTv, ResourceIds4.leaderboardTitle, ResourceIds.leaderboardIcon)
        showRetryMessage(ResourceIds4.leaderboardTitle)
    }

    /**
     * Tournament last requested. It stays null until refreshContent sees a round with a
     * tournament, and a new load starts only when the round's id differs from this value.
     */
    private var tournamentId: TournamentId? = null

    private fun showLeaderboardEntry(responseData: GetTournamentLeaderboardEntryResponseData) {
        // A null errorCode counts as success, and any other non-SUCCESS code hides the whole
        // panel.
        if (responseData.errorCode != null && responseData.errorCode != GetTournamentLeaderboardEntryResponseData.ErrorCode.SUCCESS) {
            setVisible(false)
            return
        }
        setVisible(true)

        // Without an entry for the player, all three stats show "-". Stableford leaderboards show
        // the entry's stablefordScore instead of its score.
        val (position, thru, score) = responseData.myEntry?.let {
            val score =
                if (responseData.type.isStableford) {
                    it.stablefordScore
                } else {
                    it.score
                }

            Triple(it.position, it.thru, score)
        } ?: Triple("-", "-", "-")

        val individualLeaderboard = responseData.type.isIndividual

        // Names longer than 34 characters are cut to their first 34 plus "...", so a 40-character
        // name shows as 37 characters. Shorter names and null pass through unchanged.
        val displayedTournamentName = responseData.tournamentName?.takeIf { it.length > 34 }
            ?.run {
                "${substring(0, 34)}..."
            } ?: responseData.tournamentName

        // Without a name only the title shows; otherwise the name follows in parentheses in the
        // neutral colour.
        binding.nameText.text = if (displayedTournamentName == null)
            context.getString(ResourceIds4.leaderboardTitle)
        else
            SpannableStringBuilder(context.getString(ResourceIds4.leaderboardTitle))
                .append(" ($displayedTournamentName)".colored(ColorRes.neutral))

        bindStatItem(binding.posItemViw, ResourceIds4.position, position)
        bindStatItem(binding.thruItemView, ResourceIds4.thru, thru)

        // Skins wins over Stableford when a type reports both, and every other type is labelled as
        // score.
        val descId = if (responseData.type.isSkins)
            ResourceIds4.skins
        else if (responseData.type.isStableford)
            ResourceIds4.stableford
        else
            ResourceIds4.score
        bindStatItem(binding.scoreItemView, descId, score)

        // Individual leaderboards show the avatar of the player at fppPlayerIndex. Team
        // leaderboards show the team image, centred with no arc shadow, on the team background.
        if (individualLeaderboard) {
            binding.avatarIm.setAvatar(scoringContext.round.getPlayerId(fppPlayerIndex))
        } else {
            binding.avatarIm.let {
                it.setArcShadowVisible(false)
                it.imageView.let {
                    it.scaleType = ImageView.ScaleType.CENTER
                    it.setBackgroundResource(ColorRes.teamAvatarBackground)
                    it.setImageResource(ResourceIds.teamAvatar)
                }
            }
        }
    }

    /**
     * Does nothing until a tournament id is known.
     */
    private fun loadLeaderboard() {
        if (tournamentId == null) {
            return
        }
        var retryView: DefaultView? = retryViewLayout.findViewById<DefaultView>(ViewIds.retry_view)
        var progressBar: MyProgressBar? = retryViewLayout.findViewById<MyProgressBar>(ViewIds.progress_bar)
        // After the first successful load, reloads run without progress and retry views
        if (true == getTag()) {
            progressBar = null
            retryView = null
        }
        // Asks for the current player's entry in the stored tournament, submitted through
        // RequestMerger with the callback that renders it.
        RequestMerger.instance.submit(
            CommonApiRequestUtil.createRequest(
                GetTournamentLeaderboardEntryRequestData(tournamentId).also {
                    it.playerId = scoringContext.round.getPlayerId(scoringContext.getCurrentPlayerIndex())
                }
            ),
            LeaderboardLoadCallback(progressBar, retryView, this)
        )
    }

    override fun refreshContent(
        scoringContext: ScoringContext, holeIndex: Int, isInitialized: Boolean
    ) {
        // Hidden entirely for rounds without a tournament.
        setVisible(scoringContext.round.tournamentId != null)
        // Loads only on a new or changed tournament id, so repeated refreshes for the same
        // tournament do not refetch.
        if (scoringContext.round.tournamentId != null && scoringContext.round.tournamentId != tournamentId) {
            tournamentId = scoringContext.round.tournamentId
            loadLeaderboard()
        }

        // Re-renders the cached response on every refresh, so nothing is drawn here until a load
        // has succeeded and liveRoundInfo holds the data.
        scoringContext.liveRoundInfo?.leaderboardEntryResponseData?.let {
            showLeaderboardEntry(it)
        }

        binding.run {
            // The click listener is attached only on the first refresh, so it keeps the
            // scoringContext from that call.
            if (!isInitialized) {
                titleTv.setOnClickListener {
                    onLeaderboardClick(this@TournamentLeaderboardView, scoringContext, it)
                }
            }
            // Title visibility follows isSharedMode through setGoneOrShow, and is updated on each
            // refresh.
            titleTv.setGoneOrShow(scoringContext.isSharedMode)
        }
    }
}
