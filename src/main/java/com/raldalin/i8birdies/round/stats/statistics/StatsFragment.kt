/*
 * Shows a player's round statistics screen: it reads the user, course, club and filter arguments,
 * seeds the view model's range and compare options, and reloads data whenever those options
 * change. Each round summary that arrives rebuilds the header strip of cards (a target-completion
 * view or goal prompt, at most one improvement suggestion, then the filter view), reusing existing
 * card views by class. The filter view writes new options back into the view model, which triggers
 * the next load, and sets the activity result to OK. initViews must call setupViewModel before
 * anything reads viewModel.userId, and a premium-status event re-renders the header and re-emits
 * the cached data.
 */
package com.raldalin.i8birdies.round.stats.statistics

import androidx.viewbinding.ViewBinding
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import app.lifecycle.ViewBindingProvider
import app.util.ThreadUtils
import com.selvoza.framework.setPadding
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsSummaryResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.round.scoring.goal.ProfileActivityTipsType
import com.raldalin.i8birdies.round.scoring.goal.ProfileActivityTipsView
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.statistics.viewmodel.BriefStatsViewModel
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainedImproveSuggestionView
import com.raldalin.i8birdies.round.summary.ImproveSuggestionView
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.RelativeStatsBinding
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import views.gone
import app.view.recycleAllChildViews
import app.view.visible
import com.raldalin.i8birdies.R
import app.resources.isPlayerSubscribed
import com.raldalin.i8birdies.round.stats.strokegained.widget.canShowImprovementCard
import com.raldalin.i8birdies.R.color as Colors

class StatsFragment: BaseFragment(), ViewBindingProvider<RelativeStatsBinding> {
    /**
     * One-shot flag from the VIEW_STROKE_GAINED argument; it is cleared after the first summary
     * arrives so later reloads do not scroll again.
     */
    private var viewStrokeGained = false

    //[Start]view model
    private val viewModel by viewModels<BriefStatsViewModel>()
    /**
     * Fills the view model from the fragment arguments, seeds both filter options and registers
     * the observers that chain option changes to loads and loaded data to rendering.
     */
    private fun setupViewModel() {
        viewStrokeGained = arguments?.getBoolean(VIEW_STROKE_GAINED, false) ?: false
        viewModel.run {
            userId = getSerializableArgument("USER_ID") as UserId?
            courseId = getSerializableArgument("COURSE_ID") as CourseId?
            club = getSerializableArgument("CLUB") as Club2?
            isExpanded = arguments?.getBoolean(BYPASS_PREMIUM, false) ?: false
            // BYPASS_PREMIUM makes the screen act as premium for card binding, but the filter
            // builders below still check IabManager alone.
            isPremium = IabManager.instance.isPremium() || isExpanded

            // check if this is my stats
            val course = club?.getCourse(courseId)
            // With no course found the count defaults to 18, so only a course of 9 or fewer holes
            // selects NINE_HOLES; for example, holeCount 9 gives NINE_HOLES and holeCount 18 gives
            // EIGHTEEN_HOLES.
            val nineHolesType = (course?.holeCount ?: 18) <= 9
            val playHoleType = if (nineHolesType) RoundStatistics2Filter.PlayHoleType.NINE_HOLES
                else RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
            // The player's own overview is when isPlayerSubscribed() holds for the user and
            // neither a course nor a club was passed; only then are saved overview filters used.
            val isOverview = userId.isPlayerSubscribed() &&
                courseId == null && club == null
            // The range option is posted, so it lands on a later main-thread pass, while the
            // compare option is set at once.
            optionState.postValue(buildRangeOption(isOverview, playHoleType))
            baselineOptionState.value = buildCompareOption(isOverview, playHoleType)

            // Each new range option triggers a fresh round summary load, which includes the filter
            // view's own changes.
            observeLiveData(optionState) {
                loadRoundSummary(loadingProgress, requireBinding().retryView)
            }
            observeLiveData(baselineTypeData) {
                loadStrokeGainSummary(loadingProgress, requireBinding().retryView)
            }
            observeLiveData(roundSummaryData) {
                requireBinding().retryView.gone()
                // A non-null summary is assumed here; renderHeader rebuilds the whole header strip
                // for every summary.
                renderHeader(it!!)

                if (viewStrokeGained) {
                    viewStrokeGained = false

                    // scroll to view stroke gained chart
                    ThreadUtils.mainHandler.post {
                        requireBinding().run {
                            smoothScrollToView(scrollContent, strokeGainedLayout)
                        }
                    }
                }
            }
            // Load errors only show the retry view; its retry handler is set in initViews.
            observeLiveData(errors) {
                requireBinding().retryView.visible()
                requireBinding().retryView.showError()
            }
        }
    }
    /**
     * Picks the compare option in priority order: a COMPARE_FILTER_KEY argument when premium, then
     * the saved overview filter, then null for non-premium users, else a default of the last 1
     * round.
     */
    private fun buildCompareOption(isOverview: Boolean, playHoleType: RoundStatistics2Filter.PlayHoleType): RoundStatisticsOption? {
        val compareFilter = getSerializableArgument(COMPARE_FILTER_KEY) as? Filter.CompareFilter

        return compareFilter?.takeIf {
            // compare by hcp is premium feature
            IabManager.instance.isPremium()
        }?.toRoundStatisticsOption(playHoleType) ?: loadSavedOverviewOption(isOverview) ?: if (!IabManager.instance.isPremium()) {
            null
        } else {
            val defaultFilter = Filter.CompareFilter.ofRoundCount(1)
            RoundStatisticsOption(playHoleType).apply {
                this.setLastRoundCount(defaultFilter.roundCount, defaultFilter.label)
            }
        }
    }
    /**
     * Same priority idea as buildCompareOption but never returns null: a premium RANGE_FILTER_KEY
     * argument, then the overview filter from StatsChartHelper, else an all-rounds option.
     */
    private fun buildRangeOption(isOverview: Boolean, playHoleType: RoundStatistics2Filter.PlayHoleType): RoundStatisticsOption {
        val rangeFilter = getSerializableArgument(RANGE_FILTER_KEY) as? Filter.CompareFilter

        return rangeFilter?.takeIf {
            // compare by handicap is a premium feature
            IabManager.instance.isPremium()
        }?.toRoundStatisticsOption(playHoleType) ?: StatsChartHelper.loadOverviewFilter(isOverview) ?: RoundStatisticsOption(playHoleType).apply {
            setAllRounds(getStringFromContext(R.string.all_rounds))
        }
    }
    /**
     * Returns the stored compare filter only on the player's own overview and only while premium.
     */
    private fun loadSavedOverviewOption(isOverview: Boolean): RoundStatisticsOption? {
        if (isOverview) {
            val userManager = UserManager.instance
            userManager.compareFilter?.let {
                // compare by handicap is a premium feature
                if (!IabManager.instance.isPremium()) {
                    // reset the compare filter
                    userManager.saveStatsFilters(
                        userManager.rangeFilter,
                        null
                    )
                    // A non-premium user with a stored compare filter has it cleared in storage,
                    // with the range filter kept, so it is not offered again.
                    return null
                } else {
                    return it
                }
            }
        }
        return null
    }
    //[End]view model

    //[Start]sub views
    private fun renderHeader(summaryData: GetRoundStatisticsSummaryResponseData) {
        // reuses a removed child of the same class where there is one, else creates a new view
        requireBinding().headerLayout.recycleAllChildViews {
            // Becomes true once any card sits above the filter view; a newly created filter view
            // then gets a top margin to separate it from those cards.
            var isOverview = false
            // Cards are considered when either the course or the club is missing, a looser test
            // than the && check used in setupViewModel and createFilterView.
            if (viewModel.courseId == null || viewModel.club == null) {
                isOverview = viewModel.userId.isPlayerSubscribed()
                // set target
                if (isOverview) {
                    // A target-completion summary takes precedence; without one the user is shown
                    // the goal-setting card instead.
                    val summary = summaryData.getTargetCompletionSummary()
                    if (summary != null) {
                        requireBinding().headerLayout.addView(
                            ((firstOrNull { it.javaClass == TargetCompletionView::class.java }
                                ?.also { remove(it) } as TargetCompletionView?)
                                ?: createTargetCompletionView()).apply {
                                showSummary(summary)
                            }
                        )
                    } else {
                        // set goal
                        requireBinding().headerLayout.addView(
                            firstOrNull { it.javaClass == ProfileActivityTipsView::class.java }
                                ?.also { remove(it) } as ProfileActivityTipsView?
                                ?: createGoalCard()
                        )
                    }
                }

                // update stats from latest round scoring
                if (summaryData.latestRoundWithStrokeGain.canShowImprovementCard()) {
                    requireBinding().headerLayout.addView(
                        ((firstOrNull { it.javaClass == StrokeGainedImproveSuggestionView::class.java }
                            ?.also { remove(it) } as StrokeGainedImproveSuggestionView?)
                            ?: createStrokeGainedSuggestionView()).apply {

                            // populate data
                            val playerIndex = summaryData.latestRoundWithStrokeGain.getPlayerIndex(viewModel.userId).coerceAtLeast(0)
                            bindRound(
                                summaryData.latestRoundWithStrokeGain,
                                playerIndex,
                                viewModel.isPremium
                            )
                        }
                    )
                    isOverview = true
                }

                // set top stats
                if (summaryData.improvementSuggestion != null && !summaryData.latestRoundWithStrokeGain.canShowImprovementCard()) {
                    requireBinding().headerLayout.addView(
                        ((firstOrNull { it.javaClass == ImproveSuggestionView::class.java }
                            ?.also { remove(it) } as ImproveSuggestionView?)
                            ?: createImproveSuggestionView()).apply {
                            bind(
                                suggestion = summaryData.improvementSuggestion,
                                round = summaryData.roundForImprovementSuggestion
                            )
                        }
                    )
                    isOverview = true
                }
            }
            // add filter view
            requireBinding().headerLayout.addView(
                firstOrNull { it.javaClass == StatsFilterView::class.java }
                    ?.also { remove(it) } as StatsFilterView?
                    ?: createFilterView(isOverview)
            )
        }
    }
    /**
     * Sums the top offset of the view and of each ancestor below scrollView, then backs off 15dp
     * so the target is not flush with the top edge. For example, a view at top 40 inside a child
     * at top 300 scrolls to 340 minus 15dp. The view must sit inside scrollView, since the loop
     * climbs parents until it reaches it.
     */
    private fun smoothScrollToView(scrollView: ScrollView, view: View) {
        var offset = 0

        var v = view
        do {
            offset += v.top
            v = v.parent as View
        } while (v != scrollView)
        offset -= 15.dpToPxInt()

        scrollView.smoothScrollTo(0, offset)
    }
    /**
     * A full-width card with 15dp padding, 12dp corners and 15dp side margins.
     */
    private fun createStrokeGainedSuggestionView() = StrokeGainedImproveSuggestionView(requireActivity()).apply {
        setPadding(15.dpToPxInt())
        setBackgroundColor(Colors.cardBackground.getDimensionPixelSize())
        setCornerRadius(12.dpToPx())

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 15.dpToPxInt()
            rightMargin = leftMargin
        }
    }
    /**
     * Builds the filter view from the view model's current options; optionState must already hold
     * a value here, as it is read with !!.
     */
    private fun createFilterView(addTopMargin: Boolean) = StatsFilterView(requireActivity()).apply {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = 15.dpToPxInt()
            rightMargin = margin
            leftMargin = margin
            topMargin = if (addTopMargin) margin else 0
        }
        val isOverview = viewModel.userId.isPlayerSubscribed() &&
                viewModel.courseId == null &&
                viewModel.club == null
        // The callback pushes the chosen options into the view model, which reloads the summary
        // through the optionState observer, and marks the activity result OK.
        initFilterView(isOverview, viewModel.isExpanded, viewModel.optionState.value!!, baselineType = viewModel.baselineOptionState.value) { rangeFilter, baselineFilter, baselineType ->
            viewModel.optionState.value = rangeFilter
            viewModel.baselineOptionState.value = baselineFilter
            activity?.setResult(Activity.RESULT_OK)
        }
        layoutParams = params
    }
    /**
     * Matches the stroke-gained card's styling: 15dp side margins, padding on all sides and 12dp
     * corners.
     */
    private fun createImproveSuggestionView() = ImproveSuggestionView(requireActivity()).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.leftMargin = 15.dpToPxInt()
            it.rightMargin = it.leftMargin
        }
        setBackgroundColor(Colors.cardBackground.getDimensionPixelSize())
        setCornerRadius(12.dpToPx())
        15.dpToPxInt().let { setPadding(it, it, it, it) }
    }
    /**
     * Only side margins are set here; showSummary supplies the content.
     */
    private fun createTargetCompletionView() = TargetCompletionView(requireActivity()).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.leftMargin = 15.dpToPxInt()
            it.rightMargin = it.leftMargin
        }
    }
    /**
     * A goal prompt for the signed-in user from UserManager, as opposed to the user in
     * viewModel.userId.
     */
    private fun createGoalCard() = ProfileActivityTipsView(requireActivity()).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.leftMargin = 15.dpToPxInt()
            it.rightMargin = it.leftMargin
        }
        playerId = UserManager.instance.userId
        setBackgroundColor(Colors.cardBackground.getDimensionPixelSize())
        setCornerRadius(12.dpToPx())
        // Tapping opens the goal dialog, reloads the summary unless the dialog was cancelled, and
        // logs an engagement event.
        setup(ProfileActivityTipsType.Goal) {
            GoalSettingActivity.showDialog(requireActivity(), "stats") {isCanceled ->
                if (!isCanceled) {
                    viewModel.loadRoundSummary(loadingProgress, requireBinding().retryView)
                }
            }

            StatisticsUtil.logEvent("engage_goal_card", Bundle().also { bundle ->
                bundle.putString("source", "me_stats")
                bundle.putString("card_type", "set_scoring_goal")
                bundle.putBoolean("is_engaged", true)
            })
        }
    }
    //[End]sub views

    override fun isTitleBarVisible() = true

    /**
     * Handles the purchase-inventory event that initViews subscribes to; other events go to the
     * base class.
     */
    override fun onEvent(event: String?, eventExtras: Bundle?) {
        when(event) {
            "EVENT_IAB_INVENTORY_UPDATED" -> {
                // Premium status is recomputed first so the re-rendered cards and the observers
                // bind with the new value.
                viewModel.isPremium = IabManager.instance.isPremium() || viewModel.isExpanded
                viewModel.roundSummaryData.value?.let {
                    renderHeader(it)
                    // Reassigning the cached values re-notifies their observers, refreshing views
                    // bound to them without a new network load; nothing happens if no summary has
                    // loaded yet.
                    viewModel.roundSummaryData.value = it
                    viewModel.strokeGainSummaryData.value?.let {
                        viewModel.strokeGainSummaryData.value = it
                    }
                }
            }
            else -> super.onEvent(event, eventExtras)
        }
    }

    /**
     * setupViewModel runs first because the userId check below depends on it.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setupViewModel()
        // Without a user the screen cannot load anything, so the host activity is closed and the
        // retry and event setup is skipped.
        if (viewModel.userId == null) {
            requireActivity().finish()
            return
        }

        // Retry shows the loading state and repeats only the round summary load.
        requireBinding().retryView.setRetryHandler {
            requireBinding().retryView.showLoading()
            viewModel.loadRoundSummary(loadingProgress, requireBinding().retryView)
        }

        subscribeBundleEvent("EVENT_IAB_INVENTORY_UPDATED")

        setIgnoredViewIds(R.id.ignored_view)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The view is not attached here; the fragment's container attaches it.
        return RelativeStatsBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Both filter keys are read as Filter.CompareFilter and take effect only for premium
         * users.
         */
        const val COMPARE_FILTER_KEY = "COMPARE_FILTER_KEY"
        const val RANGE_FILTER_KEY = "RANGE_FILTER_KEY"

        //[Start]Bundle Key
        const val BYPASS_PREMIUM = "BYPASS_PREMIUM"
        /**
         * When true, the screen scrolls to the stroke-gained chart once the first summary renders.
         */
        const val VIEW_STROKE_GAINED = "VIEW_STROKE_GAINED"
        //[End]Bundle Key
    }
}
