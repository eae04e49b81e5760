/*
 * Lists one user's practices that carry notes, loaded page by page from the practice timeline API.
 * onInit2 sets up the MyListView so that pull-to-refresh calls loadNotes(false) and load-more
 * calls loadNotes(true), and then starts the first load. loadNotes sends the current nextPage
 * cursor with the userId. Its callback stores the returned cursor and hasMore flag, drops entries
 * without a usable type, and then either replaces or appends to the adapter's list. nextPage is
 * the state shared between requests: a fresh load sets it back to null. NotesAdapter draws each
 * Practice as a row showing its type title, date and notes.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.inflateView
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.practice.GetPracticeTimelineRequestData
import com.selvoza.golf.common.bean.request.practice.GetPracticeTimelineResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import app.ui.binding.ItemPracticeNoteBinding
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.view.ListCallbacks
import com.raldalin.i8birdies.view.MyListView
import app.view.dpToPxInt
import resources.ConfigProvider
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import com.raldalin.i8birdies.R.color as ColorRes
import titlebar.TitlebarItem

class PracticeNotesActivity: BaseActivity() {
    companion object {
        fun start(activity: Activity, userId: UserId) {
            val intent = Intent(activity, PracticeNotesActivity::class.java)
            intent.putExtra(
                "USER_ID",
                userId)
            activity.startActivity(intent)
        }
    }

    /**
     * A missing extra gives null, and that null goes into the request unchanged.
     */
    private val userIdLazy = lazy { getIntentExtra("USER_ID") as UserId? }

    /**
     * The paging cursor from the last response; null asks for the first page.
     */
    var nextPage: String? = null

    private lateinit var notesList: MyListView

    /**
     * The adapter is built on first access together with its loading view, so notesList and
     * loadNotes share this one instance.
     */
    private val adapterLazy = lazy {
        NotesAdapter(this).apply {
            loadingView = this@PracticeNotesActivity.inflateView(ResourceIds3.loadingLayout)
        }
    }

    private val activityAdapter: NotesAdapter
        get() {
            return adapterLazy.value
        }

    private val userId: UserId?
        get() {
            return userIdLazy.value
        }

    private inner class NotesAdapter: MyListView.GenericListAdapter<Practice> {
        constructor(activity: Activity): super(activity)

        /**
         * A row counts as recycled only if its tag is a Practice. In that case its binding is
         * fetched from the ViewIds.viewIdSix tag slot.
         */
        override fun createItemView(position: Int, convertibleView: View?, parent: ViewGroup): View {
            val practice = getItem(position)

            // Reuse the binding stored on a recycled row, otherwise inflate a new one
            val viewBinding = if (convertibleView != null && convertibleView.tag is Practice) {
                convertibleView.getTag(ViewIds.viewIdSix) as ItemPracticeNoteBinding
            } else {
                ItemPracticeNoteBinding.inflate(layoutInflater, parent, false)
            }

            with(viewBinding) {
                // Both tags are set so that the next call for this recycled row passes the
                // Practice check and finds its binding. Without them, every row would be inflated
                // again.
                root.tag = practice
                root.setTag(ViewIds.viewIdSix, this)

                thirdText.text = PracticeCreateActivity.getTypeTitle(practice.type)
                firstText.text = DateUtil.formatDate(practice.timestamp)
                secondText.text = practice.notes
            }
            return viewBinding.root
        }
    }

    private fun loadNotes(loadMore: Boolean) {
        // Refresh clears the cursor so that the request starts again from the first page.
        if (!loadMore) {
            nextPage = null
        }
        val data = GetPracticeTimelineRequestData(nextPage, userId)
        data.setOnlyWithNotes(true)

        // Only a full load passes secondaryPresenter as the loading presenter; load-more passes
        // null.
        val loading = if (!loadMore) {
            secondaryPresenter
        } else null
        ApiManager.sendRequest(data, object: RetryableApiCallback(
            loading,
            activityAdapter) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData as GetPracticeTimelineResponseData

                nextPage = data.nextPage
                notesList.hasMore = data.hasMore()

                // When sizeOrZero reports zero, an empty list is used. Otherwise null entries and
                // entries whose type is null or UNKNOWN are removed. For example, three practices
                // of which one is null and one is UNKNOWN leave a single row.
                var practices = if (data.practices.sizeOrZero == 0)
                    Lists.newArrayList<Practice>()
                else data.practices.filter {
                    it?.type != null && it.type != PracticeType.UNKNOWN
                }

                // Load-more appends to the rows already shown, while a full load replaces them, so
                // a refresh discards the old pages.
                if (loadMore) {
                    activityAdapter.addList(practices)
                } else {
                    activityAdapter.list = practices
                }
            }

            // This runs after both success and error. It tells the list whether the load
            // succeeded, ends its loading state and redraws the rows.
            override fun onComplete(request: ApiRequest, response: ApiResponse) {
                super.onComplete(request, response)
                notesList.success = !response.hasError()
                notesList.finishLoading()

                activityAdapter.notifyDataSetChanged()

                // The empty view is hidden only when rows exist; an empty result leaves it as it
                // was.
                if (!CollectionUtils.isEmpty(activityAdapter.list)) {
                    activityAdapter.hideEmptyView()
                }
            }
        })
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(ConfigProvider.practiceNotesTitle),
            TitlebarItem.BACK)
        setExcludedViewIds(ResourceIds2.listNotes)
        setContentView(ResourceIds3.activityPracticeNotes)

        // The !! throws if the layout has no listNotes view.
        notesList = findViewById<MyListView>(ResourceIds2.listNotes)!!.apply {
            isRefreshable = true
            setDivider(resources.getDrawable(ColorRes.listDivider))
            dividerHeight = dpToPxInt(1)
            callback = object: ListCallbacks.ListCallback {
                override fun onRefresh() {
                    loadNotes(false)
                }

                override fun onLoadMore() {
                    loadNotes(true)
                }
            }
            adapter = activityAdapter
        }

        // Starts the first page load as soon as the screen is set up.
        loadNotes(false)
    }
}
