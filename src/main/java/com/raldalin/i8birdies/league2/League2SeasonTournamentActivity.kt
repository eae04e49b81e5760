/*
 * Shows the tournaments of one league season and lets the user switch seasons, add tournaments or
 * open season settings. The league entry arrives as an intent extra, and loadData fetches the
 * season from the API together with the tournament owners and clubs. A successful response is
 * stored in responseData and fixes selectedSeason, then updateView renders the title, the list
 * header and footer, and the empty or list state. Picking a season, or receiving a tournament or
 * league update event, calls loadData again, so the screen always redraws from a fresh response.
 */
package com.raldalin.i8birdies.league2

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setHeight
import com.selvoza.framework.setPaddingRect
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.league2.GetLeague2SeasonRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2SeasonResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.league2.create.SetupLeagueSeasonActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.main.createTv
import com.raldalin.i8birdies.tournament2.TournamentManager2
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog2.ChoiceDialog2
import app.dialog3.toPixels
import app.league.ui.LeagueActions
import recycler.setupList
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.StringRes
import app.resources.withColor as applyColoredLabel
import app.resources.withDrawableAmpersand as applyColoredText
import resources.applyDefaultStyle
import app.resources.applySizedText
import app.resources.setClickCallback
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.util.ViewUtils
import app.ui.binding.ListScreenBinding
import app.view.isVisible
import com.raldalin.i8birdies.tournament2.widget.TournamentAdapter

class League2SeasonTournamentActivity : OverlayTrackingActivity() {
    /**
     * Set only by a successful load; updateView checks isInitialized to choose between the retry
     * view and the list.
     */
    private lateinit var responseData: GetLeague2SeasonResponseData
    private val binding by lazy { inflateBinding() }
    /**
     * Built once and reused as the adapter header on every updateView, so the add button is not
     * recreated on each reload.
     */
    private val headerLayout by lazy { createHeaderLayout() }
    /**
     * Fifteen converted to pixels; used both as the top padding of the add button and as the
     * footer height.
     */
    private val spaceHeight by lazy { toPixels(15) }
    /**
     * Set from the league's current season at start, otherwise from the first response; its id is
     * sent with each request.
     */
    private lateinit var selectedSeason: League2Season
    private val league2Entry by lazy {
        // Written by start under the same key; a missing or different extra makes this cast throw
        // on first access.
        getSerializableExtra("LEAGUE2_ENTRY") as League2Entry
    }

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // Called before setContentView.
        setSkipWrap(true)
        setContentView(binding.root)

        binding.apply {
            // Posted so the status bar height is read once the view is attached, then used as the
            // top spacer height.
            spaceView.post { applySpaceInset(this) }

            backIm.setClickCallback {
                onBackClicked()
            }

            settingsTv.setClickCallback {
                onSettingsClicked()
            }
        }

        // With no current season, selectedSeason stays unset and the first request asks for the
        // server's default season by passing a null id.
        val seasonEntry = league2Entry.currentSeasonEntry
        seasonEntry?.season?.let { season ->
            setSelectedSeason(season)
        }

        loadData(mainPresenter)
    }

    private fun onSettingsClicked() {
        StatisticsUtil.trackOpenLeagueLeaderboardSettings("schedule_settings")
        // The third argument is the same isTempLeagueEntry check that shows the add button and the
        // create-season choice.
        SetupLeagueSeasonActivity.launch(this,
                selectedSeason,
                with(LeagueActions) { league2Entry.isTempLeagueEntry() })
    }

    private fun applySpaceInset(binding: ListScreenBinding) {
        binding.spaceView.setHeight(ViewUtils.getStatusBarHeight(this))
    }

    private fun onBackClicked() {
        finish()
    }

    private fun setSelectedSeason(season: League2Season) {
        selectedSeason = season
        updateTitle()
        loadData(mainPresenter)
    }

    private fun updateTitle() {
        val season = selectedSeason
        // Builds the season dates, two spaces and an indicator glyph on one line, then, only if
        // the season has a non-empty name, adds that name on a second line at size 11.
        binding.titleTv.text = SpannableStringBuilder(LeagueActions.formatSeasonDates(season).applyDefaultStyle()).append("  ").append("&".applyColoredText(ResourceIds.title_indicator)).apply {
            if (season.name.isNullOrEmpty()) {
                return@apply
            }
            append("\n")
            append(season.name.applySizedText(11))
        }
    }

    private fun createHeaderLayout() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val createButton = createTv(width = -1, height = toPixels(56)) {
            setCornerRadius(toPixels(8))
            setText(StringRes.add_tournament)
            setBackgroundResource(ResourceIds.button_background)
            setTextColorRes(ColorRes.button_text)
            setTextSizeSp(17)
            setBoldText(true)
            setClickCallback {
                onScheduleClicked()
            }
        }
        addView(createButton)
        // Posted so the padding is applied after the button has been laid out.
        createButton.post {
            createButton.setPaddingRect(top = spaceHeight)
        }
    }

    private fun onScheduleClicked() {
        StatisticsUtil.trackAddLeagueTournamentClick("schedule_page")
        LeagueActions.promptTournamentForLeague(this, league2Entry.league, selectedSeason)
    }

    private fun updateView() {
        // False until the first successful response, so the default view stays visible and retries
        // while nothing has loaded.
        val dataLoaded = this::responseData.isInitialized
        binding.apply {
            defaultView.setVisible(!dataLoaded)
            if (defaultView.isVisible) {
                defaultView.retry()
            }
            // Nothing below may run before responseData is set, because it reads seasons and
            // entries from it.
            if (!dataLoaded) return

            val seasons = responseData.allSeasons
            updateTitle()
            titleTv.setClickCallback {
                showSeasonPicker(seasons)
            }

            // A missing season entry or tournament list shows as an empty list, not as an error.
            val tournamentEntries = responseData.seasonEntry?.tournamentEntries
                    ?: Lists.newArrayList<TournamentEntry>()

            // The tag marks the list as set up, so the adapter is created only once and later
            // reloads reuse it.
            if (recyclerView.tag == null) {
                recyclerView.apply {
                    tag = true
                    setupList()
                    val tournamentAdapter = TournamentAdapter(this@League2SeasonTournamentActivity)
                    adapter = tournamentAdapter
                }
            }
            val tournamentAdapter = recyclerView.adapter as TournamentAdapter
            val headerLayout = headerLayout
            // The first text view of the header is the create button, shown only when the league can be managed
            headerLayout.flattenViews().filterIsInstance(TextView::class.java).first()
                    .setVisible(with(LeagueActions) { league2Entry.isTempLeagueEntry() })
            tournamentAdapter.headerView = headerLayout

            // A new spacer of spaceHeight is made on each update so the last card keeps a gap
            // below it.
            val footerView: View = Space(this@League2SeasonTournamentActivity)
            footerView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, spaceHeight)
            tournamentAdapter.footerView = footerView

            tournamentAdapter.replaceAll(tournamentEntries)
            // Exactly one of the list and the empty view is shown, depending on whether any entry
            // came back.
            recyclerView.setVisible(tournamentEntries.sizeOrZero() > 0)
            emptyView.setVisible(tournamentEntries.sizeOrZero() == 0)
        }
    }

    private fun showSeasonPicker(seasons: List<League2Season>) {
        val activity = this
        // Choice indices match the seasons list, so a click index can index seasons directly; the
        // current season is marked selected by id.
        val choices = Lists.newArrayList(seasons.map { season ->
            ChoiceDialog2.ChoiceItem(
                    displayText = with(LeagueActions) { season.getSeasonLabel(false) },
                    isSelected = season.id == selectedSeason.id)
        })

        if (with(LeagueActions) { league2Entry.isTempLeagueEntry() }) {
            val createSeasonText = getString(StringRes.create_season)
                    .applyColoredLabel(ColorRes.action_text).applyDefaultStyle()
            // The last item opens the season creation screen
            choices.add(ChoiceDialog2.ChoiceItem(displayText = createSeasonText, isAction = true))
        }

        ChoiceDialog2(this)
                .setItemList(choices)
                .setItemSetup { view, _ ->
                    view.findViewById<TextView>(ResourceIds2.item_text).apply {
                        // Extra line spacing and two lines allow a label to wrap.
                        setLineSpacing(toPixels(5).toFloat(), 1f)
                        maxLines = 2
                    }
                }
                .setOnDialogClickListener { dialog, which ->
                    dialog.dismiss()

                    // With three seasons plus the create item, the list holds 4 choices, so which
                    // == 3 opens creation and 0 to 2 select a season; without the create item no
                    // index is treated as an action.
                    if (with(LeagueActions) { league2Entry.isTempLeagueEntry() } && which == choices.sizeOrZero() - 1) {
                        SetupLeagueSeasonActivity.startCreate(activity, league2Entry.league)
                    } else {
                        val season = seasons[which]
                        // Selecting a season updates the title at once and reloads its
                        // tournaments.
                        setSelectedSeason(season)
                    }
                }
                .setTitle(getString(StringRes.select_season))
                .build().show()
    }

    override fun onActivityEvent2(eventName: String, extra: Bundle?) {
        super.onActivityEvent2(eventName, extra)
        when (AppEventUtil.parseEvent(eventName)) {
            // Both updates reload through the secondary indicator and keep the selected season id
            // in the request.
            AppEvent.TOURNAMENT_ENTRY_UPDATED -> loadData(secondaryPresenter)
            AppEvent.LEAGUE_UPDATED -> {
                loadData(secondaryPresenter)
            }
            else -> {}
        }
    }

    private fun inflateBinding() = ListScreenBinding.inflate(layoutInflater)

    private fun loadData(loadingHint: ProgressIndicator) {
        // Captured before the request so the success handler knows whether a season had already
        // been chosen.
        val seasonInfoInitialized = this::selectedSeason.isInitialized
        val request = CommonApiRequestUtil.createRequest(GetLeague2SeasonRequestData(
                league2Entry.league2Id, if (seasonInfoInitialized) selectedSeason.id else null
        ))

        // Also loads the tournament owners and clubs before the response is delivered
        request.setApiRequestExecutor { apiRequest ->
            var response = ApiRequestClient.send(apiRequest)
            if (!response.hasError()) {
                val entry = (response.apiResponseData as GetLeague2SeasonResponseData).seasonEntry
                val tournamentEntries = entry?.tournamentEntries
                if (tournamentEntries.sizeOrZero() > 0) {
                    // Owner ids come from each tournament, so owners are looked up in one batch
                    // rather than one per row.
                    response = playerResponseByIds(tournamentEntries!!.map { it.tournament.ownerId }, response)
                    response = clubResponseByIds(TournamentManager2.collectClubIds(tournamentEntries), response)
                }
            }

            response
        }

        // The trailing lambda receives the parsed data; onComplete then redraws the whole screen
        // through updateView.
        request.sendApiRequest(loadingHint, binding.defaultView, onComplete = {
            updateView()
        }) { data: GetLeague2SeasonResponseData ->
            responseData = data
            // A league with no seasons leaves nothing to show, so the screen closes.
            if (data.allSeasons.sizeOrZero() == 0) {
                finish()
            } else {
                val initSeason = if (seasonInfoInitialized) {
                    // Keeps the chosen season when the response still lists its id; if it is gone,
                    // for example after deletion, falls back to the season the server returned.
                    data.allSeasons.find {
                        it.id == selectedSeason.id
                    } ?: data.seasonEntry.season
                } else {
                    data.seasonEntry.season
                }
                selectedSeason = initSeason
            }
        }
    }

    companion object {
        /**
         * Puts the entry under the key that league2Entry reads, so this is the way to open the
         * screen.
         */
        fun start(activity: BaseActivity, league2Entry: League2Entry) {
            activity.startActivity(Intent(activity, League2SeasonTournamentActivity::class.java).apply {
                putExtra("LEAGUE2_ENTRY", league2Entry)
            })
        }
    }
}
