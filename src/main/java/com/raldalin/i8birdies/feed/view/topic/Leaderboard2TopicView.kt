/*
 * Feed card showing a finished tournament or league result from a message's leaderboard2 brief
 * entry. init sets layout params, padding and background once. bindMessage then switches the
 * layout between a league form and a tournament form depending on whether the entry has a league
 * id. It fills every text and sets a click that opens the tournament leaderboard for the message's
 * author. The companion's matches picks this card for ACTIVITY_TOURNAMENT_FINISHED messages.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.cards.FeedItemView
import app.resources.ResourceIds
import app.dialog3.setOnDelayedClickListener
import app.ui.binding.DetailPanelBinding2
import app.view.dpToPxInt
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.LeaderboardManager

class Leaderboard2TopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), FeedItemView {
    private val binding = DetailPanelBinding2.inflate(inflaterOf(), this)

    init {
        (RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)).apply {
            // Both side margins are 15 dp; the vertical 15 dp spacing comes from padding instead.
            leftMargin = 15.dpToPxInt()
            rightMargin = leftMargin
            width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = this
        }
        setPadding(0, 15.dpToPxInt(), 0, 15.dpToPxInt())
        setBackgroundResource(ResourceIds.feedCardBackground)
    }

    override fun getView() = this

    override fun bindMessage(iFeedData: FeedItem) {
        // Everything below runs only when message, topic and entry are all present; otherwise the
        // call changes nothing.
        iFeedData.message?.topic?.leaderboard2BriefEntry?.let { entry ->
            binding.apply {
                // League results also show league name and points
                if (entry.league2Id != null) {
                    // Each branch sets the width, gravity, visibility and icon, so a view reused
                    // between league and tournament entries keeps none of the other form's layout.
                    distanceText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    distanceText.gravity = Gravity.LEFT

                    points.setVisible(true)
                    leagueName.setVisible(true)

                    icon.setImageResource(ResourceIds.leagueIcon)
                } else {
                    // A width of 0 in a ConstraintLayout means match constraints, so the text
                    // stretches between its constraints and is centred there.
                    distanceText.layoutParams.width = 0
                    distanceText.gravity = Gravity.CENTER
                    points.setVisible(false)
                    leagueName.setVisible(false)

                    icon.setImageResource(ResourceIds.tournamentIcon)
                }
                // League name and points are filled even for tournaments, where those views are
                // hidden.
                leagueName.text = entry.leagueName
                notesText.text = entry.tournamentName
                valueText.text = "${entry.leaguePoints}"
                // Rank followed by the player count in brackets: ranking 3 with 40 players shows
                // "3(40)".
                statusText.text = "${entry.ranking}(${entry.playerCount})"
                handicapText.text = entry.valueText
                distanceText.text = LeaderboardManager.getLeaderboardTypeName(entry.type)

                // The entry's type is converted with toTournamentLeaderboardType2 for the
                // leaderboard screen, and the author id is passed along. The host activity must be
                // a BaseActivity for the cast to succeed.
                setOnDelayedClickListener {
                    Leaderboard2Activity.startWithTournament(context.getActivity() as BaseActivity,
                            entry.tournamentId,
                            entry.type.toTournamentLeaderboardType2(),
                            iFeedData.message?.authorId)
                }
            }
        }
    }

    companion object {
        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isTournamentFinishedTopic(message)

        fun isTournamentFinishedTopic(message: Message?) = message?.topic?.type == Message.Topic.Type.ACTIVITY_TOURNAMENT_FINISHED
    }
}
