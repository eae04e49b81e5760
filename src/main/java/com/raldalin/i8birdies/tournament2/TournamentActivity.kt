/*
 * Shows the user's unfinished tournaments in a pull-to-refresh list, split into an active and an
 * inactive section under a header with an intro video, a create button and a help link. Every load
 * goes through loadTournaments, which is started by onResume, pull-to-refresh, the adapter's retry
 * and tournament-entry update or delete events, and is guarded by requestInFlight. The request's
 * executor fetches the tournaments and then appends owners and clubs; on success the result is
 * kept in responseData. updateViews rebuilds the title bar, progress view and sections from
 * responseData, which stays uninitialized until the first success.
 */
package com.raldalin.i8birdies.tournament2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.ApiRequestClient.send as executeRequest
import app.view.dpToPxInt as dpToPx
import app.view.isVisible
import extensions.toResString
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3RequestData
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiRequestFactory
import app.resources.createColorResourceSpan as foregroundColorSpan
import com.raldalin.i8birdies.highlightText
import com.raldalin.i8birdies.leaderboard.appendClubs
import com.raldalin.i8birdies.leaderboard.appendOwners
import com.raldalin.i8birdies.leaderboard.executeWithLoading
import com.raldalin.i8birdies.R
import common.setOnSingleClickListener
import com.raldalin.i8birdies.toAppEvent
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.tournament2.widget.TournamentAdapter
import com.raldalin.i8birdies.tournament2.widget.TournamentSection
import com.raldalin.i8birdies.tournament2.widget.emptyTournamentItem
import com.raldalin.i8birdies.R.color as ThemeColors
import titlebar.TitlebarItem as TitleBarItem

import app.ui.binding.ActivityTournamentBinding
import app.ui.binding.HeaderTournamentBinding
class TournamentActivity : RoundActivity() {

    private val binding by lazy { ActivityTournamentBinding.inflate(layoutInflater) }
    private val adapter by lazy { TournamentAdapter(this) }
    /**
     * Built on first access in setupViews; the click listeners and the highlighted intro text are
     * attached only once, here.
     */
    private val headerBinding: HeaderTournamentBinding by lazy {
        HeaderTournamentBinding.inflate(layoutInflater).apply {
            topVideoLayout.setOnSingleClickListener {
                StatisticsUtil.logClick("tournament_intro")
                // If there is no intro video, the click is logged but nothing opens.
                val videoId = IchibanHelper.getIntroVideo() ?: return@setOnSingleClickListener
                SwingVideoIntroPlayerActivity.start(
                    this@TournamentActivity,
                    videoId,
                    SwingVideoIntroPlayerActivity.Companion.VideoSource.Tournament_Home
                )
            }
            introText.text = highlightText(
                getString(StringIds.tournament_intro),
                getString(StringIds.tournament_intro_highlight),
                foregroundColorSpan(ThemeColors.highlight)
            )
            createBtn.setOnSingleClickListener {
                with(IchibanHelper) {
                    this@TournamentActivity.startCreateTournament("group_challenges_homepage")
                }
            }
            learnMoreBtn.setOnClickListener {
                StatisticsUtil.logClick("tournament_intro")
                BaseWebActivity.open(
                    this@TournamentActivity,
                    "https://help.golf-app.example/category/22-tournaments",
                    false
                )
            }
        }
    }
    /**
     * Set only in the success callback of loadTournaments; every read is preceded by an
     * isInitialized check, which also tells whether any load has succeeded yet.
     */
    private lateinit var responseData: GetMyTournaments3ResponseData
    /**
     * True from the start of a load until its onComplete callback; while it is true, further
     * loadTournaments calls return without doing anything.
     */
    private var requestInFlight: Boolean = false
    
    companion object {
        @JvmStatic
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, TournamentActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * launch is an alias of start.
         */
        @JvmStatic
        fun launch(activity: BaseActivity) = start(activity)

        /**
         * Used as the request's executor: it sends the request and returns an error response
         * unchanged; otherwise it passes the response through appendOwners and then appendClubs,
         * each returning the response used next.
         */
        private fun executeTournamentsRequest(request: ApiRequest): ApiResponse {
            // get user's tournaments
            var response: ApiResponse = executeRequest(request)
            if (response.hasError()) {
                return response
            }

            val responseData = response.apiResponseData as GetMyTournaments3ResponseData
            // Because sizeOrZero treats a null entry list like an empty one, both appends are
            // skipped in either case.
            if (responseData.entries.sizeOrZero() > 0) {
                // add the owners of the tournaments
                val groupIds = responseData.entries.map { it.tournament.ownerId }
                response = appendOwners(groupIds, response)

                // add the clubs of the tournaments
                val clubIds = IchibanHelper.getClubIds(responseData.entries)
                response = appendClubs(clubIds, response)
            }
            return response
        }
    }

    override fun onTitlebarItemClick(titlebarItem: TitleBarItem) {
        super.onTitlebarItemClick(titlebarItem)
        // The history item opens the history screen; the back item closes this one.
        if (titlebarItem.titleRes == StringIds.history) {
            TournamentHistoryActivity.start(this)
        } else if (titlebarItem.isBack) {
            finish()
        }
    }

    override fun onAppEvent(event: String, args: Bundle?) {
        super.onAppEvent(event, args)
        // Any change to or deletion of a tournament entry reloads the list, subject to the
        // in-flight guard.
        if (toAppEvent(event) === AppEvent.TOURNAMENT_ENTRY_UPDATED || toAppEvent(event) === AppEvent.TOURNAMENT_ENTRY_DELETED) {
            loadTournaments()
        }
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebar(
            getString(StringIds.tournaments),
            TitleBarItem.BACK,
            TitleBarItem(ViewIds.titlebar_history, StringIds.history, ThemeColors.titlebar_text, false)
        )

        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume no data exists yet, so the load shows a loading hint; on later
        // resumes the load runs without a hint and the cached data is redrawn at once.
        val initialized = ::responseData.isInitialized
        loadTournaments(if (initialized) null else createLoadingHint())
        if (initialized) {
            updateViews()
        }
    }

    override fun isFeatureEnabled(): Boolean = true

    private fun setupViews() {
        // list view
        val list = binding.layoutPtr
        // Pulling down starts a load; refreshComplete in updateViews ends the pull animation.
        list.setupPullToRefresh { loadTournaments() }
        list.findViewById<ImageView?>(ViewIds.ptr_header_image)?.setImageResource(R.drawable.ic_pull_refresh)

        // adapter
        adapter.addHeaderView(headerBinding.root)
        // A 15 dp blank view at the end leaves space below the last item.
        adapter.addFooterView(View(this).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15.dpToPx())
        })
        adapter.setOnRetryListener { loadTournaments() }

        // recycler view
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = adapter
    }

    private fun loadTournaments(loadingHint: LoadingHint? = null) {
        if (requestInFlight || !canLoadData()) {
            return
        }
        requestInFlight = true
        // Finished tournaments are left out here; the history title bar item leads to them and is
        // shown only when finishedOrNotCompatibleCount is above zero.
        val requestData = GetMyTournaments3RequestData().apply { isExcludeFinished = true }
        val request = ApiRequestFactory.getMyTournaments(requestData)
        // Replaces the default sending with executeTournamentsRequest, so owners and clubs are
        // appended within the same request execution.
        request.setApiRequestExecutor { executeTournamentsRequest(it) }
        // onComplete clears the guard so later loads can start, then redraws from whatever
        // responseData holds; onSuccess only stores the data.
        request.executeWithLoading(
            loadingHint,
            binding.defaultView,
            onComplete = {
                requestInFlight = false
                updateViews()
            },
            onSuccess = { it: GetMyTournaments3ResponseData ->
                responseData = it
            })
    }

    private fun updateViews() {
        val loaded = ::responseData.isInitialized
        // The history item shows only after a successful load with at least one finished or
        // not-compatible tournament; the && keeps responseData from being read before it is set.
        findViewById<View>(ViewIds.titlebar_history).setVisible(
            loaded && responseData.finishedOrNotCompatibleCount > 0
        )

        val listBinding = binding
        // Ends any running pull-to-refresh animation on every redraw.
        listBinding.layoutPtr.refreshComplete()

        val progressBar = listBinding.defaultView
        // The placeholder view shows its loading state until the first successful load; after that
        // it stays hidden, even during reloads.
        progressBar.setVisible(!loaded)
        if (progressBar.isVisible()) {
            progressBar.showLoading()
        }

        if (loaded) {
            // Entries are split by IchibanHelper.isActive, and a side with no entries, or a null
            // list, gets a single empty placeholder item instead. For 3 entries with 2 active, the
            // active section gets 2 items and the inactive one gets 1; with no entries, each
            // section gets one placeholder.
            val online = responseData.entries?.filter { IchibanHelper.isActive(it) }?.takeIf { it.isNotEmpty() }
                    ?: listOf(emptyTournamentItem())
            val assist = responseData.entries?.filter { !IchibanHelper.isActive(it) }?.takeIf { it.isNotEmpty() }
                    ?: listOf(emptyTournamentItem())
            // The intro video area appears only when the user has no tournament entries.
            headerBinding.videoLayout.setVisible(responseData.entries.isNullOrEmpty())
            // Both sections are always passed, the active one first, even when both hold only
            // placeholders.
            adapter.setItems(
                listOf(
                TournamentSection(
                    StringIds.tournament_section_active.toResString(),
                    false,
                    online.toMutableList()
                ),
                TournamentSection(
                    StringIds.tournament_section_inactive.toResString(),
                    true,
                    assist.toMutableList()
                )
            )
            )
        }
    }
}
