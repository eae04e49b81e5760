/*
 * Shows one user's practice log as a paged list, under a header with an interval filter, a drill
 * type filter, a duration chart and a duration summary. loadLog fetches the first page for a given
 * filter. Only its success handler stores that filter and the next page cursor, so a failed
 * request keeps the previous filter. Pull to refresh and filter changes go through loadLog. Load
 * more goes through refreshLog, which reuses the stored cursor and filter and appends to the list.
 * A footer is added once the server reports no more pages.
 */
package com.raldalin.i8birdies.school.main

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.setOnClickCallback
import app.resources.isPlayerSubscribed
import app.ui.binding.FrameTextBinding
import app.ui.binding.PracticeSectionBinding
import app.ui.binding.PracticeSummaryBinding
import app.ui.binding.RefreshListBinding10
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogRequestData.IntervalType
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import practice.assessment.PracticeLogAdapter

class PracticeLogHistoryActivity: OverlayTrackingActivity() {
    companion object {
        /**
         * The default user id uses !!, so calling without an id needs a non-null current user or
         * it throws.
         */
        fun start(activity: BaseActivity, userId: UserId = UserManager.instance.userId!!) {
            activity.startActivity(Intent(activity, PracticeLogHistoryActivity::class.java).apply {
                putExtra("USER_ID", userId)
            })
        }

        /**
         * Opens the history for the current user.
         */
        fun launch(activity: BaseActivity) = start(activity)
    }

    private val logAdapter by lazy {
        // Depends on the lazy userId, so the subscription check uses the id from the intent.
        PracticeLogAdapter(this, isPlayerSubscribed(userId), ::onLogEntryClicked)
    }
    private val filterBinding by lazy {
        PracticeSummaryBinding.inflate(layoutInflater)
    }
    private val emptyBinding by lazy {
        FrameTextBinding.inflate(layoutInflater)
    }
    private val binding by lazy {
        RefreshListBinding10.inflate(layoutInflater)
    }
    private val userId: UserId by lazy {
        // Reads the key that start writes, so the screen must be opened with that extra.
        getIntentExtra<UserId>("USER_ID")
    }
    /**
     * Paging cursor from the last response, sent by refreshLog to fetch the following page.
     */
    private var nextPage: String? = null
    /**
     * The filter last loaded with success, weekly with all drill types at first; UNKNOWN stands
     * for no drill type filter.
     */
    private var filter = IntervalType.WEEKLY to PracticeDrill.Type.UNKNOWN

    override fun hasAnimationType() = true

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)
        binding.titleView.setBackClickListener(::closeScreen)
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = logAdapter

        binding.refreshLayout.setOnRefreshListener { onRefreshRequested() }

        // The first load shows secondaryPresenter as its loading hint.
        loadLog(filter, secondaryPresenter)
    }

    private fun closeScreen() {
        finish()
    }

    private fun onRefreshRequested() {
        // Passes no loading hint, since the refresh layout shows its own progress.
        loadLog(filter, null)
    }

    private fun onLogEntryClicked(entry: PracticeLogEntry) {
        // Reloads the current filter with the loading hint; the tapped entry is not used.
        loadLog(filter, secondaryPresenter)
    }

    private fun updateRetryViewState(binding: RefreshListBinding10, response: ApiResponse?) {
        // A null response counts as no error, so the retry view stays hidden and the refresh ends
        // as successful.
        val hasError = response?.hasError() ?: false
        binding.retryView.setVisible(hasError)
        binding.refreshLayout.finishRefresh(!hasError)
    }

    private fun loadLog(filter: Pair<IntervalType, PracticeDrill.Type>, loadingHint: ProgressIndicator?) {
        val binding = binding
        // A null page cursor asks for the first page.
        val requestData = GetPracticeLogRequestData(null, filter.first).apply {
            val drillType = filter.second
            // UNKNOWN is sent as a null drill type, meaning no drill type filter.
            setDrillType(if (drillType == PracticeDrill.Type.UNKNOWN) null else drillType)

            setUserId(userId)
        }

        requestData.sendApiRequestData<GetPracticeLogResponseData>(loadingHint = loadingHint,
            withRetry = binding.retryView,
            onResponse = { updateRetryViewState(binding, it) }) {
            // The filter passed in, not the field, is handed on, so the field only changes once
            // this request succeeds.
            onLogLoaded(filter, binding, it)
        }
    }

    private fun onLogLoaded(filter: Pair<IntervalType, PracticeDrill.Type>, binding: RefreshListBinding10, responseData: GetPracticeLogResponseData) {
        nextPage = responseData.nextPage
        this.filter = filter

        logAdapter.setHeaderView(filterBinding.root)
        // Replaces the list, because this is always a first page.
        logAdapter.replaceAll(responseData.logEntries)
        binding.refreshLayout.setNoMoreData(!responseData.hasMore())

        // The load more listener is only attached when another page exists; otherwise the footer
        // marks the end.
        if (responseData.hasMore()) {
            binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        } else {
            logAdapter.setFooterView(emptyBinding.root)
        }

        // Filter rows are rebound after each load, so their labels show the filter that was
        // applied. Each pick combines the new value with the other half of the stored filter.
        bindFilterRow(filterBinding.intervalTypeLayout, filter.first, listOf(IntervalType.WEEKLY, IntervalType.MONTHLY), SchoolManager::getIntervalLabel) {
            loadLog(it to this.filter.second, secondaryPresenter)
        }
        // The chart is told whether the interval is monthly.
        filterBinding.durationChart.bindChartData(responseData.logDurationChart, filter.first == IntervalType.MONTHLY)
        bindFilterRow(
            filterBinding.drillTypeLayout,
            filter.second, listOf(
                PracticeDrill.Type.UNKNOWN,
                PracticeDrill.Type.HOME,
                PracticeDrill.Type.RANGE,
                PracticeDrill.Type.ASSESSMENT
            ),
            SchoolManager::getDrillTypeLabel
        ) {
            loadLog(this.filter.first to it, secondaryPresenter)
        }

        filterBinding.durationSummary.setDurationSummary(responseData.durationSummary)
        // sizeOrZero covers null entries too, so the empty layout shows for both null and empty
        // lists.
        emptyBinding.emptyLayout.setVisible(responseData.logEntries.sizeOrZero() <= 0)
    }

    private fun <T: Any> bindFilterRow(binding: PracticeSectionBinding, value: T, list: List<T>, getDesc: (T) -> String, callback: (T) -> Unit) {
        // The row shows the label of the current value, and the dialog lists labels in the same
        // order as list, so a tapped position maps straight back to its value.
        binding.labelView.text = getDesc(value)
        binding.root.setOnClickCallback {
            SelectionBottomSheetDialog.showListDialog(
                this,
                list.map(getDesc)
            ) { dialog, position ->
                dialog.cancel()
                callback(list[position])
            }
        }
    }

    private fun onLoadMore() {
        refreshLog()
    }

    // Loads the next page of entries for the current filter
    private fun refreshLog() {
        val binding = binding
        // Uses the stored cursor and filter, with the same UNKNOWN to null rule as loadLog.
        GetPracticeLogRequestData(nextPage, filter.first).apply {
            setDrillType(filter.second.takeIf { it != PracticeDrill.Type.UNKNOWN })
            setUserId(this@PracticeLogHistoryActivity.userId)
        }.sendApiRequestData<GetPracticeLogResponseData>(
            onResponse = {
                binding.refreshLayout.finishLoadMore(!(it?.hasError() ?: false))
            }
        ) {
            // Passes no loading hint; the load more footer reports progress through
            // finishLoadMore.
            onInitialPageLoaded(binding, it)
        }
    }

    private fun onInitialPageLoaded(binding: RefreshListBinding10, responseData: GetPracticeLogResponseData) {
        nextPage = responseData.nextPage
        // Appends after the existing entries and treats null entries as an empty page.
        logAdapter.appendAll(responseData.logEntries ?: emptyList())
        binding.refreshLayout.setNoMoreData(!responseData.hasMore())
        // Once no page is left, the footer is added and further load more is disabled by
        // setNoMoreData.
        if (!responseData.hasMore()) {
            logAdapter.setFooterView(emptyBinding.root)
        }
    }
}
