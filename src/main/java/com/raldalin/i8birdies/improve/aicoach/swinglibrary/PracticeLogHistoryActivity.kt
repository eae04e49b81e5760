/*
 * Shows the user's practice logs as a paged list that can be pulled to refresh and grows as the
 * user loads more. fetchPractices sends one request for either the first page or the next one,
 * depending on the stored nextPage token. Its callback replaces or appends rows, records whether
 * more pages exist, and then re-enables loading and hides the empty view. A practice-deleted
 * activity event reloads the list from the first page.
 */
package com.raldalin.i8birdies.improve.aicoach.swinglibrary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Space
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.request.practice2.GetMyNotSwingAnalyzePractice2sRequestData
import com.selvoza.golf.common.bean.request.practice2.GetMyNotSwingAnalyzePractice2sResponseData
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.practice.view.PracticeItemView
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.EmptyView2
import com.raldalin.i8birdies.view.MyListView
import titlebar.TitlebarItem

class PracticeLogHistoryActivity : OverlayTrackingActivity() {

    /**
     * Server token for the next page. It is null before the first load, and an empty or null value
     * means there are no more pages.
     */
    private var nextPage: String? = null
    private lateinit var listView: MyListView
    private lateinit var adapter: MyListView.GenericListAdapter<Practice2>

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ViewIds.toolbar_items)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(AppUtil.getString(StringIds.practice_logs), TitlebarItem.DEFAULT)
        setExcludedViewIds(ViewIds.list_view)
        setContentView(LayoutIds.layout_list_single)

        adapter = object : MyListView.GenericListAdapter<Practice2>(this) {
            override fun createItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val practice2 = getItem(position)
                // A recycled row is reused only when it is already a PracticeItemView. Any other
                // view type is replaced by a new one.
                val itemView: PracticeItemView = if (convertView is PracticeItemView) {
                    convertView
                } else {
                    PracticeItemView(context)
                }
                itemView.updatePractice(practice2!!)
                return itemView
            }
        }

        EmptyView2(this).apply {
            setEmptyText(getString(StringIds.txt_no_practice))
            setDrawableTop(DrawableIds.ic_v3_practice_big)
            adapter.setEmptyView(this)
        }

        // The `!!` fails at startup if the layout lacks the list view.
        with(findViewById<MyListView>(ViewIds.list_view)!!) {
            listView = this
            setAdapter(this@PracticeLogHistoryActivity.adapter)
            // add an extra header for spacing the first item
            addHeaderView(Space(this@PracticeLogHistoryActivity).apply {
                layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(15f))
            })
            // A pull to refresh reloads from the first page. Reaching the end asks for the page
            // named by nextPage.
            callback = object : MyListView.Callback {
                override fun onRefresh() {
                    fetchPractices()
                }

                override fun onLoadMore() {
                    fetchPractices(true)
                }
            }
        }
        fetchPractices()
        // Registering the event is what lets onActivityEvent2 receive deletions and reload the
        // list.
        registerActivityEvent("EVENT_PRACTICE2_DELETE")
    }

    private fun fetchPractices(isLoadMore: Boolean = false) {
        // A refresh sends a null token so the server starts from the first page. A load-more sends
        // the token saved by the previous success.
        val data = GetMyNotSwingAnalyzePractice2sRequestData(if (isLoadMore) this.nextPage else null)
        ApiManager.sendRequest(data, object : RetryableApiCallback(mainPresenter, adapter) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                // A response without data returns early and leaves the list, nextPage and the
                // has-more state unchanged.
                val responseData = response.apiResponseData as GetMyNotSwingAnalyzePractice2sResponseData? ?: return

                listView.setLoadEnabled(true)
                // a fresh load replaces the list, a further page is appended
                if (!isLoadMore) {
                    adapter.setList(responseData.practice2s)
                } else {
                    adapter.addList(responseData.practice2s)
                }
                // For example, a nextPage of "" or null turns load-more off, while any other value
                // keeps it on.
                listView.setHasMore(!Strings.isNullOrEmpty(responseData.nextPage))
                nextPage = responseData.nextPage
            }

            override fun onComplete(request: ApiRequest, response: ApiResponse) {
                super.onComplete(request, response)
                // Load-more stays disabled after a failed request until a later success turns it
                // back on.
                listView.setLoadEnabled(!response.hasError())
                listView.finishRefresh()
                adapter.notifyDataSetChanged()
                if (sizeOrZero(adapter.getList()) > 0) {
                    adapter.hideEmptyView()
                }
            }

            // Retries only while the list is empty, so a failed load-more does not retry over rows
            // the user can already see.
            override fun shouldRetry() = sizeOrZero(adapter.getList()) == 0
        })
    }

    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        // After a deletion the whole list is fetched again from the first page, which resets
        // nextPage from the new response.
        if ("EVENT_PRACTICE2_DELETE" == event) {
            fetchPractices()
        }
    }

    companion object {

        fun launch(activity: android.app.Activity) {
            activity.startActivity(Intent(activity, PracticeLogHistoryActivity::class.java))
        }
    }
}
