/*
 * Shows a two-column grid of swing videos that it fetches from the server one page at a time, with
 * a header tile that lets the user pick a video from the device and attach a note. fetchData loads
 * the first page and replaces the list, putting pending videos from SchoolDataStore in front.
 * loadMore appends later pages using the cursor kept in nextPage. Both send requests through
 * RequestMerger and switch to the fragment lifecycle's coroutine scope before touching views. When
 * the host activity implements SwingLibraryListener, it is told which video was tapped and whether
 * the server returned any items.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import app.lifecycle.ViewBindingProvider
import com.raldalin.i8birdies.R
import app.resources.setClickListener
import app.ui.binding.ImageOnlyBinding
import app.ui.binding.RefreshListBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.request.golfschool.GetVideoModelsRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetVideoModelsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.launch

class SwingLibraryFragment : BaseFragment(), ViewBindingProvider<RefreshListBinding> {
    /**
     * The host activity may implement this. Every call goes through a safe cast, so a host that
     * doesn't implement it simply gets no callbacks.
     */
    interface SwingLibraryListener {
        fun setListVisible(visible: Boolean)
        fun onVideoSelected(videoId: VideoId)
    }

    /**
     * Inflated once and reused. It is attached again after every successful first-page load.
     */
    private val headerBinding by lazy { ImageOnlyBinding.inflate(layoutInflater) }
    private val adapter by lazy { SwingLibraryAdapter(hostActivity as BaseActivity) }

    /**
     * Paging cursor from the last successful response. It is null until a page loads, so loadMore
     * before then sends the same null cursor that fetchData uses.
     */
    private var nextPage: String? = null

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLayoutRes(R.layout.fragment_swing_library)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        requireBinding().defaultView.setLoadingSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Two items per row.
        requireBinding().listView.layoutManager = GridLayoutManager(view.context, 2)

        // The load-more footer starts off until a response reports more pages.
        requireBinding().refreshLayout.setEnableLoadMore(false)
        requireBinding().refreshLayout.setEnableRefresh(true)
        requireBinding().refreshLayout.setOnRefreshListener {
            // The refresh gesture restarts from the first page.
            fetchData()
        }
        requireBinding().refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        adapter.setHeaderView(headerBinding.root)
        requireBinding().listView.adapter = adapter
        // Passes the tapped item's videoId to the host.
        adapter.setOnItemClickListener { item, position -> (hostActivity as? SwingLibraryListener)?.onVideoSelected(item.videoId) }

        // Retry switches the default view to its full-size loading state, then reloads from the
        // first page.
        requireBinding().defaultView.setRetryHandler {
            requireBinding().defaultView.showLoading()
            fetchData()
        }
        headerBinding.root.setClickListener {
            openMediaSelector()
        }

        // Reloads from the first page each time this event is posted, so changes to the video
        // model list made elsewhere appear here.
        EventBus.subscribe(this, "EVENT_VIDEO_MODEL_LIST_UPDATED") {
            fetchData()
        }

        // First load, run as soon as the views are ready.
        fetchData()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = RefreshListBinding.inflate(inflater, parent ,false)

    /**
     * Requests the first page with a null cursor. On success it replaces every item instead of
     * appending, so it also serves as a reset after refresh, retry or a bus event.
     */
    fun fetchData() {
        val data = GetVideoModelsRequestData(null)
        val requestLifecycle: Lifecycle = lifecycle
        // This request runs without a loading hint.
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.send(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // Callbacks are launched in the lifecycle's coroutine scope, which runs them on
                // the main thread and cancels them once that lifecycle is destroyed.
                requestLifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                requestLifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                loadingHint?.dismiss()
                // Called before branching, so the pull-to-refresh spinner stops on success and on
                // failure alike.
                requireBinding().refreshLayout.finishRefresh()
                if (response.exception != null) {
                    ApiManager.handleError(request, response.exception)
                    requireBinding().defaultView.showError()
                    progressIndicator.dismiss()
                } else if (responseData != null) {
                    responseData as GetVideoModelsResponseData
                    // Pending local videos go ahead of server items and are passed in as
                    // loadingItems. For example, 2 pending plus 5 from the server gives 7 items,
                    // and the first 2 are the pending ones.
                    val pendingVideos = SchoolDataStore.pendingVideoModels
                    adapter.loadingItems = pendingVideos
                    adapter.replaceAll(pendingVideos + (responseData.coachModelSwings ?: emptyList()))
                    (hostActivity as? SwingLibraryListener)?.apply {
                        // Counts server items only. With 2 pending videos and 0 server items, the
                        // host is told false.
                        setListVisible(responseData.coachModelSwings?.isNotEmpty() ?: false)
                    }
                    // The load-more footer stays enabled only while the server reports further
                    // pages.
                    requireBinding().refreshLayout.setEnableLoadMore(responseData.hasMore())
                    adapter.setHeaderView(headerBinding.root)
                    progressIndicator.dismiss()
                    // Saved last, so loadMore continues from the page just loaded.
                    nextPage = responseData.nextPage
                } else {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    requireBinding().defaultView.showError()
                    progressIndicator.dismiss()
                }
            }
        })
    }

    private fun loadMore() {
        // Continues from the cursor saved by the previous successful response.
        val data = GetVideoModelsRequestData(nextPage)
        val requestLifecycle: Lifecycle = lifecycle
        // This request runs without a loading hint.
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.send(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                requestLifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                requestLifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                loadingHint?.dismiss()
                // On failure the footer ends in the failed state. nextPage is left as it was, so
                // the next pull asks for the same page again.
                if (response.exception != null) {
                    ApiManager.handleError(request, response.exception)
                    requireBinding().refreshLayout.finishLoadMore(false)
                } else if (responseData != null) {
                    responseData as GetVideoModelsResponseData
                    // While more pages remain the footer finishes normally. Otherwise it switches
                    // to its no-more-data state, so further pulls stop loading.
                    if (responseData.hasMore()) {
                        requireBinding().refreshLayout.finishLoadMore(-1)
                    } else {
                        requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Adds only the new server items after the existing ones; pending videos were
                    // already placed by fetchData.
                    adapter.appendAll(responseData.coachModelSwings ?: emptyList())
                    nextPage = responseData.nextPage
                } else {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    requireBinding().refreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    /**
     * Returns early unless the host is a BaseActivity. After a video is picked, a note dialog
     * limited to 30 characters opens. Cancelling saves the path with addFeedbackNote. Confirming
     * records a statistic and saves the path with the note as a video model.
     */
    private fun openMediaSelector() {
        val activity = hostActivity as? BaseActivity ?: return
        MediaSelectorActivity.selectMedia(activity) { mediaFilePath ->
            val builder = EditStringDialog.Builder(activity, R.string.i8b_fragment_edit_video_note_title).apply {
                setActionNameRes(R.string.i8b_fragment_edit_video_note_action)
                maxLength = 30
                setCancelCallback {
                    SchoolDataStore.addFeedbackNote(mediaFilePath)
                }
            }
            val dialog = builder.build { note ->
                StatisticsUtil.trackAddNotesToVideo(true)
                SchoolDataStore.addVideoModel(mediaFilePath, note)
            }
            dialog.show()
        }
    }
}
