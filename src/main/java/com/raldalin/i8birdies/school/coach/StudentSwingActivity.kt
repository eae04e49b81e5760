/*
 * Shows one student's homework swing videos as a paged list, fetched from the server through
 * RequestMerger. Pull-to-refresh reloads the first page and replaces the list, and load-more sends
 * the nextPage cursor and appends the result. Homeworks still pending in SchoolDataStore for this
 * student are merged into the top entry after each refresh and when the homework-list-updated
 * event fires. The adapter items and nextPage are the state these paths share, and the nextPage
 * value read by load-more comes from the last response handled.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.RefreshListBinding
import events.observeEvent
import java.util.TimeZone
import kotlinx.coroutines.launch
import app.resources.ResourceIds2
import app.resources.setClickAction
import app.util2.Clock
import app.util2.Clock.toMillis as dayToMillis
class StudentSwingActivity : ObserverActivity() {

  private val binding by lazy { RefreshListBinding.inflate(layoutInflater) }
  private val adapter by lazy { HomeworkPagerAdapter(this) }

  /**
   * The extra must hold a UserId, as createArguments stores it, or this cast throws on first
   * access.
   */
  private val userId by lazy { getSerializableExtra2(EXTRA_USER_ID) as UserId }

  /**
   * Cursor from the last response handled; it stays null until a response arrives, and loadMore
   * sends it as it is.
   */
  private var nextPage: String? = null

  companion object {

    private const val EXTRA_USER_ID = "USER_ID"

    fun createArguments(userId: UserId): Bundle {

      return Bundle().apply {
        putSerializable(EXTRA_USER_ID, userId)
      }
    }

    fun start(context: BaseActivity, userId: UserId) {
      val intent = Intent(context, StudentSwingActivity::class.java)
      intent.putExtras(createArguments(userId))
      context.startActivity(intent)
    }
  }

  override fun onInit2(savedInstanceState: Bundle?) {

    super.onInit2(savedInstanceState)

    titlebarStyle = TitlebarStyle.WHITE
    setToolbarItems(ResourceIds2.VIDEO_ANALYZE_CAMERA)

    setContentView(binding.root)

    binding.titleView.setBackClickListener { finish() }
    // Retry hides the retry control and shows secondaryPresenter, which every response path of
    // fetchData dismisses.
    binding.emptyView.setRetryHandler {
      binding.emptyView.hideRetry()
      secondaryPresenter.show()
      fetchData()
    }
    binding.refreshLayout.setOnRefreshListener { fetchData() }
    binding.refreshLayout.setOnLoadMoreListener { loadMore() }
    binding.listView.layoutManager = LinearLayoutManager(this)
    binding.listView.adapter = adapter
    adapter.setItemClickListener { homework, _ ->
      HomeworkVideoPlayerActivity.launch(this, homework)
    }

    binding.bottomLayout.setClickAction {
      SwingAnalyzeCameraActivity.startHomeworkFeedback(this, userId)
    }

    // Load-more starts enabled, and each refresh response resets it from hasMore().
    binding.refreshLayout.setEnableLoadMore(true)
    binding.refreshLayout.autoRefresh()

    // The fetch runs only when this student has pending homeworks, because loadCachedHomeworks
    // returns early without calling its callback when there are none.
    observeEvent(this, "EVENT_HOME_WORK_LIST_UPDATED") { loadCachedHomeworks {
      fetchData()
    } }
  }

  /**
   * Takes the pending homeworks whose studentId matches this page's user and returns at once if
   * there are none. If the list is empty, or its first entry is not dated today, it inserts a new
   * entry for today at index 0. Otherwise it adds them to that first entry. For example, if the
   * top entry is dated yesterday, a new top entry for today holds the pending items.
   */
  private fun loadCachedHomeworks(hasDataCallback: () -> Unit) {
    val pendingHomeworks = SchoolDataStore.instance.pendingHomeworks.filter {
      it.studentId == userId
    }.ifEmpty { return }
    val firstData = adapter.getItems().firstOrNull()
    val now = System.currentTimeMillis()
    if (firstData == null ||
      !DateUtil.instance.isSameDay(dayToMillis(firstData.date, TimeZone.getDefault()), now)
    ) {
      // Today's local date as yyyyMMdd, the form the entries' dates are read in.
      val entry = GetHomeworkListResponseData.HomeworksEntry(
        Clock.toDate(now, TimeZone.getDefault()), pendingHomeworks)
      adapter.addItemAt(entry, 0)
    } else {
      // If the entry has no homework list, nothing is added, but row 0 is still redrawn.
      firstData.homeworks?.addAll(pendingHomeworks)
      adapter.notifyItemChanged(0)
    }
    hasDataCallback()
  }

  /**
   * Always asks for the first page with a null cursor, and its result replaces the whole list.
   */
  private fun fetchData() {
    val request = CommonApiRequestUtil.createRequest(
      GetHomeworkListRequestData(null, UserManager.instance.userId, userId)
    )
    request.setApiRequestExecutor(null)
    // No lifecycle and no loading hint are bound to this request.
    val ownerLifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null
    RequestMerger.instance.submit(request, object : ApiRequestListener {

      override fun onRequestStarted(request: ApiRequest?) {
        // Both values are null, so the elvis branch runs, and the callbacks act directly on the
        // thread the merger calls them on.
        ownerLifecycle?.coroutineScope?.launch {
          loadingHint?.show()
        } ?: loadingHint?.show()
      }

      override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        ownerLifecycle?.coroutineScope?.launch {
          handleResponse(request, response)
        } ?: handleResponse(request, response)
      }

      private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val data = response.apiResponseData
        val exception = response.exception

        loadingHint?.dismiss()

        // A response without an exception but also without data is still treated as an error.
        if (response.exception == null) {
          if (data == null) {
            // Created for the error path only, never thrown.
            ApiManager.handleError(request, ServerException("response data is null"))
            binding.emptyView.showError()
            binding.refreshLayout.finishRefresh(false)
            secondaryPresenter.dismiss()
            return
          }
          // The cast assumes the merger returns this response type for this request; any other
          // type throws here.
          val homeworklistData = data as GetHomeworkListResponseData
          nextPage = homeworklistData.nextPage
          binding.refreshLayout.setEnableLoadMore(homeworklistData.hasMore())
          binding.refreshLayout.finishRefresh()
          // The list is replaced first and the pending homeworks are merged in after it, so local
          // items stay at the top after a refresh.
          adapter.replaceAll(homeworklistData.homeworksEntries)
          loadCachedHomeworks {}
          secondaryPresenter.dismiss()
        } else {
          // This branch runs only when the exception is non-null, so the !! holds.
          ApiManager.handleError(request, exception!!)
          binding.emptyView.showError()
          binding.refreshLayout.finishRefresh(false)
          secondaryPresenter.dismiss()
        }
      }
    })
  }

  /**
   * Sends the current nextPage and appends the returned entries after the existing ones.
   */
  private fun loadMore() {
    val request = CommonApiRequestUtil.createRequest(
      GetHomeworkListRequestData(nextPage, UserManager.instance.userId, userId))
    request.setApiRequestExecutor(null)
    // No lifecycle and no loading hint are bound to this request.
    val ownerLifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null
    RequestMerger.instance.submit(request, object : ApiRequestListener {

      override fun onRequestStarted(request: ApiRequest?) {
        ownerLifecycle?.coroutineScope?.launch {
          loadingHint?.show()
        } ?: loadingHint?.show()
      }

      override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        ownerLifecycle?.coroutineScope?.launch {
          handleResponse(request, response)
        } ?: handleResponse(request, response)
      }

      private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val data = response.apiResponseData
        val exception = response.exception

        loadingHint?.dismiss()

        if (response.exception == null) {
          if (data == null) {
            // Created for the error path only, never thrown.
            ApiManager.handleError(request, ServerException("response data is null"))
            // A failed page only ends the load-more footer; the empty view and the items already
            // loaded are left as they are.
            binding.refreshLayout.finishLoadMore(false)
            return
          }

          val homeworkListData = data as GetHomeworkListResponseData
          nextPage = homeworkListData.nextPage
          // When the server reports no more pages, the footer is switched to its no-more-data
          // state instead of the normal finish.
          if (homeworkListData.hasMore()) {
            binding.refreshLayout.finishLoadMore(-1)
          } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
          }
          // Missing entries become an empty list, so the footer is still finished and nothing is
          // appended.
          adapter.appendAll(homeworkListData.homeworksEntries ?: emptyList())
        } else {
          ApiManager.handleError(request, exception!!)
          binding.refreshLayout.finishLoadMore(false)
        }
      }
    })
  }
}
