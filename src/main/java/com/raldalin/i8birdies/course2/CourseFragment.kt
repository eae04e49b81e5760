/*
 * Shows a list of golf club cards for a course tab, found either by a chosen city or by the
 * device's last known location, with entry points for filters, a map, saved clubs and a city/club
 * search. searchClubs always loads the first page and picks the search basis in this order:
 * cityId, then the last GeoPoint, then a fallback to popular clubs. SearchClubCallback,
 * FetchPopularCallback and LoadMoreCallback receive the results and write the fragment's state
 * directly (nextPage, geoPoint, loaded, adapter contents, refresh state). A load-more listener is
 * installed only after a non-empty search page; it calls loadMoreClubs with the stored nextPage
 * cursor. An empty search result falls through to the popular list, and that disables further
 * paging.
 */
package com.raldalin.i8birdies.course2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RefreshListBinding
import app.ui.binding.SearchFilterBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.course.CityId
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.selvoza.golf.common.bean.domain.course.listing.ClubSearchCondition3
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3RequestData
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3ResponseData
import com.selvoza.golf.common.bean.request.course.SearchClubCards3RequestData
import com.selvoza.golf.common.bean.request.course.SearchClubCards3ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import app.lifecycle.ActivityTracker
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import listeners.OnRefreshListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.raldalin.i8birdies.R
import resources.setDebouncedClick
import app.resources.setTextColorRes
import app.util.ViewUtils
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class CourseFragment : TitleBarFragment(), ViewBindingProvider<RefreshListBinding> {
    /**
     * Paging cursor taken from the last search response and sent by loadMoreClubs; first-page
     * requests always send null instead.
     */
    private var nextPage: String? = null
    /**
     * Set only by setCitySearch. While non-null, searches go by city instead of device location,
     * and refreshLocationViews never shows the location prompt.
     */
    private var cityId: CityId? = null
    /**
     * Comes from the chosen search item, or SearchClubCallback fills it from the first club with
     * an available point when a city search has none; it is handed to the map screen.
     */
    private var geoPoint: GeoPoint? = null
    /**
     * Becomes true after a successful first page or popular response; until then every onResume
     * starts another auto refresh.
     */
    private var loaded = false

    /**
     * Becomes the adapter's header view on the first successful response, so its location prompt,
     * filter row, empty message and popular title sit above the cards.
     */
    private val headerBinding by lazy {
        SearchFilterBinding.inflate(layoutInflater)
    }

    private val clubAdapter by lazy {
        CourseTabAdapter(tActivity)
    }

    /**
     * One mutable instance shared with the filter sheet, the map screen and the header filter row;
     * each request copies this reference into its condition, so edits made there apply to the next
     * search.
     */
    private val filter = ClubFilter3()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        return RefreshListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateFragment(
        savedInstanceState: Bundle?
    ) {
        super.onCreateFragment(savedInstanceState)
        setEventEnabled(true)
    }

    override fun onInitView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onInitView(view, savedInstanceState)
        val statusBarHeight = ViewUtils.getStatusBarHeight(view.context)
        // Padding the root by the status bar height keeps the search row below the status bar.
        requireBinding().root.setPaddingTop(statusBarHeight)
        // The list layout is shared with other screens: this tab shows its search row, not their title bars.
        requireBinding().titleView.setGone()
        requireBinding().titleLayout.setGone()
        requireBinding().searchLayout.setVisible()

        setDebouncedClick(requireBinding().bookMark) {
            CourseSavedActivity.launch(tActivity)
        }

        setDebouncedClick(requireBinding().filter) {
            // The sheet edits the shared filter in place; its callback reruns the first-page
            // search with the progress indicator shown.
            CourseFilterSheet(
                tActivity as BaseActivity,
                filter,
                SCREEN_NAME
            ) {
                progressIndicator.show()
                searchClubs()
            }.show()
        }

        setDebouncedClick(requireBinding().goMap) {
            CourseMapActivity.launch(
                tActivity as BaseActivity,
                SCREEN_NAME,
                filter,
                cityId,
                geoPoint
            )
        }

        setDebouncedClick(requireBinding().searchLayout) {
            // The callback receives the picked search item, and the type check below decides
            // between opening a club and searching an area.
            CityClubSearchActivity.launch(tActivity as BaseActivity, "courses_tab") {
                // type 2 is a single club, other results are areas to search in
                if (it.type == 2) {
                    // If tActivity is not available, this falls back to a tracked BaseActivity;
                    // the !! throws when none is found.
                    val baseActivity: BaseActivity = tActivity as BaseActivity?
                        ?: ActivityTracker.findActivity<BaseActivity>(BaseActivity::class.java)!!
                    ClubProfileNewActivity.startWithId(
                        baseActivity, it.clubBrief.id,
                        StatisticsUtil.CourseRecommendSource.course_search
                    )
                } else {
                    // The joined display text becomes the search row label, and being non-empty it
                    // also makes the clear button visible.
                    val key = SearchResultsAdapter.joinDisplay(it.display, ", ")
                    setCitySearch(it, key)
                    progressIndicator.show()
                    searchClubs()
                }
            }
        }

        requireBinding().list.adapter = clubAdapter
        requireBinding().list.layoutManager = LinearLayoutManager(tActivity)
        // With no item animator, replaceAll and range-change updates redraw rows without
        // animation.
        requireBinding().list.itemAnimator = null
        clubAdapter.setOnItemClickListener { item, _ ->
            if (item !is ClubCard)
                return@setOnItemClickListener
            ClubProfileNewActivity.startWithId(
                tActivity, item.clubBrief.id,
                StatisticsUtil.CourseRecommendSource.course_tab
            )
        }

        // Retry hides the error view and reloads page one; the error view is only shown when the
        // adapter holds no data.
        requireBinding().emptyView.setRetryHandler {
            requireBinding().emptyView.hide()
            progressIndicator.show()
            searchClubs()
        }

        // Pull-to-refresh reruns the first-page search without showing the progress indicator,
        // unlike the button-triggered searches.
        requireBinding().refreshLayout
            .setOnRefreshListener {
                searchClubs()
            }

        setDebouncedClick(requireBinding().clear) {
            progressIndicator.show()
            // Clearing sets cityId and geoPoint back to null, so the next search uses device
            // location or falls back to popular clubs.
            setCitySearch(null, null)
            searchClubs()
        }

        // turnOn sits in the header's location prompt, which refreshLocationViews shows only when
        // no city is set and fine location is not granted.
        setDebouncedClick(headerBinding.turnOn) {
            openMap()
        }

        LocationService.getLastGeoPoint()
        // Each view initialisation launches the map flow; when its callback fires, the first page
        // is searched again.
        openMap()

        // Posting waits until the refresh layout is attached; autoRefresh then fires the refresh
        // listener set above, which runs searchClubs.
        requireBinding().refreshLayout.post {
            requireBinding().refreshLayout.autoRefresh()
        }
    }

    private fun openMap() {
        // The callback shows the progress indicator and searches page one, picking up any change
        // to location or filter.
        CourseMapActivity.launchWithCallback(tActivity as BaseActivity) {
            progressIndicator.show()
            searchClubs()
        }
    }

    /**
     * A null city clears both cityId and geoPoint. For example, key "A, B" shows that text in the
     * primary color with the clear button visible, while a null or empty key restores the
     * placeholder in the hint color and hides clear.
     */
    private fun setCitySearch(
        city: TeeTimeSearchItem?,
        key: String?
    ) {
        this.cityId = city?.cityId
        this.geoPoint = city?.geoPoint

        if (key.isNullOrEmpty()) {
            requireBinding().searchKey.setText(R.string.course_search_placeholder)
            requireBinding().searchKey.setTextColorRes(ColorRes.hintText)
        } else {
            requireBinding().searchKey.text = key
            requireBinding().searchKey.setTextColorRes(ColorRes.primaryText)
        }
        requireBinding().clear.setVisibleOrGone(!key.isNullOrEmpty())
    }

    fun scrollToTop() {
        // Needs a live binding, because requireBinding is used.
        requireBinding().list.scrollToPosition(0)
    }

    override fun onEvent(
        event: String,
        extra: Bundle?
    ) {
        super.onEvent(event, extra)
        // The raw event string is mapped to AppEvent, and only tournament-entry and league updates
        // rerun the first-page search.
        val e = AppEventUtil.parseEvent(event)
        when (e) {
            AppEvent.TOURNAMENT_ENTRY_UPDATED,
            AppEvent.LEAGUE_UPDATED -> searchClubs()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Location views are refreshed first, so granting permission elsewhere swaps the prompt
        // for the filter row on return.
        refreshLocationViews()
        if (!loaded)
            requireBinding().refreshLayout.autoRefresh()
        // The deep link helper gets the fragment after any auto refresh has been started.
        DeepLinkHelper.instance.handleMainFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A change to followed, wishlisted or home clubs rebinds only the visible rows instead of
        // reloading. For example, with the first visible position 3 and 6 children, positions 3 to
        // 8 are rebound.
        EventBus.subscribe(
            this, arrayOf(
                "EVENT_FOLLOWING_CLUBS_CHANGED",
                "EVENT_WISHLIST_CLUBS_CHANGED", "EVENT_HOME_CLUB_UPDATED"
            )
        ) {
            // No attached children means nothing is on screen to rebind.
            if (requireBinding().list.childCount <= 0) {
                return@subscribe
            }
            val layoutManager = requireBinding().list.layoutManager
            val manager = (layoutManager as? LinearLayoutManager) ?: return@subscribe
            clubAdapter.notifyItemRangeChanged(
                manager.findFirstVisibleItemPosition(),
                requireBinding().list.childCount
            )
            clubAdapter.addHomeCourseGuide()
        }
    }

    private fun searchClubs() {
        // Location views and the filter icon are updated before the request, so they match the
        // condition about to be sent.
        refreshLocationViews()
        updateFilterIcon()

        requireBinding().list.scrollToPosition(0)

        // A city takes priority over location. With no city and no last GeoPoint, the popular list
        // is fetched instead, and the early return skips the search request entirely.
        val condition = cityId
            ?.let { ClubSearchCondition3(it, false) }
            ?: run {
                val point = LocationService.getLastGeoPoint()
                point?.let { ClubSearchCondition3(it) }
                    ?: run {
                        fetchPopularClubs()
                        return
                    }
            }

        condition.clubFilter = filter
        // first get page
        requireBinding().refreshLayout.setNoMoreData(false)
        val requestData = SearchClubCards3RequestData(condition, null)
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance
            .submit(request, SearchClubCallback(lifecycle, null, this, this))
    }

    private fun updateFilterIcon() {
        // The icon with a dot marks that the shared filter holds at least one criterion.
        if (filter.hasAnyFilter()) {
            requireBinding().filter.setImageResource(R.drawable.m_ic_tee_time_filter_dot)
        } else {
            requireBinding().filter.setImageResource(R.drawable.m_ic_tee_time_filter)
        }
    }

    private fun refreshLocationViews() {
        // The location prompt replaces the filter row only when no city is chosen and fine
        // location is not granted; the title bar filter button is hidden in the same case.
        if (cityId == null &&
            !PermissionUtils.isPermissionGranted(AppUtil.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            headerBinding.locationLayout.setVisible()
            headerBinding.searchFilter.setGone()
            headerBinding.emptyLayout.setGone()
            requireBinding().filter.setGone()
        } else {
            headerBinding.locationLayout.setGone()
            headerBinding.searchFilter.setVisible()
            headerBinding.searchFilter.showFilter(filter)
            // The callback is assigned again on every call, so filter-row changes always rerun the
            // first-page search.
            headerBinding.searchFilter.filterChangeCallback = {
                progressIndicator.show()
                searchClubs()
            }
            requireBinding().filter.setVisible()
        }
    }

    private fun fetchPopularClubs() {
        // The GeoPoint may be null here, because searchClubs reaches this path exactly when no
        // last location exists; the empty-result path can also call it.
        val request = GetRecommendedClubCards3RequestData().also {
            it.geoPoint = LocationService.getLastGeoPoint()
        }
        // The popular list is a single page, so load-more is disabled until searchClubs resets it.
        requireBinding().refreshLayout.setNoMoreData(true)
        val apiRequest = CommonApiRequestUtil.createRequest(request)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            apiRequest,
            FetchPopularCallback(lifecycle, null, this, this)
        )
    }

    private fun loadMoreClubs() {
        // Uses the same basis order as searchClubs but sends nextPage. With neither city nor
        // location, paging ends at once with no request.
        val condition = cityId
            ?.let { ClubSearchCondition3(it, false) }
            ?: run {
                val point = LocationService.getLastGeoPoint()
                point?.let { ClubSearchCondition3(it) }
                    ?: kotlin.run {
                        requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    }
            }
        condition.clubFilter = filter
        val requestData = SearchClubCards3RequestData(
            condition, nextPage
        )
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(
            request,
            LoadMoreCallback(lifecycle, null, this, this)
        )
    }

    /**
     * Handles the popular-clubs response: on success it replaces the adapter contents, and on
     * failure it shows the error view only if the list is empty.
     */
    internal class FetchPopularCallback(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?, fragment: CourseFragment,
        owner: CourseFragment,
    ) : ApiRequestListener {
        override fun onStart(request: ApiRequest) {
            // On the lifecycle's coroutine scope, the work runs on the main thread and is dropped
            // once that lifecycle is destroyed; it runs inline only when no lifecycle was given.
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            // The same scope choice as onStart applies, so the adapter and views are updated on
            // the main thread.
            lifecycle?.coroutineScope?.launch {
                handleResponse(request, response)
            } ?: handleResponse(request, response)

        }

        private val fragment: CourseFragment

        init {
            this.fragment = fragment
        }

        private fun handleResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            val responseData =
                response.getApiResponseData<GetRecommendedClubCards3ResponseData>()
            val exception = response.getException()
            // Each outcome ends the refresh state: a plain finish on success, and
            // finishRefresh(false) with an error report for an exception or missing data.
            loadingHint?.dismiss()

            if (exception == null) {
                if (responseData != null) {
                    fragment.loaded = true
                    // The header is attached once; later responses reuse it.
                    if (fragment.clubAdapter.headerView == null)
                        fragment.clubAdapter.headerView = fragment.headerBinding.root
                    fragment.progressIndicator.dismiss()
                    // The popular title shows only when there are cards to title.
                    fragment.headerBinding.popularTitle.setVisibleOrGone(!responseData.clubCards.isNullOrEmpty())
                    fragment.clubAdapter.replaceAll(responseData.clubCards ?: emptyList())
                    fragment.requireBinding().refreshLayout.finishRefresh()
                } else {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    fragment.progressIndicator.dismiss()
                    fragment.requireBinding().refreshLayout.finishRefresh(false)
                    if (fragment.clubAdapter.isDataEmpty()) {
                        fragment.requireBinding().emptyView.showError()
                    }
                }
            } else {
                ApiManager.handleError(request, exception)
                fragment.progressIndicator.dismiss()
                fragment.requireBinding().refreshLayout.finishRefresh(false)

                if (fragment.clubAdapter.isDataEmpty()) {
                    fragment.requireBinding().emptyView.showError()
                }
            }

        }
    }

    /**
     * Handles a first-page search. Non-empty results replace the list and enable paging, empty
     * results fall back to the popular list, and failures keep any existing rows.
     */
    internal class SearchClubCallback(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?, fragment: CourseFragment,
        owner: CourseFragment,
    ) : ApiRequestListener {

        private val fragment: CourseFragment

        init {
            this.fragment = fragment
        }

        override fun onStart(request: ApiRequest) {
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            lifecycle?.coroutineScope?.launch {
                handleResponse(request, response)
            } ?: handleResponse(request, response)
        }

        private fun handleResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            val responseData =
                response.getApiResponseData<SearchClubCards3ResponseData>()
            val exception = response.getException()
            loadingHint?.dismiss()

            if (exception == null) {
                if (responseData != null) {
                    // loaded is set before the results are inspected, so even an empty search
                    // stops onResume from auto-refreshing again.
                    fragment.loaded = true
                    fragment.progressIndicator.dismiss()
                    fragment.nextPage = responseData.nextPage
                    // When hasMore is false, finishing with no more data keeps the installed
                    // load-more listener from firing further requests.
                    if (responseData.hasMore()) {
                        fragment.requireBinding().refreshLayout.finishRefresh()
                    } else {
                        fragment.requireBinding().refreshLayout.finishRefreshWithNoMoreData()
                    }
                    // The empty message is shown for an empty result; fetchPopularClubs below then
                    // fills the list under it.
                    fragment.headerBinding.emptyLayout.setVisibleOrGone(responseData.clubCards.isNullOrEmpty())
                    if (fragment.clubAdapter.headerView == null)
                        fragment.clubAdapter.headerView = fragment.headerBinding.root

                    // Run after the header is attached, so the location prompt or filter row
                    // reflects the current cityId and permission.
                    fragment.refreshLocationViews()

                    val clubCards = responseData.clubCards
                    if (!clubCards.isNullOrEmpty()) {
                        fragment.headerBinding.popularTitle.setGone()
                        if (fragment.cityId != null) {
                            // Only a city search with no point gets one, taken from the first club
                            // whose point is available; a later location search overwrites nothing
                            // here.
                            if (fragment.geoPoint == null) {
                                fragment.geoPoint =
                                    clubCards.firstOrNull { it.clubBrief?.geoPoint?.isAvailable == true }?.clubBrief?.geoPoint
                            }
                        }
                        val items = arrayListOf<Any>();
                        items.addAll(clubCards)
                        // The rating item goes in at the index equal to the header item count
                        // within the card list. For example, with one header and cards A, B, C,
                        // the items become A, rating, B, C.
                        if (responseData.getRatingCourseInfo() != null) {
                            items.add(
                                fragment.clubAdapter.getHeaderItemCount(),
                                responseData.getRatingCourseInfo()
                            )
                        }
                        fragment.clubAdapter.setCourseItems(
                            items,
                            responseData.socialEventRecommendation
                        )
                        // A fresh listener replaces any earlier one, and it is installed only
                        // after a non-empty page, so load-more always has a nextPage context.
                        fragment.requireBinding().refreshLayout
                            .setOnLoadMoreListener(RefreshListener(fragment))
                    } else {
                        // An empty search falls back to popular clubs, which also turns paging
                        // off.
                        fragment.fetchPopularClubs()
                    }
                } else {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    fragment.progressIndicator.dismiss()
                    fragment.requireBinding().refreshLayout.finishRefresh(false)
                    if (fragment.clubAdapter.isDataEmpty()) {
                        fragment.requireBinding().emptyView.showError()
                    }
                }
            } else {
                ApiManager.handleError(request, exception)
                fragment.progressIndicator.dismiss()
                fragment.requireBinding().refreshLayout.finishRefresh(false)

                if (fragment.clubAdapter.isDataEmpty()) {
                    fragment.requireBinding().emptyView.showError()
                }
            }

        }
    }

    /**
     * Handles a next-page response. On success it stores the new cursor and appends the cards, and
     * it only ends the load-more state, never touching loaded, the progress indicator or the error
     * view.
     */
    internal class LoadMoreCallback(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?, fragment: CourseFragment,
        owner: CourseFragment,
    ) : ApiRequestListener {

        private val fragment: CourseFragment

        init {
            this.fragment = fragment
        }

        override fun onStart(request: ApiRequest) {
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        }

        override fun onResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            lifecycle?.coroutineScope?.launch {
                handleResponse(request, response)
            } ?: handleResponse(request, response)
        }

        private fun handleResponse(
            request: ApiRequest,
            response: ApiResponse
        ) {
            val responseData =
                response.getApiResponseData<SearchClubCards3ResponseData>()
            val exception = response.getException()
            loadingHint?.dismiss()

            if (exception == null) {
                if (responseData != null) {
                    fragment.nextPage = responseData.nextPage
                    if (responseData.hasMore()) {
                        // While hasMore is true, load-more stays enabled for the next nextPage
                        // request.
                        fragment.requireBinding().refreshLayout.finishLoadMore(-1)
                    } else {
                        fragment.requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    fragment.clubAdapter.appendAll(responseData.clubCards ?: emptyList())
                } else {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    // A failed page leaves nextPage unchanged, so the next load-more retries the
                    // same cursor.
                    fragment.requireBinding().refreshLayout.finishLoadMore(false)
                }
            } else {
                ApiManager.handleError(request, exception)
                fragment.requireBinding().refreshLayout.finishLoadMore(false)
            }

        }
    }

   /**
    * Each time the refresh layout invokes it, this requests the next page through loadMoreClubs;
    * SearchClubCallback installs it as the load-more listener.
    */
   internal class RefreshListener(private val fragment: CourseFragment) : OnRefreshListener {
        override fun onRefresh(it: RefreshLayout) {
            fragment.loadMoreClubs()
        }

    }

    companion object {
        /**
         * Passed to the filter sheet and the map screen. The search screen receives the same text
         * as its own literal.
         */
        private const val SCREEN_NAME = "course_tab"
    }
}
