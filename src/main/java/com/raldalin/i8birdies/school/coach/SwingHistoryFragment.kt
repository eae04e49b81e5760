/*
 * Shows a two-column, page-by-page list of one user's original swing videos, taking the user id
 * from the arguments or falling back to the signed-in user. initViews sets up the list and the
 * load-more footer, then fetchData asks for the first page. Its reply is handled on the fragment
 * lifecycle's coroutine scope, replaces the adapter's entries and keeps the page token in
 * nextPage. Each load-more gesture calls loadMore, which sends that token and appends the next
 * page. A failed first request shows the default view, whose retry handler runs fetchData again; a
 * failed later page only ends the footer's loading state.
 */
package com.raldalin.i8birdies.school.coach

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds
import app.ui.binding.RefreshListBinding
import app.view.setVisibleOrGone
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import kotlinx.coroutines.launch

class SwingHistoryFragment : BaseFragment(), ViewBindingProvider<RefreshListBinding> {
  /**
   * Page token from the last successful reply; it stays null until then, and fetchData always
   * sends null to ask for the first page.
   */
  private var nextPage: String? = null

  /**
   * Resolved lazily on first use from the bundle built by newInstance; a missing argument, or one
   * that is not a UserId, falls back to the signed-in user.
   */
  private val userId by lazy {
    (arguments?.getSerializable("USER_ID") as? UserId) ?: UserManager.instance.userId
  }

  private val adapter by lazy {
    OriginalVideoAdapter(hostActivity as BaseActivity)
  }

  private fun fetchData() {
    val requestData = GetMyStudentOriginalVideosRequestData(null, userId)
    val requestLifecycle = lifecycle
    val request = ApiManager.newRequest(requestData)
    request.setApiRequestExecutor(null)
    RequestMerger.instance.execute(request, object : ApiRequestListener {
      override fun onRequestStarted(request: ApiRequest?) {
        // no loading hint is shown for this request
      }

      override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        // The reply is handled in the lifecycle's coroutine scope, which runs on the main thread
        // and drops the work once the fragment is destroyed.
        requestLifecycle.coroutineScope.launch {
          onFetchFinished(request, response)
        }
      }
    })
  }

  private fun onFetchFinished(request: ApiRequest?, response: ApiResponse) {
    val responseData = response.apiResponseData
    val exception = response.exception
    if (exception == null) {
      // A reply with neither data nor an exception is handled like a failed request.
      if (responseData == null) {
        onFetchFailed()
        return
      }
      val data = responseData as GetMyStudentOriginalVideosResponseData

      adapter.replaceAll(data.originalVideoEntries)
      requireBinding().defaultView.setVisibleOrGone(false)
      // The empty layout shows only for a null or empty entry list, and hasMore false keeps
      // load-more switched off.
      requireBinding().emptyLayout.setVisibleOrGone(data.originalVideoEntries.isNullOrEmpty())
      requireBinding().refreshLayout.setNoMoreData(!data.hasMore())
      requireBinding().refreshLayout.finishRefresh()
      nextPage = data.nextPage
      presenter.startLoadingNextAd()
      return
    }
    CommonApiRequestUtil.handleException(request, exception)
    onFetchFailed()
  }

  private fun onFetchFailed() {
    requireBinding().defaultView.show()
    requireBinding().refreshLayout.finishLoadMore(false)
    presenter.startLoadingNextAd()
  }

  /**
   * Sends the same request as fetchData, but with the stored nextPage token; it is only reached
   * through onRefresh from the load-more listener.
   */
  private fun loadMore() {
    val requestData = GetMyStudentOriginalVideosRequestData(nextPage, userId)
    val requestLifecycle = lifecycle
    val request = ApiManager.newRequest(requestData)
    request.setApiRequestExecutor(null)
    RequestMerger.instance.execute(request, object : ApiRequestListener {
      override fun onRequestStarted(request: ApiRequest?) {
        // no loading hint is shown for this request
      }

      override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        requestLifecycle.coroutineScope.launch {
          onLoadMoreFinished(request, response)
        }
      }
    })
  }

  private fun onLoadMoreFinished(request: ApiRequest?, response: ApiResponse) {
    val responseData = response.apiResponseData
    val exception = response.exception
    if (exception == null) {
      if (responseData == null) {
        requireBinding().refreshLayout.finishLoadMore(false)
        return
      }
      val data = responseData as GetMyStudentOriginalVideosResponseData
      // The token is stored before the footer is updated, so the next load-more asks for the page
      // after this one.
      nextPage = data.nextPage
      if (data.hasMore()) {
        requireBinding().refreshLayout.finishLoadMore(-1)
      } else {
        requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
      }
      // A null entry list is appended as an empty one, which leaves the adapter unchanged.
      adapter.appendAll(data.originalVideoEntries ?: emptyList())
      return
    }
    CommonApiRequestUtil.handleException(request, exception)
    requireBinding().refreshLayout.finishLoadMore(false)
  }

  /**
   * Despite its name, this is bound to the load-more listener, because pull-to-refresh is disabled
   * in initViews.
   */
  private fun onRefresh(event: RefreshLayout) {
    loadMore()
  }

  /**
   * Clicks do nothing when the host activity is not a SwingLibraryListener.
   */
  private fun onItemClick(item: GetMyStudentOriginalVideosResponseData.OriginalVideoEntry, position: Int) {
    (hostActivity as? SwingLibraryFragment.SwingLibraryListener)?.onVideoSelected(item.videoId)
  }

  /**
   * The default view switches to its loading state while the first page is requested again.
   */
  private fun onRetry() {
    requireBinding().defaultView.showLoading()
    fetchData()
  }

  override fun onInitialize(savedInstanceState: Bundle?) {
    super.onInitialize(savedInstanceState)
    setLayoutId(ResourceIds.refresh_list)
  }

  override fun initViews(view: View, savedInstanceState: Bundle?) {
    super.initViews(view, savedInstanceState)

    // list
    requireBinding().listView.adapter = adapter
    requireBinding().listView.layoutManager = GridLayoutManager(view.context, 2)
    // Only load-more is enabled, and no-more-data stays set until a first page reports that more
    // entries exist.
    requireBinding().refreshLayout.setEnableRefresh(false)
    requireBinding().refreshLayout.setNoMoreData(true)
    requireBinding().refreshLayout.setOnLoadMoreListener {
      onRefresh(it)
    }
    adapter.setOnItemClickListener { item, position ->
      onItemClick(item, position)
    }

    requireBinding().defaultView.setDefaultIconAndMessage(-1, -1)
    requireBinding().defaultView.setRetryHandler {
      onRetry()
    }

    // The first page is requested as soon as the views are wired.
    fetchData()
  }

  companion object {
    /**
     * Puts the id under the same key that the lazy userId reads, so the fragment lists this user's
     * videos.
     */
    fun newInstance(
      userId: UserId
    ): SwingHistoryFragment {
      val fragment = SwingHistoryFragment()
      Bundle().also { args ->
        args.putSerializable("USER_ID", userId)
        fragment.arguments = args
      }
      return fragment
    }
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    return RefreshListBinding.inflate(inflater, container, false)
  }
}

/** The page has answered (or failed): the fragment's spinner is taken down. */
private fun ViewProgressIndicator.startLoadingNextAd() = dismiss()
