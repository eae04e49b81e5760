/*
 * A search screen where the user types a keyword to find cities and golf clubs, then picks one;
 * the pick goes back to the caller as a TeeTimeSearchItem. On open it requests recommended club
 * cards and shows saved history. Typing two or more characters (after trimming) switches to
 * keyword search. Scrolling to the end fetches more pages using the token kept in nextPage. Each
 * of the three requests moves its reply onto the lifecycle coroutine scope before touching views.
 * The companion's launch starts the screen for a result and passes the chosen item to a callback,
 * and selectItem first saves that item to a history capped at ten.
 */
package com.raldalin.i8birdies.course2

import common.CommonUtil
import com.raldalin.i8birdies.course2.SearchResultsAdapter as CourseSearchAdapter
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.resources.AttrRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import uibase.setClickCallbackWithDelay
import app.ui.binding.SearchBinding
import activityresult.ActivityResultHelper
import activityresult.ActivityResultInfo
import activityresult.ActivityResultUtils
import com.selvoza.framework.api.ApiExecutor
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.CityCard
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3RequestData
import com.selvoza.golf.common.bean.request.course.GetRecommendedClubCards3ResponseData
import com.selvoza.golf.common.bean.request.course.SearchPlaces3RequestData
import com.selvoza.golf.common.bean.request.course.SearchPlaces3ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.teetime.manager.SearchHistoryData
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.string as CommonStrings
import app.view.dpToPxInt
import search.SearchHistoryStore
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * nextPage, geoPoint and latestKeyword are shared between searchKeyword, its response handler and
 * loadMore, so a page fetch continues the search that set them.
 */
class CityClubSearchActivity : ObserverActivity() {
    /**
     * Page token from the latest search or load-more reply; it is reset to null when a new keyword
     * search starts, so the first page is requested.
     */
    private var nextPage: String? = null
    /**
     * Captured when a search starts and reused by loadMore, so later pages are asked for at the
     * same location as the first page.
     */
    private var geoPoint: GeoPoint? = null
    /**
     * Keyword of the newest search, used to drop replies for older keywords; it is null while the
     * input is too short to search.
     */
    private var latestKeyword: String? = null

    private val binding by lazy {
        SearchBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to an empty SearchHistoryData when the store returns none, so the adapter is
     * never given null.
     */
    private val searchHistory = SearchHistoryStore.getClubSearchHistory() ?: SearchHistoryData()
    /**
     * Built on first use in onInit2, when the intent is available to resolve homeCourseMode.
     */
    private val adapter by lazy { CourseSearchAdapter(this, searchHistory, homeCourseMode) }
    private val sourceTag: String by lazy {
        // Falls back to "other" when the extra is absent or null; launch always writes this key,
        // possibly with a null value.
        getSerializableExtra2("SOURCE_TAG") as String? ?: "other"
    }

    /**
     * When true, city cards are left out of search results and the recommended request asks for
     * home-club cards.
     */
    private val homeCourseMode by lazy {
        intent.getBooleanExtra(
            "IS_SET_HOME_COURSE",
            false
        )
    }

    override fun onInit2(savedInstance: Bundle?) {
        super.onInit2(savedInstance)
        titlebarStyle = TitlebarStyle.WHITE
        setContentView(binding.root)
        // Items of three kinds are converted to a TeeTimeSearchItem before selection; clicks on
        // any other item type do nothing.
        adapter.setOnItemClickListener { item, _ ->
            if (item is TeeTimeSearchItem) {
                selectItem(item)
            }
            if (item is CityCard) {
                selectItem(CommonUtil.cityToSearchItem(item))
            }
            if (item is ClubCourseItem) {
                selectItem(CommonUtil.courseToSearchItem(item))
            }
        }
        adapter.setOnDeleteListener {
            DialogUtil.showConfirmDialog(
                this,
                ResourceIds4.clearHistoryPrompt,
                CommonStrings.cancel,
                ResourceIds4.clear
            ) { dialog, which ->
                if (which == 1) {
                    // Runs only when the dialog reports which == 1; history is cleared in memory
                    // and in the store, and the list returns to the history view with load-more
                    // off.
                    searchHistory.historyList = null
                    adapter.showHistory()
                    binding.refreshLayout.setNoMoreData(true)
                    SearchHistoryStore.clearClubSearchHistory()
                }
                dialog.dismiss()
            }
        }
        // The adapter's permission callback runs fetchPopular again, so recommended cards are
        // requested anew.
        adapter.setOnPermissionListener {
            fetchPopular()
        }

        binding.close.run {
            setClickCallbackWithDelay(this) {
                finish()
            }
        }

        // Pull-to-refresh is off; the layout is used only for load-more at the bottom and for the
        // finish signals of a first-page search.
        binding.refreshLayout.setEnableRefresh(false)

        binding.searchInput.run {
            setHint(ResourceIds4.searchHint)
            setMaxLen(100)
            editText.compoundDrawablePadding = 6.dpToPxInt
            editText.setCompoundDrawablesWithIntrinsicBounds(
                ResourceIds.searchIcon, 0, 0, 0
            )

            setTextChangeListener {
                // Strips leading and trailing characters up to and including space, which covers
                // control characters as well as blanks.
                val keyword = it.toString().trim { char -> char <= ' ' }
                // A single character such as "a" shows history again, while "ab" starts a search.
                if (keyword.isNotEmpty() && keyword.length > 1) {
                    searchKeyword(keyword)
                } else {
                    // Clearing latestKeyword makes a search reply that is still in flight fail the
                    // keyword check in onSuccess, so it cannot replace the history view.
                    latestKeyword = null
                    adapter.showHistory()
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        }

        // Focus is requested so the input is active as soon as the screen opens.
        binding.searchInput.editText.isFocusableInTouchMode = true
        binding.searchInput.editText.isFocusable = true
        binding.searchInput.editText.requestFocus()
        binding.resultList.run {
            layoutManager = LinearLayoutManager(this@CityClubSearchActivity)
            setAdapter(this@CityClubSearchActivity.adapter)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state, including the start of a drag, hides the
                    // keyboard.
                    AppUtil.hideKeyboard(this@CityClubSearchActivity)
                }
            })
        }

        StatisticsUtil.trackOpenSearchCourses(sourceTag)
        // Recommended cards are requested once on open; later requests come only from the
        // permission callback.
        fetchPopular()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * History is saved before the result is set. The item travels under "search_item", the key
     * that launch's subscriber reads.
     */
    fun selectItem(searchItem: TeeTimeSearchItem) {
        saveToHistory(searchItem)

        val bundle = Bundle()
        bundle.putSerializable("search_item", searchItem)
        ActivityResultUtils.setResultAndFinish(this, bundle)
    }

    /**
     * Every way out of the screen gets the closing animation, including the close button and
     * selectItem.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            AttrRes.hold,
            AttrRes.closeExit
        )
    }

    private fun searchKeyword(keyword: String) {
        // Load-more is turned back on, because the history view leaves the layout in the
        // no-more-data state.
        binding.refreshLayout.setNoMoreData(false)
        // The loading indicator shown here is dismissed in both onSuccess and onError of this
        // request.
        secondaryPresenter.show()

        nextPage = null
        latestKeyword = keyword
        geoPoint = LocationService.getLastGeoPoint()
        val searchRequestData = SearchPlaces3RequestData(keyword).apply {
            geoPoint = this@CityClubSearchActivity.geoPoint
        }
        val apiRequest = CommonApiRequestUtil.createRequest(searchRequestData)
        apiRequest.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // no loading hint is shown for this request
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // Network callbacks are moved onto the activity's lifecycle scope, which runs on
                // the main thread and is cancelled when the activity is destroyed.
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            // No exception and non-null data go to onSuccess. Null data becomes a ServerException.
            // Any exception is first passed to ApiManager.handleError and then to onError.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        onError(ServerException("response data is null"))
                        return
                    }
                    onSuccess(apiResponseData)
                    return
                }
                ApiManager.handleError(request, exception)
                // The exception is non-null here, because the null case returned above.
                onError(exception!!)
            }

            private fun onSuccess(apiResponseData: ApiResponseData) {
                val searchResult = apiResponseData as SearchPlaces3ResponseData
                // The indicator is dismissed before the stale check, so it also closes for replies
                // that are then dropped.
                secondaryPresenter.dismiss()
                // Example: the user types "pa" and then "pal"; if the "pa" reply arrives last,
                // "pa" != "pal" and it is ignored.
                if (keyword != latestKeyword) {
                    return
                }
                nextPage = searchResult.nextPage
                // hasMore decides whether load-more stays available after this first page.
                if (searchResult.hasMore()) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefreshWithNoMoreData()
                }
                // Results replace the list contents; city cards are withheld in home-course mode.
                adapter.setSearchResults(
                    if (homeCourseMode) null else searchResult.cityCards,
                    searchResult.clubCards
                )

                // Null lists count as zero, so 3 cities and 5 clubs give 8. City cards are counted
                // even in home-course mode, where they are not shown.
                val resultsSize = (searchResult.cityCards?.size ?: 0) +
                        (searchResult.clubCards?.size ?: 0)
                StatisticsUtil.trackCourseSearchResults(sourceTag, keyword, resultsSize)
            }

            private fun onError(exception: Exception) {
                secondaryPresenter.dismiss()
            }
        })

        //load more
        binding.refreshLayout.setOnLoadMoreListener {
            // The listener is replaced on every search and captures that search's keyword;
            // loadMore pairs it with the current nextPage and geoPoint.
            loadMore(keyword)
        }
    }

    /**
     * Builds the recommended-cards request from the last known location and the home-course flag.
     */
    private fun fetchPopular() {
        val requestData = GetRecommendedClubCards3RequestData()
            .apply {
                geoPoint = LocationService.getLastGeoPoint()
                isForHomeClub = homeCourseMode
            }
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // no loading hint is shown for this request
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        onError(ServerException("response data is null"))
                        return
                    }
                    onSuccess(apiResponseData)
                    return
                }
                ApiManager.handleError(request, exception)
                onError(exception!!)
            }

            private fun onSuccess(apiResponseData: ApiResponseData) {
                val cardResponse = apiResponseData as GetRecommendedClubCards3ResponseData
                adapter.setRecommendedCards(cardResponse)
                // After the cards arrive, the adapter shows its history view and load-more is
                // switched off.
                adapter.showHistory()
                binding.refreshLayout.setNoMoreData(true)
            }

            // Failures are ignored, and the list keeps whatever it already shows.
            private fun onError(exception: Exception) {
            }
        })
    }

    /**
     * Requests the page after nextPage for the given keyword. Unlike searchKeyword, this reply is
     * not checked against latestKeyword.
     */
    private fun loadMore(keyword: String) {
        val requestData = SearchPlaces3RequestData(keyword, nextPage)
            .apply {
                geoPoint = this@CityClubSearchActivity.geoPoint
            }
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        ApiExecutor.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // no loading hint is shown for this request
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        onError(ServerException("response data is null"))
                        return
                    }
                    onSuccess(apiResponseData)
                    return
                }
                ApiManager.handleError(request, exception)
                onError(exception!!)
            }

            private fun onSuccess(apiResponseData: ApiResponseData) {
                val searchResult = apiResponseData as SearchPlaces3ResponseData
                // The token advances only on success, so each load-more asks for the page after
                // the last one received.
                nextPage = searchResult.nextPage
                if (searchResult.hasMore()) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // Results are appended to the existing list rather than replacing it.
                adapter.addSearchResults(
                    if (homeCourseMode) null else searchResult.cityCards,
                    searchResult.clubCards
                )
            }

            private fun onError(exception: Exception) {
                // Reports a failed load to the refresh layout; nextPage stays unchanged, so the
                // next load-more asks for the same page again.
                binding.refreshLayout.finishLoadMore(false)
            }
        })
    }

    /**
     * Keeps a most-recent-first list. Selecting B from [A,B,C] gives [B,A,C]. Adding a new item to
     * a full list of ten drops the oldest. Duplicates are found with equals.
     */
    private fun saveToHistory(historyItem: TeeTimeSearchItem) {
        var historyList = searchHistory.historyList?.toMutableList() ?: mutableListOf()

        if (historyList.contains(historyItem)) {
            historyList.remove(historyItem)
        }
        historyList.add(0, historyItem)
        if (historyList.size > 10) { // Max history is 10
            // Only the ten newest entries are kept, so the list never grows past ten.
            historyList = historyList.subList(0, 10)
        }
        searchHistory.historyList = historyList
        // The updated history is saved at once, before the screen finishes.
        SearchHistoryStore.saveClubSearchHistory(searchHistory)
    }

    companion object {
        /**
         * Same as launch with every argument given explicitly.
         */
        fun start(activity: BaseActivity, source: String?, isSetHomeCourse: Boolean, callback: (searchItem: TeeTimeSearchItem) -> Unit) =
            launch(activity, source, isSetHomeCourse, callback)

        fun launch(
            activity: BaseActivity,
            source: String? = null,
            isSetHomeCourse: Boolean = false,
            callback: (searchItem: TeeTimeSearchItem) -> Unit
        ) {
            val bundle = createArguments(source, isSetHomeCourse)

            // Starts this screen for a result with request code 17; the result comes back as an
            // ActivityResultInfo on the main thread.
            ActivityResultHelper(activity).startForResult({ fragment, requestCode ->
                val intent = Intent(fragment.context, CityClubSearchActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivityForResult(intent, requestCode)
            }, 17)
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ activityResultInfo: ActivityResultInfo ->
                    if (activityResultInfo.resultCode != RESULT_OK) {
                        // Results other than RESULT_OK, such as closing the screen, never reach
                        // the callback.
                        return@subscribe
                    }
                    val intent = activityResultInfo.data
                    if (intent != null) {
                        // The callback is skipped when the extra is missing or of another type.
                        val searchItem = intent.getSerializableExtra("search_item") as? TeeTimeSearchItem
                        if (searchItem != null) {
                            callback(searchItem)
                        }
                    }
                },
                { throwable: Throwable ->
                    JkLog.logErrorWithThrowable(
                        "OnActivityResultHelper",
                        "launchActivity fail",
                        throwable
                    )
                })

            // The opening animation is applied to the calling activity right after the launch is
            // requested.
            activity.overridePendingTransition(
                AttrRes.openEnter,
                AttrRes.hold
            )
        }

        /**
         * The keys here must match those read by sourceTag and homeCourseMode.
         */
        private fun createArguments(source: String?, isSetHomeCourse: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString("SOURCE_TAG", source)
            bundle.putBoolean("IS_SET_HOME_COURSE", isSetHomeCourse)
            return bundle
        }
    }
}
