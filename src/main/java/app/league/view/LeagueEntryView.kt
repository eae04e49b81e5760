/*
 * Fills a card view from a League2Entry: a header, a create-season action, the current season
 * card, the description, join and decline actions, and a divider. The constructor inflates the
 * layout once. bindEntry sets each part's visibility and click listeners from the entry and from
 * LeagueActions checks, and it can be called again to rebind. Each listener captures the activity
 * looked up at bind time and passes it to a private handler. That handler opens a detail or setup
 * screen or calls LeagueActions.respondToInvitation, and it requires the activity to be non-null
 * when clicked.
 */
package app.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import app.league.ui.LeagueActions
import app.resources.setClickListener
import app.ui.binding.LeagueSeasonCardBinding
import app.view.isVisible
import com.google.common.base.Strings
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPadding
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.league2.League2DetailActivity
import com.raldalin.i8birdies.league2.create.SetupLeagueSeasonActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorder
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * A League entry item
 */
class LeagueEntryView : RoundedFrameLayout, ViewHelperProvider {
    private val binding: LeagueSeasonCardBinding

    /**
     * Inflating with attachToParent set to true makes the card layout a child of this view, and
     * the border is drawn on that inflated root.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = LeagueSeasonCardBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.applyBorder(intDefault = ColorRes.cardBorder)
    }

    fun bindEntry(league2Entry: League2Entry, isRecommendedLeague: Boolean = false) {
        val activity = iViewHelper.getActivity() as BaseActivity?
        val binding = binding
        // The whole card opens the league detail page, while the create, join and decline buttons
        // get their own listeners below.
        setClickListener { openLeagueDetail(activity, league2Entry, it) }

        val topBinding = binding.headerLayout
        topBinding.bindLeagueHeader(league2Entry.league)
        topBinding.root.apply {
            setPadding(0)
            setBackgroundResource(ColorRes.cardBackground)
        }

        val createView = binding.createSeasonTv
        // Create is offered only while there is no current season and LeagueActions allows
        // creating one.
        createView.setVisible(league2Entry.currentSeasonEntry == null && LeagueActions.canCreateSeason(league2Entry))

        createView.setClickListener { openSeasonSetup(activity, league2Entry, it) }

        val seasonView = binding.seasonCardView
        // The season card needs no pending invitation, a current season, and either at least one
        // tournament or create permission. For example, a current season with 0 tournaments, for a
        // user who cannot create a season, stays hidden.
        val showSeason = LeagueActions.isPendingInvitation(league2Entry).not() &&
                league2Entry.currentSeasonEntry != null &&
                (league2Entry.currentSeasonEntry.tournamentEntries.sizeOrZero > 0 || LeagueActions.canCreateSeason(league2Entry))

        seasonView.setVisible(showSeason)
        // Visibility is read back so the season card is padded and bound only when it is shown.
        if (seasonView.isVisible) {
            seasonView.setPadding(0, 0, 0, 0)
            seasonView.bindLeagueSeason(league2Entry)
        }

        val description = league2Entry.league.desc
        binding.descTv.run {
            setGoneOrShow(league2Entry.isLeagueMember || Strings.isNullOrEmpty(description))
            text = description
        }

        val otherView = binding.actionLayout
        otherView.run {
            setGoneOrShow(league2Entry.isLeagueMember)
            // Join and decline are wired only when the action layout is shown, and decline is
            // shown only for a pending invitation.
            if (isVisible) {
                binding.joinTv.setClickListener {
                    joinLeague(league2Entry, activity, it)
                }

                binding.declineTv.run {
                    setVisible(LeagueActions.isPendingInvitation(league2Entry))
                    setClickListener { declineLeague(league2Entry, activity, it) }
                }
            }
        }

        // The divider shows when either the create action or the season card is visible.
        binding.dividerView.setVisible(createView.isVisible || seasonView.isVisible)
    }

    /**
     * Open the league detail page
     */
    private fun openLeagueDetail(activity: BaseActivity?, entry: League2Entry, view: View) {
        val leagueId = entry.league2Id
        League2DetailActivity.openDetail(activity!!, leagueId, "league_list_page_my_leagues")
    }

    /**
     * Open the season setup page
     */
    private fun openSeasonSetup(activity: BaseActivity?, entry: League2Entry, view: View) {
       SetupLeagueSeasonActivity.startCreate(activity!!, entry.league)
    }

    /**
     * Handle user join action
     */
    private fun joinLeague(entry: League2Entry, activity: BaseActivity?, view: View) {
        // The tracking event is sent before the invitation response, and true marks a join.
        StatisticsUtil.trackLeagueInvitationAction("league_list_page", "join")
        LeagueActions.respondToInvitation(entry, activity!!, true)
    }

    /**
     * Handle user decline action
     */
    private fun declineLeague(entry: League2Entry, activity: BaseActivity?, view: View) {
        StatisticsUtil.trackLeagueInvitationAction("league_list_page", "not_join")
        LeagueActions.respondToInvitation(entry, activity!!, false)
    }

    override fun getView(): LeagueEntryView = this
}
