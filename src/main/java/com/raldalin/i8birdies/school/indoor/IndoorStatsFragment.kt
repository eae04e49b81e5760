/*
 * Shows indoor practice stats summaries with a mode toggle, an option row and a range picker, all
 * editing one shared PracticeTarget. Each edit updates filter first and then calls loadStats.
 * loadStats builds the request from the current filter through IndoorStatsFilters and renders the
 * response via showSummary. statsResult remembers the last good response, and onResume loads only
 * while it is null, so the first fetch happens there rather than in initViews. A mode or range
 * pick that matches the current value triggers no reload.
 */
package com.raldalin.i8birdies.school.indoor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.RoundDetailBinding
import com.google.common.collect.Lists
import com.selvoza.framework.applyGradient
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeStatsRequestData
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeStatsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.stats.statistics.StatsFilterDialog
import com.raldalin.i8birdies.round.stats.statistics.SwingAndClubStatsActivity
import app.lifecycle.ViewBindingProvider
import app.view.getStringFromContext
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setDebouncedClick
import com.raldalin.i8birdies.R as ThemeR

class IndoorStatsFragment : BaseFragment(), ViewBindingProvider<RoundDetailBinding> {

    /** The binding, read as a property by this fragment. */
    private val requireBinding: RoundDetailBinding
        get() = requireBinding()

    /**
     * Starts in club mode on the driver, keeping the first proximity distance for a later switch,
     * with the first range, RangeFilter(0, LOG_COUNT). The companion's init has filled
     * rangeFilterList before any instance exists.
     */
    private val filter = PracticeTarget(
        IndoorPracticeLog.FullSwing.IndoorStickType.DR, IndoorPracticeLog.WedgeProximity.DISTANCES.first(), true,
        rangeFilterList.first())
    /**
     * Holds the last non-null response, which a failed load leaves unchanged.
     */
    private var statsResult: GetIndoorPracticeStatsResponseData? = null

    companion object {
        private val logCountFilters = listOf(0, 1, 5, 10, 20)
        private val recentDayFilters = listOf(30, 90)
        /**
         * Holds seven entries in picker order: log counts 0, 1, 5, 10 and 20 first, then 30 and 90
         * recent days. Each is tagged with the limit type that statsFilter later reads.
         */
        private val rangeFilterList = Lists.newArrayList<RangeFilter>()

        init {
            rangeFilterList.addAll(logCountFilters.map { RangeFilter(it, PracticeLogLimit.LOG_COUNT) })
            rangeFilterList.addAll(recentDayFilters.map { RangeFilter(it, PracticeLogLimit.RECENT_DAYS) })
        }

        fun newInstance(showTitle: Boolean): IndoorStatsFragment {
            val fragment = IndoorStatsFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_DATA", showTitle)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        val binding = requireBinding()
        // With no arguments the title is hidden, while arguments lacking the key default to
        // showing it.
        binding.titleView.setVisible(arguments?.getBoolean("EXTRA_DATA", true) ?: false)
        binding.titleView.setBackClickListener { activity?.finish() }

        binding.refreshLayout.setOnRefreshListener { loadStats() }
        binding.headerLayout.applyGradient(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ThemeR.color.gradient_start, ThemeR.color.gradient_end))

        // updateModeToggle finds the two buttons by these Boolean tags with findViewWithTag, so
        // they must be set before its first call; true marks club mode.
        binding.primaryButton.tag = true
        binding.secondaryButton.tag = false
        updateModeToggle(filter.byClub)

        binding.logCountLayout.setDebouncedClick {
            val tActivity = getTActivity() as BaseActivity
            val filterDialog = StatsFilterDialog(
                tActivity,
                R.string.range_filter_title.getStringFromContext(),
                rangeFilterList,
                filter.range,
                "Simulator Range",
                isPremium = IabManager.instance.isPremium,
                filterChangeCallback = { applyFilter(it!!) },
            )
            filterDialog.show()
        }

        // The range equals filter.range here, so this only sets the subtitle and loads nothing.
        applyFilter(filter.range)

        binding.secondaryButton.text = R.string.proximity.getStringFromContext() + " (" +
                defaultFilterLabel().replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase() else it.toString() } +
                ")"
        setIgnoredViewIds(R.id.indoor_stats)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        RoundDetailBinding.inflate(inflater, parent, false)

    override fun onResume() {
        super.onResume()
        if (statsResult == null) {
            loadStats()
        }
        val hostActivity = requireActivity()
        if (hostActivity is SwingAndClubStatsActivity) {
            hostActivity.setSubTitle(null)
        }
    }

    private fun updateModeToggle(byClub: Boolean) {
        // Listeners are reattached on every call. Tapping the already selected button redraws the
        // options but, with modeChanged false, does not reload.
        for (value in listOf(true, false)) {
            val selected = value == byClub
            requireBinding.roundedPanel.findViewWithTag<TextView>(value)!!.apply {
                setBoldText(selected)
                setBackgroundColor(if (selected) Color.WHITE else Color.TRANSPARENT)
                setDebouncedClick { updateModeToggle(value) }
            }
        }

        // This comparison must run before the assignment below overwrites filter.byClub.
        val modeChanged = filter.byClub != byClub
        filter.byClub = byClub

        IndoorPracticeLogViews.setupOptions(
            requireBinding.optionsLayout,
            IndoorStatsFilters.practiceTypes(filter).toTypedArray(),
            filter.getValue()) {
                // Option picks write into the shared filter and always reload, unlike mode and
                // range changes.
                filter.setValue(it)
                loadStats()}
        if (modeChanged) { loadStats() }
    }

    private fun loadStats(loadingHint: ProgressIndicator? = progressIndicator) {
        // hasError is true only for a non-null response that reports an error. The retry view is
        // then shown only while statsResult is null, and the refresh control finishes with
        // failure.
        GetIndoorPracticeStatsRequestData(IndoorStatsFilters.statsFilter(filter)).sendApiRequest<GetIndoorPracticeStatsResponseData>(
            loadingHint, requireBinding.retryView, onFailure = {
                showSummary(null) },
        onResponse = {
            val hasError = it != null && it.hasError()
            requireBinding.retryView.setVisible(hasError && statsResult == null)
            requireBinding.refreshLayout.finishRefresh(!hasError)
        }) { showSummary(it) }
    }

    private fun showSummary(source: GetIndoorPracticeStatsResponseData?) {
        // After a success and then a failure, the list is emptied but statsResult stays set, so
        // onResume will not reload.
        statsResult = source ?: statsResult
        val summaryList = source?.statsResult ?: emptyList()
        IndoorPracticeLogViews.bindSessionSummaries(requireBinding.summaryLayout,
            summaryList, false)
    }

    private fun applyFilter(range: RangeFilter) {
        // Compares with equals before filter.range is replaced, so picking the current range only
        // refreshes the subtitle.
        val rangeChanged = filter.range != range
        requireBinding.subtitleText.text = range.label
        filter.range = range
        if (rangeChanged) {
            loadStats()
        }
    }
}
