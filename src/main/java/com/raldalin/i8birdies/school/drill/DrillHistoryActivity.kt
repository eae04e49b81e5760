/*
 * Shows a paged list of the practice drills assigned between two users, fetching the first page on
 * init and further pages when the refresh layout's load-more fires. The two user ids come from the
 * signed-in user's role and the "USER_ID" extra, and every request sends both. fetchData replaces
 * the adapter contents, toggles the empty view and load-more, and dismisses the secondary
 * presenter. loadMore appends rows and closes the load-more state. The nextPage field carries the
 * paging cursor between the two. Both request listeners run their result handling on the
 * lifecycle's coroutine scope.
 */
package com.raldalin.i8birdies.school.drill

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
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.practice.GetAssignedPracticeDrillsRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetAssignedPracticeDrillsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import app.ui.binding.ListScreenBinding3
import app.view.visibleOrGone
import kotlinx.coroutines.launch
import app.resources.ResourceIds2

class DrillHistoryActivity : ObserverActivity() {
    private val binding by lazy { inflateBinding(this) }
    private val viewerId by lazy { resolveViewerId(this) }
    private val targetUserId by lazy { resolveTargetUserId(this) }
    private val adapter by lazy { createAdapter(this) }
    /**
     * Paging cursor from the last successful response; null until fetchData succeeds, then sent by
     * loadMore and overwritten after every successful page, so each load-more continues where the
     * previous page ended.
     */
    private var nextPage: String? = null

    companion object {
        /**
         * The id stored under "USER_ID" is read back by resolveViewerId and resolveTargetUserId,
         * which give it a different role depending on whether the signed-in user is a coach.
         */
        fun start(context: BaseActivity, userId: UserId) {
            val i = Intent(context, DrillHistoryActivity::class.java)
            i.putExtra("USER_ID", userId)
            context.startActivity(i)
        }

        private fun bindingOf(activity: DrillHistoryActivity) = activity.binding

        private fun adapterOf(activity: DrillHistoryActivity) = activity.adapter

        /**
         * fetchData dismisses the secondary presenter in every branch of its result handling, so
         * the presenter shown here never stays up after the retry finishes.
         */
        private fun reloadOnRetry(activity: DrillHistoryActivity) {
            activity.binding.defaultView.hide()
            activity.secondaryPresenter.show()
            activity.fetchData()
        }

        private fun onDrillClicked(activity: DrillHistoryActivity, drill: PracticeDrill, position: Int) {
            DrillLibraryActivity.showDrillDefault(activity, drill) { ignoreDrill(it) }
        }

        private fun ignoreDrill(drill: PracticeDrill?) {}

        private fun onBackClicked(activity: DrillHistoryActivity) {
            activity.onBackPressed()
        }

        private fun setNextPage(activity: DrillHistoryActivity, nextPage: String?) {
            activity.nextPage = nextPage
        }

        private fun inflateBinding(activity: DrillHistoryActivity): ListScreenBinding3 =
            ListScreenBinding3.inflate(activity.layoutInflater)

        /**
         * The two resolvers return opposite ids. For example, coach A opening user B gets viewer A
         * and target B, and non-coach B opening with A's id also gets viewer A and target B. Both
         * use !!, so a missing extra or no signed-in user throws on first access of the lazy
         * property.
         */
        private fun resolveViewerId(activity: DrillHistoryActivity): UserId {
            return if (UserManager.instance.isCoach) {
                UserManager.instance.userId!!
            } else {
                activity.getSerializableExtra2<UserId>("USER_ID")!!
            }
        }

        private fun resolveTargetUserId(activity: DrillHistoryActivity): UserId {
            return if (UserManager.instance.isCoach) {
                activity.getSerializableExtra2<UserId>("USER_ID")!!
            } else {
                UserManager.instance.userId!!
            }
        }

        private fun createAdapter(activity: DrillHistoryActivity): PracticeDrillAdapter2 =
            PracticeDrillAdapter2(activity)
    }

    /**
     * The content view is set before the binding's views are wired. Pull-to-refresh stays off for
     * good, and load-more stays off until the first page reports more data.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.drillHistoryTitle)
        setContentView(binding.root)

        // The clicked drill opens through DrillLibraryActivity, and the drill handed back to the
        // callback is passed to ignoreDrill.
        adapter.setOnItemClickListener { drill: PracticeDrill, position: Int ->
            onDrillClicked(
                this,
                drill, position
            )
        }
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        // Load-more triggers loadMore only after fetchData has enabled it, and by then nextPage
        // holds the first page's cursor.
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }
        binding.titleView.setBackClickListener { onBackClicked(this) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.defaultView.setRetryHandler { reloadOnRetry(this) }
        // The first fetch runs only after the adapter, layout manager and listeners are attached,
        // so its response always has a wired list to fill.
        fetchData()
    }

    private fun fetchData() {
        // A null cursor asks for the first page; the same viewer and target ids are reused by
        // loadMore.
        val data = GetAssignedPracticeDrillsRequestData(null, viewerId, targetUserId)
        val lifecycle: Lifecycle? = this.lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            private fun handleFinished(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                // There are three outcomes: an exception, a success with no data, or a success
                // with data. The first two are both reported through ApiManager and shown as an
                // error view.
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        bindingOf(this@DrillHistoryActivity).defaultView.showError()
                        secondaryPresenter.dismiss()
                        return
                    }
                    val drillsData = responseData as GetAssignedPracticeDrillsResponseData
                    // The empty layout shows when the list is null or has no items, and hides
                    // otherwise.
                    bindingOf(this@DrillHistoryActivity).emptyLayout.visibleOrGone =
                        drillsData.practiceDrills.isNullOrEmpty()

                    // replaceAll drops any rows from an earlier load, so a retry never duplicates
                    // drills.
                    adapterOf(this@DrillHistoryActivity).replaceAll(
                        drillsData.practiceDrills)

                    bindingOf(this@DrillHistoryActivity).refreshLayout.
                    setEnableLoadMore(drillsData.hasMore())

                    secondaryPresenter.dismiss()
                    setNextPage(this@DrillHistoryActivity, drillsData.nextPage)
                    return
                }
                ApiManager.handleError(request, exception)
                bindingOf(this@DrillHistoryActivity).defaultView.showError()
                secondaryPresenter.dismiss()
            }

            override fun onRequestStarted(request: ApiRequest?) {
                // When the lifecycle has a coroutine scope, the show call is launched there;
                // otherwise it runs in place.
                lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
            }

            // Runs on the lifecycle's coroutine scope when there is one, otherwise right away.
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleFinished(request, response) }
                    ?: handleFinished(request, response)
            }
        })
    }

    private fun loadMore() {
        // The stored cursor picks the page after the last one received, and the ids match
        // fetchData so the pages belong to the same list.
        val data = GetAssignedPracticeDrillsRequestData(nextPage, viewerId, targetUserId)
        val lifecycle: Lifecycle? = this.lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            private fun handleFinished(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        // finishLoadMore(false) ends the loading footer as failed and leaves
                        // nextPage unchanged, so the next load-more asks for the same page again.
                        bindingOf(this@DrillHistoryActivity).refreshLayout.finishLoadMore(false)
                        return
                    }
                    val drillsData = responseData as GetAssignedPracticeDrillsResponseData
                    // When more pages remain, the footer is closed at once with -1 as its
                    // argument. Otherwise it switches to the no-more-data state, which stops
                    // further load-more calls.
                    if (drillsData.hasMore()) {
                        bindingOf(this@DrillHistoryActivity).refreshLayout.finishLoadMore(-1)
                    } else {
                        bindingOf(this@DrillHistoryActivity).refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // appendAll keeps the rows already shown and adds the new page after them.
                    adapterOf(this@DrillHistoryActivity).appendAll(drillsData.practiceDrills)
                    setNextPage(this@DrillHistoryActivity, drillsData.nextPage)
                    return
                }
                ApiManager.handleError(request, exception)
                bindingOf(this@DrillHistoryActivity).refreshLayout.finishLoadMore(false)
            }

            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
            }

            // Runs on the lifecycle's coroutine scope when there is one, otherwise right away.
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleFinished(request, response) }
                    ?: handleFinished(request, response)
            }
        })
    }
}
