/*
 * Lets the user pick practice drills from a filterable, paged list and delete them after
 * confirming. fetchData loads the first page and replaces the adapter contents, and loadMore
 * appends further pages using the cursor kept in nextPage. A filter change, a retry, a successful
 * delete or the drill-list update event all send the list back through fetchData. Deletion runs
 * from the adapter's selectedIds through confirmDelete's dialog to deletePracticeDrills, whose
 * callback runs only on success. The companion also lets other screens open this one or ask for a
 * deletion directly.
 */
package com.raldalin.i8birdies.school.drill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import app.dialog3.showConfirmDialog
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnClickAction
import app.ui.binding.DrillListBinding
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.DeletePracticeDrillsRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.DeletePracticeDrillsResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillsRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus as EventCenter
import kotlinx.coroutines.launch

class DrillLibraryEditActivity : ObserverActivity() {

    /**
     * Current filter, set by the filter selector and sent with every first-page and next-page
     * request so that paging stays within the same filtered list.
     */
    private var filterType: GetPracticeDrillEntriesRequestData.FilterType? = null
    private var filterEnabled = false

    /**
     * Paging cursor taken from the last response; fetchData overwrites it after each first page,
     * and loadMore sends it to get the following page.
     */
    private var nextPage: String? = null

    private val binding by lazy { DrillListBinding.inflate(layoutInflater ) }
    private val adapter: DrillAdapter by lazy { DrillAdapter(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.drillEditToolbar)

        setContentView(binding.root)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener { fetchData() }
        // On retry the error view is hidden and the secondary loading indicator is shown again,
        // since both response handlers dismiss that indicator.
        binding.defaultView.setRetryHandler {
            binding.defaultView.hide()
            secondaryPresenter.show()

            fetchData()
        }

        binding.refreshLayout.setEnableRefresh(false)
        // Load-more stays off until a first-page response reports that more pages exist.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }

        // 点击退出
        binding.cancel.setOnClickAction { onBackPressed() }

        // 选中或取消选中待删除的项
        adapter.setOnItemClickListener { item, index ->
            adapter.toggleSelected(item, index)
            // The delete button is shown only while at least one drill is selected, so deselecting
            // the last item hides it again.
            binding.delete.setVisibleOrGone(!adapter.selectedIds.isEmpty())
        }

        binding.filterType.setOnSelectFilter { type, enabled ->
            filterType = type
            filterEnabled = enabled

            fetchData()
        }

        // 编辑状态，点击删除后，数量存在
        binding.delete.setOnClickAction {
            // An empty selection returns early, so no dialog or request happens.
            val removeList = adapter.selectedIds
            if (removeList.isEmpty()) return@setOnClickAction

            confirmDelete(this, removeList) {
                backBlocked = true

                adapter.selectedIds.clear()
                binding.delete.setGone()

                // Redraws the rows at once so their selection marks disappear before the refetch
                // replaces the list.
                adapter.notifyDataSetChanged()

                fetchData()
            }
        }

        // 练习列表更新后重新加载
        EventCenter.subscribe(this, "EVENT_PRACTICE_DRILL_LIST_UPDATED") { fetchData() }
        // First load with no filter type and filtering disabled, since the filter fields still
        // hold their initial values.
        fetchData()
    }

    /**
     * 接口请求
     */
    private fun fetchData() {
        // A null cursor asks for the first page, so each call restarts the list from the top with
        // the current filter.
        val requestData = GetPracticeDrillsRequestData(null, filterType, filterEnabled)

        val listener = object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
                // 不显示加载提示
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // Handling moves onto the activity's lifecycle coroutine scope, which runs on the
                // main thread, so views are touched there, and nothing runs once the activity is
                // destroyed.
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                if (exception == null) {
                    // A response with neither an exception nor data is reported as a server error
                    // and shows the same error view as a failed request.
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.defaultView.showError()
                        secondaryPresenter.dismiss()
                        return
                    }

                    val response = responseData as GetPracticeDrillsResponseData

                    // The filter bar is revealed only after a first successful load.
                    binding.filterType.setVisible()

                    adapter.replaceAll(response.practiceDrills)
                    // The empty layout shows when the server returns a null or empty drill list.
                    binding.emptyLayout.setVisibleOrGone(response.practiceDrills.isNullOrEmpty())

                    // Example: with hasMore true, load-more is enabled and the next swipe sends
                    // nextPage; with false, swiping up fetches nothing.
                    binding.refreshLayout.setEnableLoadMore(response.hasMore())
                    secondaryPresenter.dismiss()

                    nextPage = response.nextPage
                } else {
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showError()
                    secondaryPresenter.dismiss()
                }
            }
        }

        val request = CommonApiRequestUtil.createRequest(requestData)
        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, listener)
    }

    /**
     * 获取更多
     */
    private fun loadMore() {
        val requestData = GetPracticeDrillsRequestData(nextPage, filterType, filterEnabled)

        val listener = object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
                // 不显示加载提示
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { onResponseFunc(request, response) }
            }

            private fun onResponseFunc(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception

                // The failure branches leave nextPage unchanged, so the next load-more asks for
                // the same page again.
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    binding.refreshLayout.finishLoadMore(false)
                } else {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.refreshLayout.finishLoadMore(false)
                        return
                    }

                    val response = responseData as GetPracticeDrillsResponseData
                    // When no more data remains, the footer is put into its no-more-data state so
                    // further load-more swipes stop.
                    if (response.hasMore()) {
                        binding.refreshLayout.finishLoadMore(-1)
                    } else {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    // New drills are appended after the existing ones, and the cursor is advanced
                    // only after a successful page.
                    adapter.appendAll(response.practiceDrills)
                    nextPage = response.nextPage
                }
            }
        }

        val request = CommonApiRequestUtil.createRequest(requestData)
        request.apiRequestExecutor = null
        RequestMerger.instance.submit(request, listener)
    }

    companion object {

        /**
         * Only RESULT_OK runs the callback, so a cancelled or otherwise ended screen triggers
         * nothing in the caller.
         */
        private fun onResultOk(callbackOK: () -> Unit, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                callbackOK()
            }
        }

        /**
         * Opens this screen with request code 0 and passes its result through onResultOk.
         */
        fun start(context: BaseActivity, callbackOK: (() -> Unit)) {
            context.launchActivityForResult(
                Intent(
                    context,
                    DrillLibraryEditActivity::class.java
                ),
                0) { onResultOk(callbackOK, it) }
        }

        /**
         * Same behaviour as start, under another name.
         */
        fun startForResult(context: BaseActivity, callbackOK: (() -> Unit)) = start(context, callbackOK)

        /**
         * 请求删除
         */
        private fun deletePracticeDrills(
            removeList: List<PracticeDrillId>,
            context: BaseActivity,
            callback: () -> Unit
        ) {
            // The analytics event is logged before the request is sent, so it is recorded whether
            // or not the deletion succeeds.
            StatisticsUtil.logEvent2("delete_drill", Bundle())

            var requestData = DeletePracticeDrillsRequestData(removeList)
            // The calling activity's main presenter serves as the loading indicator: it is shown
            // when the request starts and dismissed on any response.
            val loadingHint = context.mainPresenter
            var listener = object : ApiRequestListener {
                override fun onStart(apiRequest: ApiRequest?) {
                    loadingHint.show()
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {

                    var responseData = response.apiResponseData
                    var exception = response.exception

                    // Dismissed before checking the outcome, so the indicator also clears on
                    // errors.
                    loadingHint.dismiss()

                    // The callback runs only when there is no exception and the response data is
                    // present; every error goes to ApiManager.handleError.
                    if (exception != null) {
                        ApiManager.handleError(request, exception)
                    } else if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                    } else {
                        responseData = responseData as DeletePracticeDrillsResponseData
                        callback.invoke()
                    }
                }
            }

            var apiRequest = CommonApiRequestUtil.createRequest(requestData)
            apiRequest.apiRequestExecutor = null
            RequestMerger.instance.submit(apiRequest, listener)
        }

        /** Removes the drills [removeList] from the library, after the user confirms. */
        fun startForIds(context: BaseActivity, removeList: List<PracticeDrillId>, callback: () -> Unit) =
            confirmDelete(context, removeList, callback)

        /**
         * 弹窗确认删除
         */
        fun confirmDelete(
            context: BaseActivity,
            removeList: List<PracticeDrillId>,
            callback: () -> Unit
        ) {
            // The delete request is sent only from the dialog's confirm action; closing the dialog
            // any other way deletes nothing and never calls the callback.
            context
                .showConfirmDialog(
                    titleRes = ResourceIds4.str_delete_confirm_title,
                    messageRes = ResourceIds4.str_delete_confirm_message,
                    buttonTextRes = ResourceIds4.delete,
                    onConfirm = { deletePracticeDrills(removeList ,context, callback) }
                )
        }
    }

}
