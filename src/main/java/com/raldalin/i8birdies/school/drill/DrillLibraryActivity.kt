/*
 * Shows a paged list of practice drills that the user can browse, filter, open in a video player
 * or pick from, and returns a chosen drill to the caller as the "PRACTICE_DRILL" extra. The
 * "PRACTICE_TYPE" extra decides the mode and also configures the adapter. fetchData reloads the
 * first page whenever the filter changes, a retry fires, an add, edit or player screen reports
 * back, or the list-updated event arrives, and it places locally pending drills ahead of the
 * server page. loadMore then appends later pages using the nextPage token that each successful
 * response stores, so it relies on an earlier fetchData. Companion functions wrap the browse,
 * select, edit and player flows for other screens.
 */
package com.raldalin.i8birdies.school.drill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.event.EventBus
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendFormattedResource
import app.resources.appendLightSizedResource
import app.resources.setDebouncedClickListener
import app.ui.binding.DrillFilterBinding
import app.view.setVisible
import app.view.setVisibleOrGone
import activityresult.ActivityResultUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillsRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.school.iq.GolfIqVideoFragment
import com.raldalin.i8birdies.school.iq.SingleDrillVideoPlayerActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class DrillLibraryActivity : ObserverActivity() {

    /**
     * Sent with filterType in every drills request; both fields change only through the filter
     * selector callback.
     */
    private var filterFlag: Boolean = false
    private var filterType: GetPracticeDrillEntriesRequestData.FilterType? = null
    /**
     * Paging token from the last successful response; until the first one arrives it is null, so
     * loadMore would send the same null token as fetchData.
     */
    private var nextPage: String? = null

    private val binding by lazy {
        DrillFilterBinding.inflate(layoutInflater)
    }

    /**
     * Read lazily from the launching intent; a missing or different extra makes this cast throw on
     * first access, which happens in onInit2 when the adapter is built.
     */
    private val type by lazy {
        getSerializableExtra2("PRACTICE_TYPE") as PracticeDrillType
    }

    private val adapter by lazy {
        PracticeDrillAdapter(this, type)
    }

    override fun onInit2(savedState: Bundle?) {
        super.onInit2(savedState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.NAVIGATION_ICON_BACK)
        setContentView(binding.root)

        // Heading in light text at size 17, then a line break, then the filter prompt.
        binding.subtitleText.setText(SpannableStringBuilder()
            .appendLightSizedResource(ResourceIds4.PRO_CAT_FILTER, 17)
            .append("\n")
            .appendFormattedResource(ResourceIds4.SELECT_FILTERS))

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener {
            fetchData()
        }
        // Clears the error state and shows the progress presenter again before reloading, the same
        // way the initial load starts.
        binding.defaultView.setRetryHandler {
            binding.defaultView.reset()
            secondaryPresenter.show()
            fetchData()
        }
        // Load-more stays off until a first-page response turns it on through
        // setNoMoreData(!hasMore()).
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setNoMoreData(true)
        binding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        binding.close.setDebouncedClickListener {
            onBackPressed()
        }

        // In select mode a tap toggles only drills with a non-null id, and the add button is
        // swapped for the assign button while any drill is selected. In other modes the tap opens
        // the player, and the list reloads when the player returns RESULT_OK.
        adapter.setOnItemClickListener { data, position ->
            if (type.isSelect) {
                if (data.id != null) {
                    adapter.toggleSelection(data)
                    binding.addDrill.setVisibleOrGone(!adapter.hasSelectedDrill)
                    binding.assignDrill.setVisibleOrGone(adapter.hasSelectedDrill)
                }
            } else {
                openVideoPlayer(this@DrillLibraryActivity, data, type) {
                    fetchData()
                }
            }
        }

        // If the player returns RESULT_OK with a drill, this activity finishes and hands that
        // drill back to whoever started it.
        adapter.setDrillClickListener { practiceDrill ->
            openVideoPlayer(this@DrillLibraryActivity, practiceDrill, type) { drill1 ->
                if (drill1 != null) {
                    ActivityResultUtils.setResultValueAndFinish(this, "PRACTICE_DRILL", drill1)
                }
            }
        }

        // Chains two screens: media is picked first, then the add screen gets the pick, and the
        // list reloads when that screen reports back.
        binding.addDrill.setDebouncedClickListener {
            MediaSelectorActivity.selectMedia(this) {
                AddPracticeDrillActivity.open(this, it) {
                    fetchData()
                }
            }
        }

        // Returns the selected drill and finishes; with nothing selected the tap does nothing.
        binding.assignDrill.setDebouncedClickListener {
            val drill = adapter.getSelectedDrill()
            if (drill != null) {
                ActivityResultUtils.setResultValueAndFinish(this, "PRACTICE_DRILL", drill)
            }
        }

        // Both values are stored before fetching because fetchData reads them from the fields.
        binding.filterType.setOnSelectFilter { filterType, filterFlag ->
            this.filterType = filterType
            this.filterFlag = filterFlag
            fetchData()
        }

        binding.manage.setDebouncedClickListener {
            DrillLibraryEditActivity.startForResult(this) {
                fetchData()
            }
        }

        // Registered with this activity as owner, so any list-updated event posted elsewhere
        // reloads the first page here.
        EventBus.observe(this, "EVENT_PRACTICE_DRILL_LIST_UPDATED") {
            fetchData()
        }

        // The progress presenter shown here is dismissed on every response path of fetchData.
        secondaryPresenter.show()
        fetchData()

        StatisticsUtil.logEvent2("open_drill_library_page", Bundle())
    }

    /**
     * Requests the first page (null token) with the current filter and replaces the whole list.
     */
    private fun fetchData() {
        val lifecycle = lifecycle
        val request = CommonApiRequestUtil.createRequest(GetPracticeDrillsRequestData(null, filterType, filterFlag))
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request.
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the activity's lifecycle scope.
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                // An exception and missing data are handled the same way: report, show the error
                // view with its retry, hide the progress.
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showError()
                    secondaryPresenter.dismiss()
                    return
                }
                if (apiResponseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    binding.defaultView.showError()
                    secondaryPresenter.dismiss()
                    return
                }
                // The filter selector is made visible only after a successful response; the cast
                // throws if the response has another type.
                val data = apiResponseData as GetPracticeDrillsResponseData
                binding.filterType.setVisible()
                // Pending drills are filtered locally to match the server filter. filterType is
                // read when the response is handled, not when the request was sent. For example,
                // RANGE_DRILL keeps only pending drills of Type.RANGE, and a tag filter drops
                // drills whose drillTags is null.
                val drills = SchoolDataStore.instance.pendingPracticeDrills.filter { pendingPracticeDrill ->
                    filterType == null || when (filterType) {
                        GetPracticeDrillEntriesRequestData.FilterType.HOME_DRILL -> pendingPracticeDrill.type == PracticeDrill.Type.HOME
                        GetPracticeDrillEntriesRequestData.FilterType.RANGE_DRILL -> pendingPracticeDrill.type == PracticeDrill.Type.RANGE
                        else -> pendingPracticeDrill.drillTags?.contains(filterType?.drillTag) ?: false
                    }
                }
                adapter.setPendingDrills(drills)
                // Pending drills come first, then the server page. The pending subset is also
                // given to the adapter on its own.
                adapter.replaceAll(drills.plus(data.practiceDrills ?: emptyList()))
                binding.refreshLayout.setNoMoreData(!data.hasMore())
                // The empty layout shows only when both pending and server lists are empty.
                binding.emptyLayout.setVisibleOrGone(adapter.getItems().isEmpty())
                secondaryPresenter.dismiss()
                nextPage = data.nextPage
            }
        })
    }

    /**
     * Fetches the page after nextPage with the current filter. A failure only ends the load-more
     * spinner as failed and leaves the list as it is.
     */
    private fun loadMore() {
        val lifecycle = lifecycle
        val request = CommonApiRequestUtil.createRequest(GetPracticeDrillsRequestData(nextPage, filterType, filterFlag))
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request.
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the activity's lifecycle scope.
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    binding.refreshLayout.finishLoadMore(false)
                    return
                }
                if (apiResponseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    binding.refreshLayout.finishLoadMore(false)
                    return
                }
                val data = apiResponseData as GetPracticeDrillsResponseData
                // When the server reports no further pages, the footer switches to its
                // no-more-data state, which stops later load-more calls.
                if (data.hasMore()) binding.refreshLayout.finishLoadMore(-1)
                else binding.refreshLayout.finishLoadMoreWithNoMoreData()
                // Later pages are appended without pending drills, which lead only the first page.
                adapter.appendAll(data.practiceDrills)
                nextPage = data.nextPage
            }
        })
    }

    companion object {
        /** Opens the library to browse, with no result expected. */
        fun launch(context: BaseActivity) {
            val intent = Intent(context, DrillLibraryActivity::class.java)
            intent.putExtra("PRACTICE_TYPE", PracticeDrillType.View)
            context.startActivity(intent)
        }

        fun startForResult(context: BaseActivity, type: PracticeDrillType,
            callback: ActivityResultCallback<ActivityResult>) {
            val intent = Intent(context, DrillLibraryActivity::class.java)
            intent.putExtra("PRACTICE_TYPE", type)
            // Uses request code 0; the result goes straight to the given callback.
            context.launchActivityForResult(intent, 0, callback)
        }

        fun openVideoPlayer(context: BaseActivity, item: PracticeDrill,
            type: PracticeDrillType = PracticeDrillType.View, callbackOK: (PracticeDrill?) -> Unit) {
            val intent = Intent(context, SingleDrillVideoPlayerActivity::class.java)
            // The player screen hosts a fragment named by this key.
            intent.putExtra("FragmentContainerActivity:KEY_FRAGMENT_CLASS", GolfIqVideoFragment::class.java.name)
            intent.putExtra("GolfIQ:Drill", item)
            intent.putExtra("PRACTICE_TYPE", type)

            // The callback runs only on RESULT_OK. It gets null when the result carries no
            // "PRACTICE_DRILL" extra or one that is not a PracticeDrill, so callers must handle
            // null.
            context.launchActivityForResult(intent, 0) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val drill = result.data?.getSerializableExtra("PRACTICE_DRILL") as? PracticeDrill
                    callbackOK.invoke(drill)
                }
            }
        }

        /**
         * Same as openVideoPlayer, with the same defaults.
         */
        fun showDrillDefault(context: BaseActivity, item: PracticeDrill, type: PracticeDrillType = PracticeDrillType.View, callbackOK: (PracticeDrill?) -> Unit) = openVideoPlayer(context, item, type, callbackOK)

        /**
         * Opens the library in select mode. The callback runs only on RESULT_OK with a non-null
         * drill; a cancel or an empty result is ignored.
         */
        fun selectDrill(context: BaseActivity, callbackOK: (PracticeDrill) -> Unit) {
            startForResult(context, PracticeDrillType.Select) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val drill = result.data?.getSerializableExtra("PRACTICE_DRILL") as? PracticeDrill
                    if (drill != null) {
                        callbackOK.invoke(drill)
                    }
                }
            }
        }

        /**
         * Same as selectDrill.
         */
        fun startForSelection(context: BaseActivity, callbackOK: (PracticeDrill) -> Unit) = selectDrill(context, callbackOK)

        fun openEditor(context: BaseActivity) {
            // Opens the library in edit mode and ignores its result.
            startForResult(context, PracticeDrillType.Edit) { }
        }
    }

}
