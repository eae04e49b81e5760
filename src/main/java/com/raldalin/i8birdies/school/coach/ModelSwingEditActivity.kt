/*
 * Lets a user pick coach model swing videos in a two-column grid and delete them, with paged
 * loading. fetchData loads the first page, loadMore follows the stored nextPage token, and
 * sendDeleteRequest removes the selected ids. Each of these submits a request through
 * RequestMerger with a listener that writes back into this activity's internal binding, adapter
 * and nextPage, so those members are state shared with the listeners. A delete success and a
 * home-work list update event both trigger a fresh fetch.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ObserverActivity
import app.dialog3.showConfirmDialogRes
import com.selvoza.framework.setLayoutSize
import com.selvoza.framework.event.EventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.ListScreenBinding4
import app.view.setVisibleOrGone
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.domain.golfschool.VideoModelId
import com.selvoza.golf.common.bean.request.golfschool.DeleteVideoModelsRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetVideoModelsRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil

class ModelSwingEditActivity : ObserverActivity() {

    internal val binding: ListScreenBinding4 by lazy(::createBinding)
    internal val adapter: VideoSelectAdapter by lazy(::createAdapter)
    /**
     * Next-page token saved by the fetch and load-more listeners and sent by loadMore; fetchData
     * always requests with null instead.
     */
    internal var nextPage: String? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        this.titlebarStyle = TitlebarStyle.BLUE
        setToolbarItems(ResourceIds2.modelSwingEditToolbar)
        setContentView(binding.root)
        binding.listView.adapter = adapter
        binding.listView.layoutManager = GridLayoutManager(view.context, 2)
        setupRefreshLayout()
        setupEmptyView()
        // Pull-to-refresh is off and no-more-data starts true, so the load-more footer stays idle
        // until the first fetch sets it from hasMore.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setNoMoreData(true)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
        binding.done.setOnClick { onDoneClicked(it) }
        adapter.setOnItemClickListener { item: VideoModel, position: Int ->
            onModelToggled(item, position)
        }
        binding.delete.setOnClick { onDeleteClicked(it) }
        EventBus.observe(this, "EVENT_HOME_WORK_LIST_UPDATED") { onHomeWorkListUpdated(it) }
        // The first fetch runs last, after the adapter, refresh layout and empty view are wired,
        // since its listener updates all of them.
        fetchData()
    }

    private fun createBinding() = ListScreenBinding4.inflate(layoutInflater)

    private fun createAdapter() = VideoSelectAdapter(this)

    private fun setupRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefresh(refreshLayout)
        }
    }

    private fun setupEmptyView() {
        binding.emptyView.setLayoutSize(-1, -1)
        binding.emptyView.setRetryHandler {
            onRetry()
        }
    }

    private fun onDoneClicked(v: View) {
        onBackPressed()
    }

    private fun onModelToggled(item: VideoModel, position: Int) {
        adapter.toggleSelection(item, position)
        binding.delete.setVisibleOrGone(!adapter.selectedIds.isEmpty())
    }

    private fun onDeleteClicked(v: View) {
        val selectedIds = adapter.selectedIds
        if (selectedIds.isEmpty()) {
            return
        }
        // The request is sent only after the user confirms, and it passes the adapter's selection
        // list itself, which the delete listener clears on success.
        showConfirmDialogRes(
            ResourceIds4.confirmDeleteTitle, ResourceIds4.confirmDeleteMessage, ResourceIds4.delete
        ) { sendDeleteRequest(selectedIds) }
    }

    private fun onHomeWorkListUpdated(data: Bundle?) {
        fetchData()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        fetchData()
    }

    private fun onRetry() {
        binding.emptyView.hide()
        // The secondary presenter shown here is dismissed by the fetch listener on every outcome
        // except an empty result, which closes the screen instead.
        secondaryPresenter.show()
        fetchData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    internal fun fetchData() {
        val requestData = GetVideoModelsRequestData(null)
        // Fetch and load-more listeners get this lifecycle and no progress indicator, so their
        // callbacks run in the lifecycle's coroutine scope.
        CommonApiRequestUtil
            .createRequest(requestData)
            .apply{setApiRequestExecutor(null) }
            .apply{ RequestMerger.instance.submit(this, FetchModelsListener(this@ModelSwingEditActivity.lifecycle, null, this@ModelSwingEditActivity, this@ModelSwingEditActivity)) }
    }

    private fun loadMore() {
        val requestData = GetVideoModelsRequestData(nextPage)
        CommonApiRequestUtil
            .createRequest(requestData)
            .apply{setApiRequestExecutor(null) }
            .apply{ RequestMerger.instance.submit(this, LoadMoreModelsListener(this@ModelSwingEditActivity.lifecycle, null, this@ModelSwingEditActivity, this@ModelSwingEditActivity)) }
    }

    private fun sendDeleteRequest(removeList: List<VideoModelId>) {
        val requestData = DeleteVideoModelsRequestData(removeList)
        // Delete passes no lifecycle and uses mainPresenter as its indicator, so its listener runs
        // directly in the request callback.
        CommonApiRequestUtil
            .createRequest(requestData)
            .apply{setApiRequestExecutor(null) }
            .apply{RequestMerger.instance
                .submit(this, DeleteModelsListener(null, this@ModelSwingEditActivity.mainPresenter, this@ModelSwingEditActivity))}
    }

    companion object {

        fun start(context: BaseActivity, callbackOK: () -> Unit) {
            val intent = Intent(context, ModelSwingEditActivity::class.java)
            // The request code is fixed at 0; the callback fires only when this screen finishes
            // with RESULT_OK, and any other result code, including a cancel, is ignored.
            context.launchActivityForResult(intent, 0) { result: ActivityResult ->
                invokeIfOk(callbackOK, result)
            }
        }

        fun startForResult(context: BaseActivity, callbackOK: () -> Unit) = start(context, callbackOK)

        private fun invokeIfOk(function: () -> Unit, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                function()
            }
        }
    }
}
