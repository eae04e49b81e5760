/*
 * Shows the practice summary for one joined plan: a header with a Total/Weekly tab pair, charts
 * and statistics, above a paged list of practice log entries. Startup calls loadPlan with no plan
 * id, and each successful response goes through onPlanLoaded, which records the selected plan id
 * and page cursor, fills the adapter and then calls bindSummary for the header. Later pages are
 * fetched by loadMore using that shared planId and nextPage, and a page is dropped if the plan
 * changed while it was loading. A plan picker lists a history item first and the joined plans
 * after it, and picking a plan reloads the whole screen through loadPlan.
 */
package com.raldalin.i8birdies.school.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.invisibleIf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.setSpacing
import app.view.setVisibleOrGone as showIf
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogEntry
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeSummaryRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeSummaryResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.send
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FrameTextBinding
import app.ui.binding.LinearTextPairBinding
import app.ui.binding.RefreshListBinding
import app.ui.binding.RemoteImageItemBinding
import app.ui.binding.TrendStatsBinding
import app.dialog2.ChoiceDialog2
import statusbar.StatusBarUtil.statusBarHeight
import app.view.getAppString as resFormat
import extensions.resText
import app.view.visible
import practice.assessment.PracticeLogAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.formatArgs
import app.resources.setDebouncedClickListener as onClick
import app.view.setTextColorRes
import app.resources.withTextSize
import com.raldalin.i8birdies.extension.dp
import app.dialog3.setOnDelayedClickListener as onRootClick
import viewext.setRootTag

class PracticePlanSummaryActivity : OverlayTrackingActivity() {

    /**
     * Created on first use, so its click callback and adapter exist before onInit2 attaches it to
     * the list.
     */
    private val logAdapter: PracticeLogAdapter by lazy { createLogAdapter() }
    /**
     * The header view, inflated once and handed to the adapter again on every successful load.
     */
    private val contentBinding by lazy { inflateContentBinding() }
    /**
     * Serves both as the list footer when no pages remain and as the empty hint whose text follows
     * the selected tab.
     */
    private val emptyBinding by lazy { inflateEmptyBinding() }
    private val binding by lazy { inflateBinding() }

    /**
     * Null until the first load succeeds; loadMore does nothing while it is null.
     */
    private var planId: PracticePlanId? = null
    /**
     * Page cursor from the last response; loadPlan always starts from a null cursor, loadMore
     * continues from this one.
     */
    private var nextPage: String? = null
    /**
     * Null until the first bindSummary, then kept across refreshes and plan switches so a reload
     * shows the tab the user last picked.
     */
    private var selectedTab: Tab? = null

    private fun bindSummary(data: GetPracticeSummaryResponseData) {
        binding.planNameTv.visible()
        binding.planNameTv.setText(ResourceIds4.planNameFormat.formatArgs(
                ResourceIds4.planNamePrefix.resText().withTextSize(17), data.selectedPlan.title))
        binding.planNameTv.onClick { onPlanNameClick(data) }
        contentBinding.setupMyPlanTv.showIf(data.isPromoteToChangePlan)
        contentBinding.setupMyPlanTv.onClick { onSetupPlanClick() }
        contentBinding.totalLayout.setRootTag(Tab.Total)
        contentBinding.weeklyLayout.setRootTag(Tab.Weekly)
        // A tab the user already chose wins; otherwise Weekly opens when the server promotes a
        // plan change, else Total.
        val tab = selectedTab ?: if (data.isPromoteToChangePlan) Tab.Weekly else Tab.Total
        contentBinding.selectTab(tab) { onPlanTabSelected(it) }
        contentBinding.footerText.text = ResourceIds4.joinedOnFormat.resFormat(
                ScheduledRoundHelper.formatDate(data.selectedPlan.joinTimestamp))
        contentBinding.assessmentTrendChartView.renderChart(data.assessmentTrend)
        val weeklyStats = data.weeklyStatistics
        // planId was set from selectedPlan just before this call, so the selected plan must be
        // among joinedPlans or first throws NoSuchElementException.
        val plan = data.joinedPlans.first { it.planId == planId }
        contentBinding.weeklyStatisticsView.bindData(weeklyStats, plan.isDefaultPlan)
        contentBinding.durationView.setDurationSummary(data.durationSummary)
        with(SchoolManager) {
            contentBinding.premiumLayout.bindRemainingQuota(data.remainingLogQuota)
        }
    }

    private fun onPlanNameClick(data: GetPracticeSummaryResponseData) {
        showPlanPicker(data.selectedPlan, data.joinedPlans)
    }

    private fun onSetupPlanClick() {
        SchoolSurveyActivity.start(this)
    }

    private fun onPlanTabSelected(tab: Tab) {
        // Guards against re-applying the same tab, since selectTab calls back on every bind and
        // every click.
        if (selectedTab == tab) {
            return
        }
        selectedTab = tab
        // Total shows the trend chart and duration, Weekly shows only the weekly statistics; the
        // empty hint text follows the same choice.
        val total = tab == Tab.Total
        contentBinding.assessmentTrendChartView.showIf(total)
        contentBinding.weeklyStatisticsView.showIf(!total)
        contentBinding.durationView.showIf(total)
        emptyBinding.text.setText(if (total) ResourceIds4.emptyTotalHint else ResourceIds4.emptyWeeklyHint)
    }

    private fun loadMore() {
        // Captures the binding once so the callbacks below work on the same instance.
        val binding = binding
        val planId = planId ?: return
        GetPracticeSummaryRequestData(planId, nextPage)
                .send<GetPracticeSummaryResponseData>(onResponse = { onLoadMoreResponse(binding, it) }) {
                    // Drops the page if another plan was loaded while this request was in flight,
                    // so entries never mix between plans.
                    if (this@PracticePlanSummaryActivity.planId == planId) onMoreLoaded(binding, it)
                }
    }

    private fun onLoadMoreResponse(binding: RefreshListBinding, response: ApiResponse?) {
        // A null response counts as success; only a response reporting an error fails the
        // load-more.
        val success = !(response?.hasError() ?: false)
        binding.refreshLayout.finishLoadMore(success)
    }

    private fun onMoreLoaded(binding: RefreshListBinding, data: GetPracticeSummaryResponseData) {
        nextPage = data.nextPage
        logAdapter.appendAll(data.logEntries.orEmpty())
        // When no pages remain, paging stops and the empty binding becomes the footer.
        binding.refreshLayout.setNoMoreData(!data.hasMore())
        if (!data.hasMore()) {
            logAdapter.setFooterView(emptyBinding.root)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRefresh(it: RefreshLayout) {
        // Passes null as the loading indicator so only the pull-to-refresh spinner shows, and
        // reloads the current plan from its first page.
        loadPlan(this.planId, null)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        StatisticsUtil.trackOpenPracticeSummary()
        setSkipWrap(true)
        val binding = binding
        setContentView(binding.root)
        // Adds top spacing equal to the status bar height so the title row is not covered by the
        // status bar.
        binding.titleLayout.setSpacing(top = statusBarHeight(this))
        binding.backIm.onClick { onBackClick(it) }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = logAdapter
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        // First load with no plan id, so the response decides which plan is selected.
        loadPlan(loading = secondaryPresenter)
    }

    override fun isTitlebarShown() = true

    override fun hasAnimationType() = true

    /**
     * Looks up each tab view by the tag set in bindSummary, colours the selected title and shows
     * only its indicator. A click rebinds all tabs with the clicked one, then the callback runs
     * for the selected tab.
     */
    private fun TrendStatsBinding.selectTab(tab: Tab, callback: (Tab) -> Unit) {
        Tab.entries.forEach { item ->
            val selected = item == tab
            val b = LinearTextPairBinding.bind(root.findViewWithTag(item))
            b.titleTv.setText(item.titleResId.resText())
            b.titleTv.setTextColorRes(if (selected) ColorRes.textPrimary else ColorRes.textSecondary)
            b.indicatorIm.invisibleIf(!selected)
            b.onRootClick { selectTab(item, callback) }
        }
        callback(tab)
    }

    private fun showPlanPicker(selectedPlan: GetPracticeSummaryResponseData.JoinedPracticePlanEntry,
            joinedPlans: List<GetPracticeSummaryResponseData.JoinedPracticePlanEntry>) {
        // The first item is the history entry, so plan positions in the dialog are shifted by one.
        val items = Lists.newArrayList<ChoiceDialog2.ChoiceItem>()
        items += ChoiceDialog2.ChoiceItem(getString(ResourceIds4.practiceLogHistory))
        val entries = joinedPlans.map {
            ChoiceDialog2.ChoiceItem(it.title, formatTimeRange(it.joinTimestamp, it.completeTimestamp))
        }
        items += entries
        ChoiceDialog2(this)
                .setItemList(items)
                .setItemSetup { itemView, index -> bindPlanItem(selectedPlan, joinedPlans, index, itemView) }
                .setOnDialogClickListener { dialog, index -> onPlanPicked(joinedPlans, index, dialog) }
                .setTitle(getString(ResourceIds4.planPickerTitle))
                .build()
                .show()
    }

    private fun bindPlanItem(selectedPlan: GetPracticeSummaryResponseData.JoinedPracticePlanEntry,
            joinedPlans: List<GetPracticeSummaryResponseData.JoinedPracticePlanEntry>, index: Int,
            view: View) {
        // Index 0 is the history item, plans follow from index 1
        val entry = if (index - 1 >= 0) joinedPlans[index - 1] else null
        // True for the history item and the selected plan; both are drawn bold.
        val previous = entry == null || entry.planId == selectedPlan.planId
        val r = RemoteImageItemBinding.bind(view)
        r.root.minimumHeight = 60.dp
        r.root.setPadding(0, 0, 0, 0)
        r.titleTv.setBoldText(previous)
        // Only plan items have a time range subtitle.
        r.subTv.showIf(entry != null)
        if (entry != null) {
            r.subTv.setPaddingTop(5.dp)
            r.subTv.setTextColorRes(ColorRes.textSecondary)
            r.subTv.setBoldText(previous)
        }
        // The history item always shows its icon; a plan item shows the check icon only when it is
        // the selected plan, so in the example index 0 and 2 show icons and index 1 does not.
        r.selectedIm.showIf(entry?.planId?.let { it == selectedPlan.planId } ?: true)
        r.selectedIm.setImageResource(if (entry == null) ResourceIds.iconHistory else ResourceIds.iconSelected)
    }

    private fun onPlanPicked(
            joinedPlans: List<GetPracticeSummaryResponseData.JoinedPracticePlanEntry>, index: Int,
            dialog: Dialog) {
        // Index 0 opens the history screen; any other index maps back to joinedPlans[index - 1]
        // and reloads with the main progress indicator.
        if (index == 0) {
            PracticeLogHistoryActivity.start(this)
        } else {
            loadPlan(joinedPlans[index - 1].planId)
        }
        // Runs for either choice, so the dialog always closes after a pick.
        dialog.dismiss()
    }

    private fun inflateBinding(): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }

    companion object {

        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, PracticePlanSummaryActivity::class.java))
        }
    }

    /**
     * Always requests the first page; a null planId lets the server pick the plan. Callers choose
     * the progress indicator: startup uses secondaryPresenter, a plan pick uses the default,
     * pull-to-refresh uses none.
     */
    private fun loadPlan(planId: PracticePlanId? = null, loading: ProgressIndicator? = mainPresenter) {
        val binding = binding
        GetPracticeSummaryRequestData(planId, null)
                .send<GetPracticeSummaryResponseData>(loadingHint = loading, emptyHint = binding.retryView,
                        onResponse = { onPlanResponse(binding, it) }) { onPlanLoaded(binding, it) }
    }

    private fun onPlanLoaded(baseBinding: RefreshListBinding, data: GetPracticeSummaryResponseData) {
        nextPage = data.nextPage
        // Taken from the response rather than the request, so a null request id still yields a
        // concrete plan for paging and refresh.
        planId = data.selectedPlan.planId
        logAdapter.setHeaderView(contentBinding.root)
        logAdapter.replaceAll(data.logEntries)
        baseBinding.refreshLayout.setNoMoreData(!data.hasMore())
        // The load-more listener is registered only when another page exists; otherwise the empty
        // binding becomes the footer straight away.
        if (data.hasMore()) {
            baseBinding.refreshLayout.setOnLoadMoreListener { onLoadMoreRefresh(it) }
        } else {
            logAdapter.setFooterView(emptyBinding.root)
        }
        // The empty hint shows when the first page has no entries, including a null list.
        emptyBinding.emptyLayout.showIf(data.logEntries.sizeOrZero() <= 0)
        bindSummary(data)
    }

    private fun onLoadMoreRefresh(it: RefreshLayout) {
        loadMore()
    }

    private fun onPlanResponse(baseBinding: RefreshListBinding, response: ApiResponse?) {
        // A null response is not treated as an error; an error shows the retry view and marks the
        // refresh as failed.
        val error = response?.hasError() ?: false
        baseBinding.retryView.showIf(error)
        baseBinding.refreshLayout.finishRefresh(!error)
    }

    private fun inflateEmptyBinding(): FrameTextBinding {
        return FrameTextBinding.inflate(layoutInflater)
    }

    private fun inflateContentBinding(): TrendStatsBinding {
        return TrendStatsBinding.inflate(layoutInflater)
    }

    /**
     * Declaration order sets the order in which selectTab binds the tabs; titleResId labels each
     * tab view.
     */
    private enum class Tab(val titleResId: Int) {
        Total(ResourceIds4.tabTotal),
        Weekly(ResourceIds4.tabWeekly)
    }

    private fun createLogAdapter(): PracticeLogAdapter {
        return PracticeLogAdapter(this) { onLogEntryClick(it) }
    }

    private fun onLogEntryClick(it: PracticeLogEntry) {
        // Reloads the current plan from its first page with the main progress indicator.
        loadPlan(this.planId)
    }

    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        return buildString {
            append(ScheduledRoundHelper.formatDate(startTime))
            // A completion time of zero or less means the plan is still open, so only the join
            // date is shown; otherwise the result reads join date, then " - ", then completion
            // date.
            append(if (endTime <= 0L) "" else " - " + ScheduledRoundHelper.formatDate(endTime))
        }
    }
}
