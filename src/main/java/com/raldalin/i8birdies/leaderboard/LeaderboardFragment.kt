/*
 * Shows a paged golf leaderboard for one of four scopes: a tournament, a league season, a live
 * round, or the default scope when no arguments are given. Each load sends one home-page request,
 * adds player and club lookups to the same response, and passes the result to updateResponseData.
 * That method keeps filters from the previous response when needed, picks the leaderboard type and
 * the 9/18-hole mode, then calls switchLeaderboardType. That call redraws the pager, headers,
 * filter bar and floating buttons through updateViews. The fields responseData, leaderboard2Type
 * and nineHoles hold the state that every view callback reads, and they stay unset until the first
 * successful response.
 */
package com.raldalin.i8birdies.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.material.appbar.AppBarLayout
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageRequestData
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.activity.BaseActivity as MyBaseActivity
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareLeaderboard
import com.raldalin.i8birdies.tournament.detail.TournamentFeedActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentSummaryActivity
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.LeaderboardBinding2
import kotlin.math.min
import androidx.viewbinding.ViewBinding
import app.league.view.LeagueSeasonSummaryView
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.util.ViewUtils
import feed.util.Base64ImageWriter
import app.util2.Clock
import app.tournament.ui.TournamentHeaderView
import app.dialog3.toPixels
import app.view.applyWindowInsets
import app.view.isVisible

class LeaderboardFragment : BaseFragment(), ViewBindingProvider<LeaderboardBinding2> {

    /**
     * Each factory puts its ids in the fragment arguments under fixed keys; createInitialFilter
     * and updateResponseData read them back later by the same keys.
     */
    companion object {
        fun create(): LeaderboardFragment = LeaderboardFragment()

        fun createForTournament(
            tournamentId: TournamentId,
            tournamentLeaderboardType2: TournamentLeaderboardType2?,
            shareId: UserId?
        ): LeaderboardFragment {
            // Stores the tournament id, an optional leaderboard type to open first, and an
            // optional sharer; both nullable values may be stored as null.
            return LeaderboardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("TOURNAMENT_ID", tournamentId)
                    putSerializable("TOURNAMENT_TYPE", tournamentLeaderboardType2)
                    putSerializable("SHARER_ID", shareId)
                }
            }
        }

        /**
         * Delegates unchanged to createForLeagueSeason, so both names build the same fragment.
         */
        fun createForSeason(league2SeasonId: League2SeasonId, shareId: UserId?) = createForLeagueSeason(league2SeasonId, shareId)

        fun createForLeagueSeason(
            league2SeasonId: League2SeasonId,
            shareId: UserId?
        ): LeaderboardFragment {
            return LeaderboardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("LEAGUE2_SEASON_ID", league2SeasonId)
                    putSerializable("SHARER_ID", shareId)
                }
            }
        }

        /**
         * Records the round's start time with LeaderboardManager before the fragment exists; this
         * runs when the factory is called, not when the fragment is shown.
         */
        fun createForRound(round: Round, shareId: UserId?): LeaderboardFragment {
            LeaderboardManager.recordRoundStartTime(round)

            return LeaderboardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ROUND", round)
                    putSerializable("SHARER_ID", shareId)
                }
            }
        }
    }

    /**
     * Argument-backed values are read lazily, so they need the arguments set by a factory before
     * first access; a fragment from create() yields null for all three.
     */
    private val round: Round? by lazy { getArgument("ROUND") as? Round }
    private val sharerId: UserId? by lazy { getArgument("SHARER_ID") as? UserId }
    /**
     * Resolved once per fragment, so later filter changes go through loadLeaderboard and never
     * change this value; updateViews also uses its presence to hide the leaderboard-tab button.
     */
    private val initialFilter: Leaderboard2Filter? by lazy { createInitialFilter() }

    /**
     * Unset until the first response passes updateResponseData; most members check isInitialized
     * first, and the pager adapter is only created after it is set.
     */
    private lateinit var responseData: GetLeaderboard2HomePageResponseData
    private lateinit var leaderboard2Type: Leaderboard2Type
    /**
     * Chosen once on the first response and afterwards changed only by the filter view's
     * round-type callback.
     */
    private var nineHoles = false

    /**
     * Shows a toast and stops if no response has arrived. Tournament and league leaderboards get a
     * two-item sheet (image or link); any other filter goes straight to the image share screen.
     */
    fun onShareClicked() {
        if (!this::responseData.isInitialized) {
            ToastUtil.showToastResource(ResourceIds4.leaderboardNotReady)
            return
        }

        val activity = baseActivity as MyBaseActivity?
        val homePageResponseData = responseData
        val filterType = homePageResponseData.filter.filterType

        // tournamentId and league2Entry are read here, before the sheet opens, while the share
        // data is read again from responseData when an item is picked, so a reload in between
        // changes the data but not the branch taken.
        if (filterType == Leaderboard2FilterType.TOURNAMENT ||
            filterType == Leaderboard2FilterType.LEAGUE2) {

            val tournamentId = homePageResponseData.filter.tournamentId
            val league2Entry = homePageResponseData.filter.league2Entry

            val items = Lists.newArrayList(getString(ResourceIds4.shareAsImage), getString(ResourceIds4.shareAsLink))
            SelectionBottomSheetDialog.showListDialog(activity!!, items) { dialog, which ->
                dialog.dismiss()

                val latestHomePageResponseData = responseData
                // Index 0 is the first list item, the image option. The campaign is tournament
                // when a tournament id exists, else league when a league entry exists, else
                // regular.
                if (which == 0) {
                    val shareLeaderboard = ShareLeaderboard(
                        latestHomePageResponseData, leaderboard2Type, nineHoles, sharerId,
                        when {
                            tournamentId != null -> AppsFlyerUtil.Campain.TOURNAMENT_LEADERBOARD_IMAGE
                            league2Entry != null -> AppsFlyerUtil.Campain.LEAGUE_LEADERBOARD_IMAGE
                            else -> AppsFlyerUtil.Campain.REGULAR_LEADERBOARD_IMAGE
                        }
                    )
                    ShareActivity.start(activity!!, shareLeaderboard)
                } else if (tournamentId != null) {
                    // The link option draws a header view off-screen, captures it to a bitmap and
                    // saves it as a timestamped PNG in the cache, so each share gets its own file.
                    // The path is then passed to the LeaderboardManager share call.
                    val headerView = TournamentHeaderView(activity!!).apply {
                        bindTournament(latestHomePageResponseData.filter.tournamentEntry)
                    }
                    val bitmap = BitmapUtil.captureView(headerView)
                    val path = CameraVideoUtils.getCacheFilePath(
                        "${Clock.timestamp()}_tournament_leaderboard.png")
                    BitmapUtil.saveBitmapCompressed(bitmap, path)

                    with(LeaderboardManager) {
                        // Called as an extension on the activity inside with(LeaderboardManager).
                        // The lambda runs with the generated link, opens the text share sheet and
                        // records the click under the deep-link channel.
                        activity.shareTournamentLeaderboard(
                            tournamentId, path, { link: String ->
                                val channel = AppsFlyerUtil.Channel.DEEP_LINK
                                val campaign = AppsFlyerUtil.Campain.TOURNAMENT_LEADERBOARD_LINK

                                val subject: String? = null
                                val message = AppUtil.getString(ResourceIds4.shareLeaderboardText)
                                Base64ImageWriter.shareText(activity, link, subject, message)

                                StatisticsUtil.trackShareClick(campaign, channel)
                            })
                    }
                } else if (league2Entry != null) {
                    // Same steps as the tournament branch, but the image shows the league and
                    // season summary and the share is keyed by the season id.
                    val headerView = LeagueSeasonSummaryView(activity!!).apply {
                        bindSummary(
                            latestHomePageResponseData.filter.league2Entry.league,
                            latestHomePageResponseData.filter.league2Season)
                    }
                    val bitmap = BitmapUtil.captureView(headerView)
                    val path = CameraVideoUtils.getCacheFilePath(
                        "${Clock.timestamp()}_league_leaderboard.png")
                    BitmapUtil.saveBitmapCompressed(bitmap, path)

                    with(LeaderboardManager) {
                        activity.shareLeagueLeaderboard(
                            latestHomePageResponseData.filter.league2SeasonId, path, { link: String ->
                                val channel = AppsFlyerUtil.Channel.DEEP_LINK
                                val campaign = AppsFlyerUtil.Campain.LEAGUE_LEADERBOARD_LINK

                                val subject: String? = null
                                val message = AppUtil.getString(ResourceIds4.shareLeaderboardText)
                                Base64ImageWriter.shareText(activity, link, subject, message)

                                StatisticsUtil.trackShareClick(campaign, channel)
                            })
                    }
                }
            }
        } else {
            // Filters other than tournament and league skip the sheet and share an image with the
            // regular campaign.
            ShareActivity.start(
                activity!!,
                ShareLeaderboard(
                    homePageResponseData, leaderboard2Type, nineHoles, sharerId,
                    AppsFlyerUtil.Campain.REGULAR_LEADERBOARD_IMAGE))
        }
    }

    /**
     * Reloads only when the updated entry belongs to the tournament now shown. The reload passes
     * forceRefresh = true, so the filter list is fetched again, and passes no progress indicator.
     */
    override fun onEvent(event: String, extra: Bundle?) {
        when (AppEventUtil.parseEvent(event)) {
            AppEvent.TOURNAMENT_ENTRY_UPDATED -> {
                val extraData = extra?.getSerializable(
                    ExtraItem.TOURNAMENT_ENTRY::class.java.name) as? ExtraItem.TOURNAMENT_ENTRY
                val tournamentEntry = extraData?.tournamentEntry

                // The id comparison uses safe calls, so an event that arrives while the current
                // filter has no tournament entry is ignored.
                if (tournamentEntry != null &&
                    this::responseData.isInitialized &&
                    responseData.filter.tournamentEntry?.tournament?.id == tournamentEntry.tournament.id) {

                    loadLeaderboard(responseData.filter, true, null)
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Written to the host activity's intent on every resume, so screens opened from here can
        // read "leaderboard" as the profile-view source.
        hostActivity.intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "leaderboard")
    }

    override fun onFragmentCreate(savedInstanceState: Bundle?) {
        super.onFragmentCreate(savedInstanceState)
    }

    /**
     * The refresh layout is set up before the first load, and the load uses the full-screen
     * indicator. The user-data flag is set on every view creation, whether or not the load
     * succeeds.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(view, savedInstanceState)

        setupRefreshLayout()

        UserManager.instance.putBooleanUserData("leaderboard2Showed", true)
        loadLeaderboard(initialFilter, true, fullLoadingIndicator)

        binding.bottomLayout.applyWindowInsets(true)
    }

    /**
     * forceRefresh asks for the filter list. It is also requested when there is no earlier
     * response or that response had no filters, so the first load always requests it.
     */
    private fun loadLeaderboard(
        filter: Leaderboard2Filter?,
        forceRefresh: Boolean = false,
        loadingHint: ProgressIndicator? = null
    ) {
        val requestData = GetLeaderboard2HomePageRequestData(filter).apply {
            isNeedFilters = forceRefresh ||
                !this@LeaderboardFragment::responseData.isInitialized ||
                responseData.filters.sizeOrZero() <= 0
            // A non-null sharer id makes the request return that user's leaderboard instead of the
            // signed-in user's.
            userId = sharerId
        }
        // The custom executor replaces plain sending. It sends the request, then on success feeds
        // the response through the player and club helpers, each of which returns the response
        // that is used next.
        val request: ApiRequest = CommonApiRequestUtil.createRequest(requestData)
        // Also loads the players and clubs that the leaderboards and filters refer to
        request.setApiRequestExecutor { apiRequest ->
            var response = ApiRequestClient.send(apiRequest)
            if (!response.hasError()) {
                val data = response.apiResponseData as GetLeaderboard2HomePageResponseData
                // Player ids come from every ranking entry of every leaderboard; a leaderboard
                // with null entries adds nothing. Club lookup collects two ids per filter, the
                // entry's current club and the tournament's club, and either may be null.
                if (data.leaderboards.sizeOrZero() > 0) {
                    val rankingEntries = data.leaderboards.flatMap { item ->
                        item.rankingEntries ?: Lists.newArrayList<Leaderboard2RankingEntry>()
                    }
                    response = playerResponseByIds(rankingEntries.map { it.playerId }, response)
                }
                if (data.filters.sizeOrZero() > 0) {
                    val clubIds = data.filters.flatMap { item ->
                        Lists.newArrayList(
                            item.tournamentEntry?.currentClubId,
                            item.tournamentEntry?.tournament?.clubId)
                    }
                    response = clubResponseByIds(clubIds, response)
                }
            }
            response
        }
        // onComplete runs after success or failure. The retry view stays visible only while no
        // response has been stored, and the pull-to-refresh spinner is always stopped.
        request.sendApiRequest<GetLeaderboard2HomePageResponseData>(
            loadingHint, binding.retryView,
            onComplete = {
                binding.retryView.setVisible(!this::responseData.isInitialized)
                if (binding.retryView.isVisible) {
                    binding.retryView.hideRetry()
                }
                binding.refreshLayout.finishRefresh()
            },
            onSuccess = { responseData ->
                updateResponseData(responseData)
            }
        )
    }

    /**
     * The refresh layout sits below the status bar plus a 44dp app bar; for example, a 24px status
     * bar at density 2 gives 24 + 88 = 112px top margin.
     */
    private fun setupRefreshLayout() {
        val statusBarHeight = ViewUtils.getStatusBarHeight(baseActivity)
        val appBarExtraHeight = 44.toPixels()
        binding.refreshLayout.setMargins(
            top = statusBarHeight + appBarExtraHeight)

        // A pull refresh reloads the current filter, or the initial scope (null filter) if nothing
        // has loaded yet, always asking for the filter list again.
        binding.refreshLayout.setOnRefreshListener {
            loadLeaderboard(
                if (this::responseData.isInitialized) responseData.filter else null, true, null)
        }
    }

    /**
     * The adapter and page callback are created only on the first call, because updateViews runs
     * this on every update. Later calls only refresh the data when asked and move to the selected
     * type's page.
     */
    private fun setupViewPager(isResetPageData: Boolean) {
        val pager = binding.pager

        if (pager.adapter == null) {
            pager.setBackgroundResource(ColorRes.leaderboardBackground)
            // Keeps one page on each side alive, and all pages share one RecycledViewPool so their
            // list rows can be reused across pages.
            pager.offscreenPageLimit = 1

            val pool = RecyclerView.RecycledViewPool()
            pager.adapter = LeaderboardPagerAdapter(pager, pool)
            pager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Swiping to a page switches the selected type without resetting the pages;
                    // the inequality check stops the loop caused by setCurrentItem below firing
                    // this callback again.
                    override fun onPageSelected(position: Int) {
                        val leaderboardType = responseData.leaderboards[position].type
                        if (this@LeaderboardFragment.leaderboard2Type != leaderboardType) {
                            switchLeaderboardType(leaderboardType, isResetPageData = false)
                        }
                    }
                }
            )
        }

        if (isResetPageData) {
            pager.adapter!!.notifyDataSetChanged()
        }
        // The page index is the position of the selected type in the response's leaderboard list,
        // the same order the adapter binds.
        val leaderboardTypes = responseData.leaderboards.map { it.type }
        pager.setCurrentItem(leaderboardTypes.indexOf(leaderboard2Type), true)
    }

    /**
     * Redraws everything that depends on responseData, leaderboard2Type and nineHoles. It does
     * nothing before the first response and is called again by switchLeaderboardType and the
     * round-type callback.
     */
    private fun updateViews(isResetPageData: Boolean) {
        if (!this::responseData.isInitialized) {
            return
        }

        setupViewPager(isResetPageData)

        // Finds every LeaderboardHeaderView anywhere in the fragment's view tree, not just a
        // single binding field, and updates each with the same state.
        view!!.flattenViews()
            .filterIsInstance<LeaderboardHeaderView>()
            .forEach {
                it.apply {
                    setVisible(true)
                    update(leaderboard2Type, nineHoles, responseData) { leaderboardType ->
                        switchLeaderboardType(leaderboardType, isResetPageData = false)
                    }
                }
            }

        // The first callback changes the 9/18-hole mode locally and only redraws with page reset,
        // with no network call. The second sends a new time filter to the server without
        // requesting the filter list, and shows the inline progress indicator.
        binding.filterView.apply {
            setVisible(true)
            bindFilter(
                leaderboard2Type, nineHoles, sharerId, responseData,
                { nineHoles ->
                    this@LeaderboardFragment.nineHoles = nineHoles
                    StatisticsUtil.trackEditLeaderboardFilter(
                        "Round Type", null, getHolesLabel())
                    updateViews(isResetPageData = true)
                },
                { filter ->
                    StatisticsUtil.trackEditLeaderboardFilter(
                        "Time", getFilterDescription(filter), null)
                    loadLeaderboard(filter, false, progressIndicator)
                }
            )
        }

        val filter = responseData.filter
        // An enabled tournament entry selects the active icon pair. The first of the pair is the
        // feed icon and the second is the leaderboard-tab icon.
        val imageResources = if (with(TournamentEntryHelper) { filter.tournamentEntry.isTournamentEntryEnabled() }) {
            Pair(ResourceIds.leaderboardFeedActive, ResourceIds.leaderboardTabActive)
        } else {
            Pair(ResourceIds.leaderboardFeed, ResourceIds.leaderboardTab)
        }
        val defaultImageRes = imageResources.first
        var imageRes = imageResources.second

        binding.bottomFloatView.apply {
            val association = filter.tournamentEntry
            // -1 means hidden. Order matters: a shared view always hides it; a league, or a
            // tournament entry that is not finished or incompatible and whose tournament is live
            // or active-upcoming, shows the feed icon; any other scope given by arguments hides
            // it; only the default scope shows the tab icon.
            imageRes = when {
                sharerId != null -> -1
                filter.filterType == Leaderboard2FilterType.LEAGUE2 ||
                    association != null && !association.isFinishedOrNotCompatible && (association.tournament.isLive || TournamentEntryHelper.isUpcomingActive(association)) -> defaultImageRes
                initialFilter != null -> -1
                else -> imageRes
            }
            setVisible(imageRes != -1)
            if (isVisible) {
                setImageResource(imageRes)
                setOnSafeClickListener {
                    // imageRes is fixed by this point, so the click action matches the icon shown:
                    // the feed icon opens the group feed for leagues or the tournament feed
                    // otherwise, and the tab icon switches the host to the leaderboard tab.
                    when (imageRes) {
                        defaultImageRes -> {
                            if (filter.filterType == Leaderboard2FilterType.LEAGUE2) {
                                TournamentFeedActivity.startFromGroup(
                                    iViewHelper.tActivity, filter.league2Entry.league.groupId)
                            } else {
                                TournamentFeedActivity.startFromTournament(
                                    iViewHelper.tActivity, filter.tournamentEntry.tournament)
                            }
                        }
                        else -> {
                            with(TournamentEntryHelper) {
                                (hostActivity as BaseActivity).navigateToTab("leaderboard_tab")
                            }
                        }
                    }
                }
            }
        }

        // The add-entry button shows only for an enabled tournament entry on the user's own view.
        // It shifts 70dp from the right edge when the floating button is visible.
        binding.shadow.apply {
            setVisible(with(TournamentEntryHelper) {
                responseData.filter.tournamentEntry.isTournamentEntryEnabled()
            } && sharerId == null)
            if (isVisible) {
                val bottomFloatView = binding.bottomFloatView
                setMargins(right = if (bottomFloatView.isVisible) 70.toPixels() else 0)

                setOnSafeClickListener {
                    // The dialog returns null to ask for a reload of the current filter, or a new
                    // response to apply directly.
                    LeaderboardManager.showAddEntryDialog(
                        hostActivity as MyBaseActivity,
                        responseData.filter.tournamentEntry, leaderboard2Type,
                        { response: GetLeaderboard2HomePageResponseData? ->
                            if (response == null) {
                                loadLeaderboard(responseData.filter, false, progressIndicator)
                            } else {
                                updateResponseData(response)
                            }
                        }
                    )
                }
            }
        }

        // The app bar tag marks that the offset listener is already attached, so repeated
        // updateViews calls add it only once.
        if (binding.appBar.tag == null) {
            binding.appBar.tag = true

            val threshold = 120.toPixels().toFloat()
            // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0). The
            // bottom bar fades in over 44dp once the collapse passes 120dp; at density 1, offset
            // -142 gives alpha (142 - 120) / 44 = 0.5.
            binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                binding.refreshLayout.isEnabled = offset >= 0
                val absoluteOffset = Math.abs(offset)

                binding.bottomBar.apply {
                    alpha = if (absoluteOffset <= threshold) 0.0f else min(1.0f, (absoluteOffset - threshold) / 44.toPixels())
                    setVisible(alpha > 0)
                }
            })
        }

        // The summary button lives in the host activity, so it may be absent and the safe call
        // skips it. It shows for the user's own or a subscribed sharer's view, and only for a
        // tournament with skins for its format, an enabled auto tie-breaker, or a handicap type
        // other than none.
        hostActivity.findViewById<View>(ResourceIds2.tournamentSummary)?.apply {
            setVisible((sharerId == null || isPlayerSubscribed(sharerId)) &&
                (filter.tournamentEntry?.tournament?.tournamentSetting?.let { setting ->
                    TournamentEntryHelper.isSkinsEnabledForFormat(filter.tournamentEntry) ||
                        (setting.autoTieBreaker?.isEnabled == true ||
                            setting.handicapType != TournamentSetting.HandicapType.NO_HANDICAP)
                } ?: false))

            setOnSafeClickListener {
                TournamentSummaryActivity.start(
                    hostActivity as BaseActivity, filter.tournamentEntry)
            }
        }
    }

    /**
     * Stores the type in LeaderboardManager and in this fragment, redraws, then logs the selection
     * with the filter, hole label, entry count and matched-player count.
     */
    private fun switchLeaderboardType(leaderboard2Type: Leaderboard2Type, isResetPageData: Boolean) {
        LeaderboardManager.setSelectedType(leaderboard2Type)
        this@LeaderboardFragment.leaderboard2Type = leaderboard2Type

        updateViews(isResetPageData)

        val manager = LeaderboardManager
        val rankingEntries = manager.getRankingEntries(responseData, leaderboard2Type, nineHoles)
        val leaderboardTypeName = manager.getLeaderboardTypeName(leaderboard2Type)
        StatisticsUtil.trackSelectedLeaderboard(
            leaderboardTypeName, getFilterDescription(responseData.filter),
            getHolesLabel(),
            rankingEntries.sizeOrZero(),
            responseData.playerMatchingEntities.sizeOrZero())
    }

    /**
     * The label shows 9 only when 9-hole mode is on and the current type supports it, else 18; for
     * example nineHoles true with an unsupported type gives 18.
     */
    private fun getHolesLabel() = AppUtil.getFormattedString(
        ResourceIds4.holesFormat,
        if (nineHoles) {
            if (Leaderboard2Type.isSupport9HoleLeaderboard(leaderboard2Type)) 9 else 18
        } else {
            18
        })

    /**
     * Tournament filters are labelled by state, checking finished before live; any tournament that
     * is neither counts as upcoming. Filters other than tournament and league use the manager's
     * title for the current type.
     */
    private fun getFilterDescription(filter: Leaderboard2Filter) =
        when {
            filter.filterType == Leaderboard2FilterType.TOURNAMENT -> {
                when {
                    filter.tournamentEntry.tournament.isFinished -> "finished tournament"
                    filter.tournamentEntry.tournament.isLive -> "live tournament"
                    else -> "upcoming tournament"
                }
            }
            filter.filterType == Leaderboard2FilterType.LEAGUE2 -> "league"
            else -> {
                LeaderboardManager.getFilterTitle(filter, leaderboard2Type)
            }
        }

    /**
     * The order sets the priority if several arguments are present: tournament, then league
     * season, then live round; with none, the request uses a null filter.
     */
    private fun createInitialFilter(): Leaderboard2Filter? {
        val tournamentId = getArgument("TOURNAMENT_ID") as? TournamentId
        val league2SeasonId = getArgument("LEAGUE2_SEASON_ID") as? League2SeasonId
        return when {
            tournamentId != null -> {
                Leaderboard2Filter.byTournamentEntry(tournamentId)
            }
            league2SeasonId != null -> {
                Leaderboard2Filter.league2(league2SeasonId)
            }
            round != null -> {
                Leaderboard2Filter.live(round?.id)
            }
            else -> null
        }
    }

    /**
     * A response with an error code other than SUCCESS shows an alert and changes no state. Only
     * TOURNAMENT_NOT_EXIST closes the host activity, after the alert is dismissed; that code uses
     * the generic load-error text.
     */
    private fun updateResponseData(responseData: GetLeaderboard2HomePageResponseData) {
        if (responseData.errorCode != null &&
            responseData.errorCode != GetLeaderboard2HomePageResponseData.ErrorCode.SUCCESS) {
            DialogUtil.showAlertWithListener(
                hostActivity,
                when (responseData.errorCode) {
                    GetLeaderboard2HomePageResponseData.ErrorCode.LEAGUE2_SEASON_NOT_EXIST -> ResourceIds4.leagueSeasonNotExist
                    GetLeaderboard2HomePageResponseData.ErrorCode.LEADERBOARD_TYPE_NOT_ENABLED -> ResourceIds4.leaderboardTypeNotEnabled
                    else -> ResourceIds4.leaderboardLoadError
                },
                { dialog, _ ->
                    dialog.dismiss()
                    if (responseData.errorCode ==
                        GetLeaderboard2HomePageResponseData.ErrorCode.TOURNAMENT_NOT_EXIST) {
                        hostActivity.finish()
                    }
                }
            )
            return
        }

        // Every matched player's name card goes into the feed cache before any view binds, so
        // lists can show those players.
        responseData.playerMatchingEntities?.let { playerMatchingEntities ->
            playerMatchingEntities.forEach { playerMatchingEntity ->
                FeedManager.instance.cachePlayer(playerMatchingEntity.nameCard)
            }
        }

        val hasExistingData = this::responseData.isInitialized
        // A response fetched without filters (isNeedFilters false) keeps the previous filter list
        // and finished-tournament count, so the filter bar stays filled after a time-filter
        // change.
        if (responseData.filters.sizeOrZero() <= 0 && hasExistingData) {
            responseData.filters = this.responseData.filters
            responseData.finishedTournamentCount = this.responseData.finishedTournamentCount
        }
        this.responseData = responseData

        // League filters always use the league type. Tournament filters keep the current type if
        // it is still offered, else use the first one. Other filters use the type last stored in
        // LeaderboardManager.
        leaderboard2Type = when {
            responseData.filter.filterType == Leaderboard2FilterType.LEAGUE2 -> {
                Leaderboard2Type.LEAGUE2
            }
            responseData.filter.filterType == Leaderboard2FilterType.TOURNAMENT -> {
                val leaderboards = responseData.leaderboards.map { it.type }

                // On the first tournament response, the first leaderboard type whose name contains
                // the argument's type name is chosen, else the first type. Like the fallback in
                // the else branch, this needs a non-empty leaderboard list.
                if (!hasExistingData) {
                    // filter by one leaderboard type if the leaderboard type is assigned in arguments
                    val tournamentLeaderboardType2 = getArgument("TOURNAMENT_TYPE") as? TournamentLeaderboardType2
                    leaderboards.firstOrNull {
                        tournamentLeaderboardType2?.name?.let { type ->
                            it.name.contains(type)
                        } ?: false
                    } ?: leaderboards[0]
                } else {
                    if (leaderboards.contains(leaderboard2Type)) {
                        leaderboard2Type
                    } else {
                        leaderboards[0]
                    }
                }
            }
            else -> LeaderboardManager.getSelectedType()
        }

        // The hole mode is chosen only on the first response. A live filter from a round argument
        // follows that round's 9-hole flag. Without a round, 9-hole mode is used only if 9-hole
        // entries exist and 18-hole entries do not. Every other filter starts at 18 holes.
        if (!hasExistingData) {
            nineHoles = when {
                LeaderboardManager.isLiveFilter(responseData.filter) -> {
                    when {
                        round == null -> {
                            val rankingEntries9 = LeaderboardManager.getRankingEntries(
                                responseData, leaderboard2Type, true)

                            rankingEntries9.sizeOrZero() > 0 &&
                                LeaderboardManager.getRankingEntries(
                                    responseData, leaderboard2Type, false).sizeOrZero() <= 0
                        }
                        else -> round!!.isPlay9Holes
                    }
                }
                else -> false
            }
        }

        // Always resets the page data, because the response behind every page has changed.
        switchLeaderboardType(leaderboard2Type, true)
    }

    /**
     * The binding comes from the fragment's own layoutInflater, not the inflater passed in, and is
     * not attached to parent.
     */
    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        return LeaderboardBinding2.inflate(layoutInflater, parent, false)
    }

    /**
     * One page per leaderboard in the current response. Pages read the fragment's responseData
     * when bound, so notifyDataSetChanged in setupViewPager is what refreshes them.
     */
    private inner class LeaderboardPagerAdapter(
        private val pager: ViewPager2,
        private val pool: RecyclerView.RecycledViewPool
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = responseData.leaderboards.sizeOrZero()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Each page is a leaderboard list with a fixed view id, the shared row pool and
            // full-size layout; clipToPadding false lets rows scroll under the inset padding that
            // applyWindowInsets adds.
            return PageViewHolder(
                LeaderboardListView(pager.context).apply {
                    id = ResourceIds2.leaderboardList
                    setRecycledViewPool(pool)
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                    clipToPadding = false
                    applyWindowInsets()
                }
            )
        }

        /**
         * Binds the page's type with the current hole mode and sharer. The list's callback follows
         * the same rule as the add-entry dialog: null reloads the current filter with the inline
         * indicator, otherwise the given response is applied.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (!this@LeaderboardFragment::responseData.isInitialized) {
                return
            }

            val type = responseData.leaderboards[position].type

            val view = holder.itemView as LeaderboardListView
            val data = responseData
            view.setData(
                data,
                type,
                nineHoles,
                sharerId
            ) { responseData: GetLeaderboard2HomePageResponseData? ->
                if (responseData == null) {
                    loadLeaderboard(this@LeaderboardFragment.responseData.filter, false, progressIndicator)
                } else {
                    updateResponseData(responseData)
                }
            }
        }

        inner class PageViewHolder(view: LeaderboardListView) : RecyclerView.ViewHolder(view)
    }
}
