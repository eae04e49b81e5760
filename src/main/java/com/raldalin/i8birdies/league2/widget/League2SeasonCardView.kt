/*
 * Renders a rounded card for a league's current season, with one row per tournament showing its
 * dates, a date or start action, and a round button that depends on status. bindLeagueSeason is
 * the entry point: it reads the season's tournaments, toggles the create-tournament link, and
 * passes the list to addOrUpdateChildViewsWithBing. That call uses inflateTournamentRow to create
 * rows and bindTournamentRow to fill them. Click handlers log a statistics event, named after the
 * host screen, and then hand off to LeagueActions, TournamentEntryHelper, RoundUtil or
 * SummaryActivity.
 */
package com.raldalin.i8birdies.league2.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.LinearListBinding
import app.ui.binding.TabStripBinding
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.getStringFormatted
import app.view.setVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.getDefaultTypeface
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.tournament2.TournamentDetailActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.league.ui.LeagueActions
import app.golf.localization.AppLocale
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.withColor as applyTextColor
import app.resources.applyTypeface
import app.resources.setOnClick
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import resources.applyDefaultStyle as styleText
import app.resources.applySizedSpan
import com.raldalin.i8birdies.R.color as ColorRes
import app.tournament.ui.getRoundStatus
import ui.applyAutoSize
import app.dialog3.toPixels
import java.util.Date
import java.util.Locale

class League2SeasonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RoundedFrameLayout(context, attrs, defStyle), ViewHelperProvider {
    /**
     * The list layout is inflated and attached to this card at construction, so its views exist
     * before bindLeagueSeason runs.
     */
    private val binding = LinearListBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getView(): League2SeasonCardView = this

    /**
     * Card chrome: surface background, 12 dp corners and 16 dp padding on every side, with dp
     * converted to pixels.
     */
    init {
        setBackgroundResource(ColorRes.surface)
        setCornerRadius(toPixels(12))
        val pad = toPixels(16)
        setPadding(pad, pad, pad, pad)
    }

    fun bindLeagueSeason(league2Entry: League2Entry) {
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity.
        val activity = iViewHelper.getActivity() as BaseActivity
        val season = league2Entry.currentSeasonEntry
        // A missing current season binds an empty list instead of failing on null.
        val tournaments = season?.tournamentEntries ?: emptyList()
        binding.createLeagueTournamentTv.setVisible(LeagueActions.isTournamentCreatable(league2Entry))
        binding.createLeagueTournamentTv.setOnClick { openLeague(activity, league2Entry, it) }

        binding.tournamentListLayout.addOrUpdateChildViewsWithBing(
            tournaments,
            {
                inflateTournamentRow(activity, it)
            }, { tournament, index ->
                bindTournamentRow(activity, this, tournament, index)
            })
    }

    private fun inflateTournamentRow(activity: BaseActivity, index: Int): TabStripBinding {
        val tournamentBinding = TabStripBinding.inflate(activity.layoutInflater)
        return tournamentBinding
    }

    private fun bindTournamentRow(
        activity: BaseActivity,
        binding: TabStripBinding,
        entry: TournamentEntry,
        index: Int
    ) {
        with(binding.root) {
            setOnClick {
                TournamentDetailActivity.start(activity, entry.tournament.id)
            }
            binding.secondLabel.text = entry.tournament.name
            binding.firstLabel.text = TournamentEntryHelper.describeDates(entry).toString()
            val middleButton = binding.secondButton
            // Clears any earlier handler, so the branches below that set none leave the button
            // without a click action.
            middleButton.setOnClickListener(null)
            // With no duration set, the middle button becomes an action: "start now" when the
            // entry can join, otherwise a dash.
            if (TournamentEntryHelper.isDurationUnset(entry.tournament.duration)) {
                if (TournamentEntryHelper.canJoinTournament(entry)) {
                    val buttonLabel = AppUtil.getString(ResourceIds4.start_now)
                    middleButton.text = buttonLabel.styleText().applyTextColor(ColorRes.accent)
                    middleButton.setOnClick {
                        TournamentEntryHelper.startRoundOrConfirm(
                            entry,
                            activity,
                            false
                        ) { roundId ->
                            onRoundUpdated(roundId)
                        }
                    }
                } else {
                    middleButton.text = "-"
                }
            } else {
                val date = Date(entry.tournament.duration.start)
                // Day of month without its leading zero
                val dateStr = String.format(Locale.US, "%td", date).let {
                    // %td always gives two digits, for example 07. Only days 01 to 09 start with
                    // zero, and each holds a single zero, so the replace turns 07 into 7. Days
                    // such as 10 or 20 pass through unchanged.
                    if (it.startsWith("0")) {
                        it.replace("0", "")
                    } else {
                        it
                    }
                }
                // Two-line label: the locale's month abbreviation, with the day below it at size
                // 24 in the default typeface.
                middleButton.text =
                    SpannableStringBuilder(String.format(AppLocale.get(), "%tb", date))
                        .append("\n")
                        .append(
                            dateStr.applySizedSpan(24)
                                .applyTypeface(getDefaultTypeface())
                        )
            }

            val rightButton = binding.firstButton
            rightButton.setOnClickListener(null)
            // Style is reset on every bind because the finished or closed branch overrides the
            // text color, background and size.
            rightButton.applyAutoSize(1, 14)
            rightButton.setTextColorRes(ColorRes.surface)
            rightButton.setBackgroundResource(ResourceIds.round_button_background)

            // Status codes as handled here: -1 means not joined and shows Join, 0 finished, 1
            // closed, 3 resumable, and any other value playable.
            val roundStatus = getRoundStatus(entry)
            if (roundStatus != -1) {
                if (roundStatus == 0 || roundStatus == 1) {
                    rightButton.setText(if (roundStatus == 0) ResourceIds4.round_finished else ResourceIds4.round_closed)
                    rightButton.setTextColorRes(ColorRes.disabled_text)
                    rightButton.setBackgroundResource(ColorRes.disabled_background)
                    rightButton.setTextSizeSp(10)
                } else {
                    val sb = StringBuilder()
                    sb.append(
                        rightButton.getStringFormatted(if (roundStatus == 3) ResourceIds4.resume_round else ResourceIds4.play_round)
                    )
                    // Tournaments with more than one round append the 1-based round number; for
                    // example, round index 1 shows 2.
                    if (entry.tournament.tournamentSetting.numberOfRounds != 1) {
                        sb.append(" ")
                        sb.append(TournamentEntryHelper.getRoundIndexForPlay(entry) + 1)
                    }
                    rightButton.setText(sb.toString())
                    rightButton.setOnClick {
                        onRoundButtonClick(
                            roundStatus,
                            entry,
                            activity,
                            it
                        )
                    }
                }
            } else {
                rightButton.setText(ResourceIds4.events_card_button_join)
                rightButton.setOnClick { joinTournament(activity, entry, it) }
            }
        }
    }

    private fun openLeague(activity: BaseActivity, entry: League2Entry, view: View) {
        // The analytics screen name depends only on whether the host is GroupEventsHomeActivity.
        val screenName =
            if (activity is GroupEventsHomeActivity) "league_list_page" else "league_detail_page"
        StatisticsUtil.trackAddLeagueTournamentClick(screenName)
        LeagueActions.promptTournamentForLeague(
            activity,
            entry.league,
            entry.currentSeasonEntry.season
        )
    }

    /**
     * roundId is ignored; any started round simply triggers a league list refresh.
     */
    private fun onRoundUpdated(roundId: Long) {
        LeagueActions.refreshLeagueList()
    }

    private fun joinTournament(activity: BaseActivity, entry: TournamentEntry, view: View) {
        val screenName =
            if (activity is GroupEventsHomeActivity) "league_list_page" else "league_detail_page"
        StatisticsUtil.trackTournamentInvitationAction(screenName, "join", true)
        TournamentEntryHelper.respondToInvitation(entry, activity, true)
    }

    /**
     * Status 3 resumes the entry's local round if it is still active, and otherwise opens that
     * round's summary for a result. Every other status logs a league round start and starts a new
     * round.
     */
    private fun onRoundButtonClick(status: Int, entry: TournamentEntry, activity: BaseActivity, v: View) {
        if (status != 3) {
            StatisticsUtil.trackStartLeagueRound()
            TournamentEntryHelper.startRoundForEntry(entry, activity)
        } else if (RoundUtil.isLocalRoundActive(entry.currentLocalRoundId)) {
            RoundUtil.resumeRound(activity, entry.currentLocalRoundId)
        } else {
            SummaryActivity.setContextName("tournament")
            SummaryActivity.startForResult(
                activity,
                entry.currentLocalRoundId
            )
        }
    }
}
