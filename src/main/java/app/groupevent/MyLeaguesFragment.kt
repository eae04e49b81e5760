/*
 * Hosts the user's leagues screen. initViews wires the refresh and retry controls and starts
 * loadLeagues, which fetches the user's leagues near the last known location and, within the same
 * request, the players and clubs those leagues reference. A successful response marks the retry
 * view's tag and goes to renderLeagues, which fills the adapter with the leagues plus a header and
 * a footer of recommended social events. onLeaguesLoaded closes the loading and refresh states.
 * Events announcing league or tournament changes trigger a reload. Icons for recommended leagues
 * come from a random pick remembered per league id.
 */
package app.groupevent

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindingext.setRootVisible
import app.lifecycle.ViewBindingProvider
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.applyGradient
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.request.league2.GetMyLeague2sRequestData
import com.selvoza.golf.common.bean.request.league2.GetMyLeague2sResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.league2.League2DetailActivity
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatsigUtil
import app.ui.binding.CardSubBinding
import app.ui.binding.RefreshListBinding5
import app.ui.binding.RoundedCardBinding21
import app.ui.binding.RoundedLabelBinding7
import app.league.ui.LeagueActions
import app.league.view.LeagueEntryView as LeagueCardView
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.setDebouncedClickListener
import app.view.isVisible

class MyLeaguesFragment : BaseFragment(), ViewBindingProvider<RefreshListBinding5> {

    // Each league gets a random icon once and keeps it for the lifetime of the process.
    private companion object {
        private val iconColorResIds: List<Int> = listOf(
            ResourceIds.leagueIcon1,
            ResourceIds.leagueIcon2,
            ResourceIds.leagueIcon3,
            ResourceIds.leagueIcon4
        )
        /**
         * Held in the companion object, so every fragment instance shares these picks.
         */
        private val iconColorByLeague = mutableMapOf<League2Id, Int>()

        fun iconColorFor(id: League2Id): Int {
            return iconColorByLeague.getOrPut(id) {
                iconColorResIds.random()
            }
        }
    }

    /**
     * Both bindings are lazy but are touched in initViews, so they are inflated before the first
     * render attaches them to the adapter.
     */
    private val headerBinding by lazy { RoundedLabelBinding7.inflate(layoutInflater) }
    private val recommendationsBinding by lazy { RoundedCardBinding21.inflate(layoutInflater) }
    /**
     * MyLeaguesAdapter asserts a non-null activity, so this must first be read while the fragment
     * is attached, as initViews does.
     */
    private val adapter by lazy { MyLeaguesAdapter(activity) }

    /**
     * Fills a recommended-league card. The join button and the card root get separate listeners: a
     * tap on join answers the invitation, and a tap elsewhere on the card opens the league.
     */
    private fun bindLeagueEntry(binding: CardSubBinding, entry: League2Entry) {
        binding.contentLayout.applyGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.gradientStart, ColorRes.gradientCenter, ColorRes.gradientEnd)
        )
        // The icon is stable per league id: the same league gets the same drawable on every
        // render.
        binding.icon.setImageResource(iconColorFor(entry.league.id))
        binding.subtitleText.text = entry.league.name
        binding.detailText.text = getParticipantText(entry.league.memberCount)
        binding.joinTv.setDebouncedClickListener {
            onJoinClick(entry, it)
        }
        binding.root.setDebouncedClickListener {
            onLeagueClick(entry, it)
        }
    }

    private fun onJoinClick(entry: League2Entry, v: View) {
        LeagueActions.respondToInvitation(entry, tActivity as BaseActivity, true)
    }

    private fun onLeagueClick(entry: League2Entry, v: View) {
        // Uses a fixed source string, unlike LeagueEntryView.bind, where the caller supplies it.
        League2DetailActivity.launch(
            tActivity as BaseActivity,
            entry.league2Id,
            "league_list_page_my_leagues"
        )
    }

    /**
     * showLoading is true only for the first load from initViews. Refresh, retry and event reloads
     * run without the progress indicator.
     */
    private fun loadLeagues(showLoading: Boolean = false) {
        CommonApiRequestUtil.createRequest(GetMyLeague2sRequestData().apply {
            geoPoint = LocationService.getLastGeoPoint()
        }).apply {
            // Also fetches the players and clubs the returned leagues refer to.
            setApiRequestExecutor { request ->
                val baseResponse = ApiRequestClient.send(request)
                // A null or failed response is returned as it is, so the player and club lookups
                // run only for good data.
                if (baseResponse == null || baseResponse.hasError()) {
                    baseResponse
                } else {
                    val league2Entries =
                        (baseResponse.apiResponseData as GetMyLeague2sResponseData).league2Entries
                    if (sizeOrZero(league2Entries) > 0) {
                        // Gathers ids from every league. Creators come from each league, clubs
                        // come from current-season tournament entries, and home clubs come only
                        // from leagues that have home course info. For example, with two leagues
                        // where one has no home course, a single home club id is added.
                        val creatorIds = league2Entries!!.map { it.league.creatorId }
                        val tournamentClubIds = league2Entries.flatMap {
                            TournamentEntryHelper.collectClubIds(
                                it.currentSeasonEntry?.tournamentEntries
                            )
                        }
                        val homeClubIds = league2Entries.map { it.league.homeCourseInfo?.clubId }
                        // The player lookup wraps the base response first, and the club lookup
                        // then wraps that result, so one response carries all three.
                        clubResponseByIds(
                            tournamentClubIds + homeClubIds.filterNotNull(),
                            playerResponseByIds(creatorIds, baseResponse)
                        )
                    } else {
                        // An empty or null list skips the lookups entirely.
                        baseResponse
                    }
                }
            }
        }.sendApiRequest(
            loadingHint = if (showLoading) progressIndicator else null,
            withRetry = binding.retryView,
            lifecycle = lifecycle,
            onComplete = { responseData ->
                onLeaguesLoaded(responseData)
            },
            onSuccess = { it: GetMyLeague2sResponseData ->
                onLeagueDataReceived(it)
            }
        )
    }

    private fun onLeaguesLoaded(responseData: ApiResponse?) {
        progressIndicator.dismiss()
        // The tag is set only after a successful load. For example, a failed first load shows the
        // retry view, but once data has rendered, a later failed reload keeps the retry view
        // hidden and leaves the old list in place.
        binding.retryView.setVisible(
            binding.retryView.tag == null &&
                    responseData != null &&
                    responseData.hasError()
        )
        if (binding.retryView.isVisible) {
            binding.retryView.showRetry()
        }
        // Ends any pull-to-refresh animation on every completion, whether the load succeeded or
        // failed.
        binding.refreshLayout.finishRefresh()
    }

    private fun onLeagueDataReceived(data: GetMyLeague2sResponseData) {
        binding.retryView.tag = true
        renderLeagues(data)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return RefreshListBinding5.inflate(inflater, parent, false).also {
            // Opening statistics are tracked only when the hosting intent carries a source tag.
            activity?.intent?.getStringExtra("SOURCE_TAG")?.let { tag ->
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        // The observer removes itself, so the open is tracked on the first resume
                        // only, not on later returns to the screen.
                        lifecycle.removeObserver(this)
                        StatisticsUtil.trackOpenLeagueHomepage(tag)
                    }
                })
            }
        }
    }

    private fun renderLeagues(responseData: GetMyLeague2sResponseData) {
        // Null lists are treated as empty, so both flags below are false when the server omits
        // them.
        val allLeagues = responseData.league2Entries ?: Lists.newArrayList()
        val launcherSocialData = responseData.socialEvents ?: Lists.newArrayList()
        val hasAnyLeague = sizeOrZero(allLeagues) > 0
        val hasAnySocialEvent = sizeOrZero(launcherSocialData) > 0
        val hasContent = hasAnyLeague || hasAnySocialEvent

        binding.recyclerView.setVisible(hasContent)
        binding.emptyView.setRootVisible(!hasContent)
        // With nothing to show, the method returns before touching the adapter. Earlier items stay
        // in it but are hidden with the recycler view.
        if (!hasContent) {
            binding.emptyView.bindEventCard(GroupEventType.League)
            return
        }
        adapter.replaceAll(allLeagues)
        adapter.headerView = headerBinding.root
        adapter.footerView = recommendationsBinding.root

        // The header title appears only when there are leagues. When only social events exist, the
        // header stays attached without its title.
        headerBinding.titleTv.setVisible(hasAnyLeague)

        val socialEventBinding = recommendationsBinding.run {
            recommendedLayout.setRootVisible(hasAnySocialEvent)
            // The list appears only when there is more than the first event. For example, three
            // events put one in the recommended card and two in this list, while one event leaves
            // the list hidden.
            recommendedListLayout.setVisible(sizeOrZero(launcherSocialData) > 1)
            createLeagueTv.setVisible(StatsigUtil.isInGroupB("create_event_test_v1620"))
            createLeagueTv.setDebouncedClickListener(d = ::onCreateLeagueClick)
            // run returns the binding itself, so socialEventBinding is recommendationsBinding.
            this
        }

        if (hasAnySocialEvent) {
            // The first social event fills the featured card. minus then drops that one entry, so
            // it does not repeat in the list below.
            val recommendedLeague = launcherSocialData.first()
            bindLeagueEntry(socialEventBinding.recommendedLayout, recommendedLeague.league2Entry)
            socialEventBinding.recommendedListContentLayout.addOrUpdateListViews(
                launcherSocialData.minus(recommendedLeague).map {
                    it.league2Entry
                },
                ::createRecommendationView,
                ::bindRecommendationView
            )
        }
    }

    private fun onCreateLeagueClick(v: View) {
        with(LeagueActions) {
            (iViewHelper.tActivity as BaseActivity).openCreateLeaguePage()
        }
    }

    /**
     * Position is ignored: every slot gets a fresh LeagueCardView with no source set.
     */
    private fun createRecommendationView(position: Int): LeagueCardView {
        return LeagueCardView(activity)
    }

    private fun bindRecommendationView(view: LeagueCardView, item: League2Entry, position: Int) {
        view.bindEntry(item)
    }

    override fun initViews(thisView: View, savedInstanceState: Bundle?) {
        super.initViews(thisView, savedInstanceState)
        // The view ids are taken from ResourceIds2 and passed to setIgnoredViewIds.
        setIgnoredViewIds(ResourceIds2.myLeaguesIgnoredViewId)
        headerBinding.root
        recommendationsBinding.root

        binding.apply {
            // Pull-to-refresh is disabled, so the refresh listener runs only if refresh is enabled
            // elsewhere. Reloads otherwise come from retry and onEvent.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setOnRefreshListener {
                loadLeagues()
            }

            // A retry reloads without the progress indicator, and the retry view's own state shows
            // progress.
            retryView.setRetryHandler {
                loadLeagues()
            }
            recyclerView.setupDividerRecyclerView()
            recyclerView.adapter = adapter

            loadLeagues(showLoading = true)
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    /**
     * Any of these three events refetches the whole list. Other events go only to the base class.
     */
    override fun onEvent(event: String, data: Bundle?) {
        super.onEvent(event, data)
        when (event) {
            "LEAGUE_DELETED",
            "TOURNAMENT_ENTRY_UPDATED",
            "LEAGUE_UPDATED" -> {
                loadLeagues()
            }
        }
    }

    /**
     * Each row is a LeagueCardView. activity!! means the adapter cannot be built without an
     * activity.
     */
    class MyLeaguesAdapter(activity: EventActivity?) :
        BindingAdapter<League2Entry>(activity!!) {

        override fun createBinding(
            viewType: Int,
            parent: ViewGroup
        ): ViewBinding {
            return BindingAdapter.ViewBindingWrapper(LeagueCardView(parent.context).apply {
                // Rows fill the list width and wrap their height.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }

        /**
         * The safe cast skips any binding whose root is not a LeagueCardView, rather than
         * throwing.
         */
        override fun onBindItemAt(
            viewBinding: ViewBinding,
            item: League2Entry,
            position: Int
        ) {
            (viewBinding.root as? LeagueCardView)?.bindEntry(item)
        }
    }
}
