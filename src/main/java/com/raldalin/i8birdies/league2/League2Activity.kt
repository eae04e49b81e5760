/*
 * Shows the user's leagues in a list, or an intro with a create button when there are none.
 * onResume calls loadLeagues, and a loading hint is passed only before the first data arrives.
 * Pull-to-refresh and league deleted or updated events reload with no hint. loadLeagues sends one
 * request whose executor adds creator users and current-season tournaments to the response. When
 * it completes, the requesting flag is cleared and renderLeagues switches between the default
 * view, the list, the top intro and the bottom section, based on whether data exists and how many
 * entries it has.
 */
package com.raldalin.i8birdies.league2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient as ApiHelper
import com.selvoza.framework.extension.HtmlUtil
import app.view.hide
import com.selvoza.framework.extension.isDisplayed
import com.selvoza.framework.extension.show
import com.selvoza.framework.safeSize
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.request.league2.GetMyLeague2sRequestData
import com.selvoza.golf.common.bean.request.league2.GetMyLeague2sResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEvents
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.SpannableHelper
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiRequestFactory
import app.dialog3.toPixels as toPx
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.leaderboard.LeaderboardUtil
import app.league.ui.LeagueActions
import app.groupevent.LeagueEntryView
import com.raldalin.i8birdies.onSingleClick
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.tournament2.PullRefreshHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.League2Binding
import com.raldalin.i8birdies.R.color as ThemeColors
import titlebar.TitlebarItem as TitleBarItem

class League2Activity : RoundActivity() {

    companion object {
        /**
         * Goes through the activity's navigateTo, whereas start below calls startActivity directly
         * and is exposed to Java as a static method.
         */
        fun launch(activity: BaseActivity) {
            val intent = Intent(activity, League2Activity::class.java)
            activity.navigateTo(intent)
        }

        @JvmStatic
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, League2Activity::class.java))
        }
    }

    private val binding: League2Binding by lazy { League2Binding.inflate(layoutInflater) }

    /**
     * Stays uninitialized until the first successful response and is never reset, so isInitialized
     * serves as the "have data" check and older data stays on screen after a later failed reload.
     */
    private lateinit var responseData: GetMyLeague2sResponseData

    /**
     * Set before the request is sent and cleared only in onComplete, so a pull-to-refresh or event
     * that arrives while a load is in flight is dropped.
     */
    private var requesting = false

    private fun loadLeagues(loadingHint : LoadingHint?) {
        if (requesting) return
        if (!isAlive()) return
        requesting = true
        val request = ApiRequestFactory.createRequest(GetMyLeague2sRequestData())
        // The same request also loads the league creators and the current season's tournaments
        request.setApiRequestExecutor { request ->
            var response = ApiHelper.execute(request)
            // The response is enriched only when it has no error and holds at least one entry;
            // each append replaces response, and the executor returns the last one.
            if(!response.hasError()) {
                val responseData = response.getApiResponseData<GetMyLeague2sResponseData>()
                if (responseData.league2Entries.safeSize() > 0) {
                    val league2Entries = responseData.league2Entries

                    // One id per league, so two leagues by the same creator give the same id
                    // twice.
                    val creatorIds = league2Entries.map { it.league.creatorId }
                    response = LeaderboardUtil.appendUsers(creatorIds, response)

                    // A league with no current season passes null to collectTournamentIds.
                    val playerTournamentIds = league2Entries.flatMap {
                        CourseTypeHelper.collectTournamentIds(it.currentSeasonEntry?.tournamentEntries)
                    }
                    response = LeaderboardUtil.appendTournaments(playerTournamentIds, response)
                }
            }
            response
        }
        // onSuccess only stores the typed data, and onComplete renders from whatever responseData
        // holds at that moment.
        LeaderboardUtil.executeRequest(request, loadingHint, binding.defaultView,
            onComplete = { apiResponse ->
                requesting = false
                renderLeagues()
            }, onSuccess = { getMyLeague2sResponseData: GetMyLeague2sResponseData ->
                responseData = getMyLeague2sResponseData
            })

    }

    private fun renderLeagues() {
        val isValidData = this::responseData.isInitialized
        binding.layoutPtr.refreshComplete()
        // Replaces the pull header image only if a view with that id is found.
        binding.layoutPtr.findViewById<ImageView>(ViewIds.ptrHeaderImage)?.let {
            it.setImageResource(R.drawable.leaguePtrImage)
        }
        // The default view shows only while no data has ever loaded, and then in its loading
        // state.
        binding.defaultView.setVisible(!isValidData)
        if (binding.defaultView.isDisplayed()) {
            binding.defaultView.showLoading()
        }
        if (!isValidData) return
        // A null list becomes empty, so every size check below sees 0.
        val league2Entries = responseData.league2Entries ?: Lists.newArrayList()

        binding.contentLayout.show()
        binding.myLeaguesTitleTv.setVisible(league2Entries.safeSize() > 0)
        // The tag marks one-time setup; without it every render would add another divider
        // decoration and replace the adapter.
        if (binding.recyclerView.tag == null) {
            binding.recyclerView.let {
                it.tag = true
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                val anim = it.itemAnimator as SimpleItemAnimator
                // Turns off the cross-fade on changed items so that setData does not make rows
                // flicker.
                anim.supportsChangeAnimations = false
                it.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(it.context)
                        .colorResId(ThemeColors.divider)
                        .size(15.toPx())
                        .build()
                )
                it.adapter = LeagueListAdapter(this)
            }
        }
        (binding.recyclerView.adapter as LeagueListAdapter).setData(league2Entries)
        // Exactly one of the list and the top intro is visible: 0 entries shows the intro, and 2
        // entries shows the list together with the bottom section.
        binding.recyclerView.setVisible(league2Entries.safeSize() > 0)
        binding.topLayout.setVisible(league2Entries.safeSize() <= 0)

        if (binding.topLayout.isDisplayed()) {
            // Raises the video area above its siblings in the top layout so it can receive the
            // click.
            binding.topVideoLayout.bringToFront()
            binding.topVideoLayout.onSingleClick {
                StatisticsUtil.trackVideoIntroEntry("league_list_page_image")
                SwingVideoIntroPlayerActivity.start(
                    this,
                    LeagueActions.getPrimaryVideoId(),
                    SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Home
                )
            }
            binding.topTitleTv.text = SpannableHelper.highlight(
                getString(StringIds.leagueIntroTitle), getString(StringIds.leagueIntroHighlight), SpannableHelper.colorSpan(
                    ThemeColors.highlight
                )
            )
            binding.topBtnTv.onSingleClick {
                StatisticsUtil.trackCreateLeagueEntry("league_list_page")
                LeagueActions.openCreateLeague(this)
            }
        }

        // Uses the same condition as the list, so the bottom section appears only under existing
        // leagues.
        binding.bottomLayout.setVisible(league2Entries.safeSize() > 0)
        if (binding.bottomLayout.isDisplayed()) {
            binding.bottomTitleTv.text = HtmlUtil.fromHtml(getString(StringIds.leagueBottomTitle))
            binding.bottomSubTitleTv.onSingleClick {
                StatisticsUtil.trackVideoIntroEntry("league_list_page_button")
                SwingVideoIntroPlayerActivity.start(
                    this,
                    LeagueActions.getPrimaryVideoId(),
                    SwingVideoIntroPlayerActivity.Companion.VideoSource.League_Home
                )
            }
            binding.bottomBtnTv.onSingleClick {
                StatisticsUtil.trackCreateLeagueEntry("league_list_page")
                LeagueActions.openCreateLeague(this)
            }
        }
    }

    override fun hasTitlebar(): Boolean {
        return true
    }

    /**
     * Both league events trigger a reload with no loading hint; loadLeagues drops the call if one
     * is already running.
     */
    override fun onEvent(event: String, extra: Bundle?) {
        super.onEvent(event, extra)
        if (AppEvents.fromName(event) === AppEvent.LEAGUE_DELETED
            || AppEvents.fromName(event) === AppEvent.LEAGUE_UPDATED) {
            loadLeagues(null)
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setupTitlebar(getString(StringIds.leagues), TitleBarItem.DEFAULT)
        setContentView(binding.root)
        // Stays hidden until renderLeagues has data and calls show.
        binding.contentLayout.hide()
        // Pull-to-refresh reloads with no loading hint, and renderLeagues ends the refresh
        // animation.
        PullRefreshHelper.setOnRefresh(
            binding.layoutPtr
        ) { loadLeagues(null) }
    }

    override fun onResume() {
        super.onResume()
        // A hint is created only on the first load; once data exists, cached leagues render at
        // once while the reload runs.
        val hasData = this::responseData.isInitialized
        var hintDialog : LoadingHint? = null
        if (!hasData) {
            hintDialog = createLoadingHint()
        }
        loadLeagues(hintDialog)
        if (hasData) {
            renderLeagues()
        }
    }

    /**
     * Only LeagueEntryView rows are created, so the cast in onBindViewHolder always matches.
     */
    private class LeagueListAdapter(context: Context) :
        MyRecyclerView.RecyclerAdapterBase<League2Entry>(context) {

        class LeagueViewHolder(view: LeagueEntryView) : RecyclerView.ViewHolder(view)

        fun setData(entries: List<League2Entry>?) = setItems(entries)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as? LeagueEntryView
            view?.let {
                val partner = getItem(position)
                view.bind(partner)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val entryView = LeagueEntryView(context)
            // Margin params give each row the full width and a height that fits its content.
            entryView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return LeagueViewHolder(entryView)
        }
    }
}
