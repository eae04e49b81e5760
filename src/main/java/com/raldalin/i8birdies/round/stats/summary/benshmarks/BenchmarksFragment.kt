/*
 * Shows benchmark figures for a round and lets the user narrow them to one hole and compare them
 * against a handicap range. The fragment shares an activity-scoped BenchmarkViewModel. It hands
 * that view model the ScoringContext from its arguments, seeds default filters, and forwards every
 * filter choice or retry to it. Results come back through three observed streams (ranking, classic
 * stats and errors). These either fill the content layout through BenchmarkViewBinder or reveal
 * the retry view. Premium status gates the compare picker and decides whether the compare label
 * carries a premium badge, which is refreshed when the billing inventory event arrives.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding.BenchmarkSummaryBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.request.play.GetRoundRankingResponseData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.statistics.Filter
import com.raldalin.i8birdies.round.stats.statistics.FilterDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.createDrawable
import app.lifecycle.ViewBindingProvider
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.string as Titles
import app.resources.setClickListener
import app.util.AppUtils
import app.view.dpToPxInt
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setRightDrawable

class BenchmarksFragment : BaseFragment(), ViewBindingProvider<BenchmarkSummaryBinding> {

    companion object {
        /**
         * Stores the context under the same key that provideScoringContext reads back, so the
         * fragment must be built through this factory for the lazy scoringContext to resolve.
         */
        fun newInstance(scoringContext: ScoringContext) = BenchmarksFragment().apply {
            val arguments = Bundle().apply {
                putSerializable("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            }
            this.arguments = arguments
        }
    }

    /**
     * Scoped to the host activity, so the chosen filters and loaded results outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val viewModel: BenchmarkViewModel by activityViewModels()

    private val scoringContext: ScoringContext by lazy { provideScoringContext() }
    private val holeFilterOptions: List<BenchmarkViewModel.HoleFilterOption> by lazy { createHoleFilterOptions() }
    private val compareFilters: List<Filter.CompareFilter> by lazy { createCompareFilters() }

    private fun provideScoringContext(): ScoringContext {
        return getArgument<ScoringContext>("EXTRA_NAME_SCORING_CONTEXT")
    }

    /**
     * First option selects no hole (index -1), the rest map each played hole to its hole index.
     */
    private fun createHoleFilterOptions(): List<BenchmarkViewModel.HoleFilterOption> {
        val playingBack9 = scoringContext.round.isPlayingBack9Hole
        // The range is inclusive, giving holeCount + 1 options; for example, a 9-hole round on the
        // back nine yields the none option plus holes 10 through 18, each paired with its hole
        // index from PlayUtil.
        return (0..scoringContext.round.holeCount).map { sequence ->
            // sequence 0 selects no hole, the rest are the played holes (offset by 9 on the back nine)
            val courseHoleNumber = sequence + if (playingBack9) 9 else 0
            val strokeIndex =
                if (sequence == 0) -1 else PlayUtil.getHoleIndex(scoringContext.round, courseHoleNumber)
            val label = if (sequence == 0) {
                getStringFromContextDefault(Strings.hole_filter_none)
            } else {
                AppUtil.getFormattedString(Strings.hole_number_format, courseHoleNumber)
            }
            BenchmarkViewModel.HoleFilterOption(strokeIndex, label)
        }
    }

    /**
     * Compare filters: all handicaps plus one per handicap range.
     */
    private fun createCompareFilters(): List<Filter.CompareFilter> {
        // ALL comes first because every default and fallback in this fragment takes
        // compareFilters[0].
        return listOf(
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.ALL),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.LESS_THAN_0),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.BETWEEN_0_TO_10),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.BETWEEN_10_TO_20),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.BETWEEN_20_TO_30),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.GREATER_THAN_30),
        )
    }

    // region Initialize
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BenchmarkSummaryBinding {
        return BenchmarkSummaryBinding.inflate(layoutInflater, container, false)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
        observeViewModel()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)

        bindClickListeners()
        requireBinding().retryView.setRetryHandler { retryLoad() }
        requireBinding().blurMask.layoutParams.apply {
            // Half of the screen width left after subtracting 86dp; for example, a 1080px-wide
            // screen at 3x density gives (1080 - 258) / 2 = 411px.
            width = (ScreenUtil.getDisplaySize(requireContext()).x - dpToPxInt(86)) / 2
        }

        // Both labels fall back to the first option of their list while the view model holds no
        // selection yet.
        requireBinding().subtitleText.text = viewModel.holeFilter?.label ?: holeFilterOptions[0].label
        val compareFilter = viewModel.compareFilter ?: compareFilters[0]
        updateCompareLabel(compareFilter)

        // This subscription lets onEvent refresh the premium badge on the compare label after the
        // purchase state changes.
        subscribeEvent("EVENT_IAB_INVENTORY_UPDATED")

        setTitle2(getString(Titles.benchmarks))
    }

    private fun bindClickListeners() {
        requireBinding().selectHole.setClickListener { view -> showHolePicker(view) }
        requireBinding().compareWith.setClickListener { view -> onCompareClicked(view) }
    }
    // endregion

    // region Hole Picker
    private fun showHolePicker(view: View) {
        // Preselects the stored hole, or the none option when none is stored; a choice updates the
        // subtitle and then passes the option on to the view model.
        val activity = tActivity as BaseActivity
        val title = getStringFromContextDefault(Strings.select_hole)
        val options = holeFilterOptions
        val selected = viewModel.holeFilter ?: holeFilterOptions[0]
        val isPremium = IabManager.instance.isPremium
        FilterDialog(activity, title, options, selected, isPremium, 3) { option -> onHoleSelected(option) }.show()
    }

    private fun onHoleSelected(option: BenchmarkViewModel.HoleFilterOption) {
        requireBinding().subtitleText.text = option.label
        viewModel.setHoleFilter(option)
    }
    // endregion

    // region Compare Picker
    private fun onCompareClicked(view: View) {
        // Non-premium users never reach the compare dialog; the premium source is recorded before
        // the tip card opens so the upsell can be attributed.
        if (!IabManager.instance.isPremium) {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipCardStatsRank)
            val activity = AppUtils.findActivity(context) as BaseActivity
            TipCardActivity.startTipCardWithAnim(activity, TipCardManager.Type.STATS_RANK)
        } else {
            val activity = tActivity as BaseActivity
            val title = getStringFromContextDefault(Strings.compare_with)
            val options = compareFilters
            val selected = viewModel.compareFilter ?: compareFilters[0]
            val isPremium = IabManager.instance.isPremium
            FilterDialog(
                activity,
                title,
                options,
                selected,
                isPremium,
            ) { option -> onCompareFilterSelected(option) }.show()
        }
    }

    private fun onCompareFilterSelected(option: Filter.CompareFilter) {
        updateCompareLabel(option)
        viewModel.setCompareFilter(option)
    }
    // endregion

    // region Data Loading
    private fun observeViewModel() {
        // Each observer uses the fragment as its lifecycle owner and routes to exactly one
        // handler.
        viewModel.rankingResult.observe(this) { response -> onRankingLoaded(response) }
        viewModel.classicStatsResult.observe(this) { response -> onClassicStatsLoaded(response) }
        viewModel.errors.observe(this) { exception -> onStatsError(exception) }

        // The scoring context is handed over before any filter is seeded.
        viewModel.setScoringContext(scoringContext)
        val compareFilter = compareFilters[0]
        // Defaults are written only when nothing is stored, so a selection already kept in the
        // activity-scoped view model survives the fragment being recreated.
        if (viewModel.compareFilter == null) {
            viewModel.setCompareFilter(compareFilter, false)
        }
        if (viewModel.holeFilter == null) {
            viewModel.setHoleFilter(holeFilterOptions[0], false)
        }
    }

    private fun onRankingLoaded(data: GetRoundRankingResponseData) {
        requireBinding().retryView.setGone()
        // Falls back to the range of the first compare filter (ALL) when no filter is set.
        val handicapRange = viewModel.compareFilter?.handicapRange ?: compareFilters[0].handicapRange
        // The boolean flag is the only difference from the header bound in onClassicStatsLoaded.
        BenchmarkViewBinder.bindHandicapHeader(requireBinding().titleLayout, handicapRange, true)
        BenchmarkViewBinder.bindRankingEntries(requireBinding().contentLayout, data.roundRankingEntry, scoringContext)
        requireBinding().retryView.setVisible(false)
    }

    private fun onClassicStatsLoaded(data: GetRoundClassicStatsResponseData) {
        requireBinding().retryView.setGone()
        val handicapRange = viewModel.compareFilter?.handicapRange ?: compareFilters[0].handicapRange
        BenchmarkViewBinder.bindHandicapHeader(requireBinding().titleLayout, handicapRange, false)
        BenchmarkViewBinder.bindClassicStats(requireBinding().contentLayout, data)
        requireBinding().retryView.setVisible(false)
    }

    private fun onStatsError(exception: Exception) {
        // The retry handler set in initViews leads back to retryLoad from this error state.
        requireBinding().retryView.setVisible(true)
        requireBinding().retryView.showError()
    }

    private fun retryLoad() {
        requireBinding().retryView.showLoading()
        // Results are not returned here; they arrive through the observers registered in
        // observeViewModel.
        viewModel.loadData()
    }
    // endregion

    // region Helpers
    private fun updateCompareLabel(option: Filter.CompareFilter) {
        requireBinding().compareWithValue.text = option.label
        var rightDrawable: Drawable? = null
        // The badge marks comparing as premium-only; premium users get a null drawable and see
        // plain text.
        if (!IabManager.instance.isPremium) {
            rightDrawable = Drawables.ic_premium.createDrawable()
        }
        requireBinding().compareWithValue.setRightDrawable(rightDrawable, dpToPxInt(5))
    }
    // endregion

    override fun onEvent(eventType: String, extras: Bundle?) {
        if (eventType == "EVENT_IAB_INVENTORY_UPDATED") {
            // Re-reads the current selection, so only the badge changes and the chosen filter
            // stays the same.
            val compareFilter = viewModel.compareFilter!!
            updateCompareLabel(compareFilter)
        } else {
            super.onEvent(eventType, extras)
        }
    }
}
