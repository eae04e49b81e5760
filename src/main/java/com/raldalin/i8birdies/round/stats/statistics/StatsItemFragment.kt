/*
 * Shows one statistics chart, picked by the serialized StatsType argument, on a page that also
 * holds a filter bar, insight rows and a benchmarks button. State is shared through the
 * activity-scoped GalvaTiaViewModel: the filter callback writes handicapRangeType and
 * roundStatisticsOption, and each roundStatistics emission redraws the chart, the insights and the
 * activity title. When scoringContext is set, the page renders with that context's scoring rules
 * and hides the filter. Otherwise it uses the round benchmark and user id and shows the filter. A
 * premium inventory event re-emits the current statistics so the page redraws.
 */
package com.raldalin.i8birdies.round.stats.statistics

import app.lifecycle.ViewBindingProvider
import app.golf.localization.getCourseLocalizedName
import app.resources.ResourceIds4
import app.view.appResourceStringOfDefault
import app.view.removeFromParent
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.ui.binding.StatsPageBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.round.stats.summary.SingleGalvaTiaActivity
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.raldalin.i8birdies.round.stats.viewmodel.GalvaTiaViewModel
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

class StatsItemFragment : BaseFragment(), ViewBindingProvider<StatsPageBinding> {
    private val viewModel: GalvaTiaViewModel by activityViewModels()

    /**
     * The argument must be present, because casting a null result to the non-null StatsType throws
     * on first access.
     */
    private val statsType: StatsType by lazy {
        val arguments = arguments
        arguments?.getSerializable("EXTRA_STATS_TYPE") as StatsType
    }
    /**
     * Built once per fragment instance from the type and the premium bypass flag, and given the
     * optional extra data. When createView returns null, initViews stops early, so the page gets
     * no chart and no observers. It uses requireContext, so it must first be read while the
     * fragment is attached.
     */
    private val statsView: StatsView<*>? by lazy {
        var statsView = StatsView.createView(requireContext(), statsType, false, bypassPremium)
        statsView?.also {
            it.setExtraData(arguments?.getSerializable("EXTRA_DATA"))
        }
        if (statsView == null) {
            return@lazy null
        } else {
            return@lazy statsView
        }
    }

    /**
     * Defaults to false when no arguments were supplied.
     */
    private val bypassPremium: Boolean by lazy {
        arguments?.getBoolean("BYPASS_PREMIUM") ?: false
    }

    init {
        setLightStatusBar(true)
    }

    /**
     * Set by the filter callback and read and cleared by the statistics observer, but only in the
     * branch without a scoring context.
     */
    private var handicapChanged = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): StatsPageBinding {
        return StatsPageBinding.inflate(inflater, parent, false)
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        if ("EVENT_IAB_INVENTORY_UPDATED" == event) {
            // Assigning the current value back makes LiveData notify its observers again, so the
            // chart and insights redraw with the updated premium state.
            viewModel.roundStatistics.value = viewModel.roundStatistics.value
        } else {
            super.onEvent(event, extra)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle()

        StatisticsUtil.trackAdvancedStatsChartView(statsType)
        SummaryActivity.logScreen("stats")
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // Without this subscription, onEvent never receives the inventory update.
        subscribeEvent("EVENT_IAB_INVENTORY_UPDATED")
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Returning here skips every listener and observer below.
        statsView ?: return
        // The lazy view outlives the fragment's view. It must be detached from the previous
        // container before being added, or addView would reject a child that still has a parent.
        statsView!!.removeFromParent()
        binding.container.addView(statsView)

        binding.filterView.statType = statsType

        if (statsType == StatsType.PAR) {
            binding.insightsView.forceOneLine = true
        }

        // handicapChanged is computed before the type is stored, because the comparison needs the
        // old value. For example, stored null and new UNKNOWN gives false, while stored null and a
        // known type gives true. Setting the option last makes the option observer rebuild the
        // filter with the new handicap range.
        val handicapRangeCompletedCallback: (RoundStatisticsOption, RoundStatisticsOption?, HandicapRangeType?) -> Unit =
            { option: RoundStatisticsOption,
              lastOption: RoundStatisticsOption?,
              type: HandicapRangeType? ->
                handicapChanged =
                    viewModel.handicapRangeType != type && type != null && type != HandicapRangeType.UNKNOWN
                viewModel.handicapRangeType = type
                viewModel.roundStatisticsOption.value = option
            }

        // The filter is rebuilt on every option change. A null option falls back to an
        // eighteen-hole option.
        observeLiveData<RoundStatisticsOption>(viewModel.roundStatisticsOption) { option: RoundStatisticsOption? ->
            binding.filterView.initFilterView(
                false, bypassPremium, option ?: RoundStatisticsOption(
                    RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
                ),
                Filter.CompareFilter.ofHandicapRange(viewModel.handicapRangeType),
                handicapRangeCompletedCallback
            )
        }

        binding.benchmarksBtn.setOnClickListener { view: View->
            if (viewModel.scoringContext == null || activity == null) return@setOnClickListener

            val activity = tActivity
            SingleGalvaTiaActivity.openBenchmarks(activity as BaseActivity, viewModel.scoringContext!!)
        }

        observeLiveData<RoundStatistics>(viewModel.roundStatistics) { statistics: RoundStatistics? ->
            var benchmark: StatsBenchmark? = null
            if (viewModel.scoringContext != null) {
                binding.filterView.setGone()

                binding.benchmarksBtn.setVisibleOrGone(shouldShowBenchmarks())

                // In this mode no benchmark is drawn on the chart, so the view's benchmark is
                // cleared first.
                statsView?.updateBenchmark(null, null)

                statsView?.onRoundStatisticsUpdated(
                    viewModel.scoringContext!!,
                    StatsLayoutHelper.getScoringRules(
                        viewModel.scoringContext!!
                    ),
                    statistics,
                    viewModel.roundStatisticsSummary,
                    viewModel.roundStatisticsOption.value?.playHoleType
                        ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
                )

                // Both calls get the same context, rules, statistics, summary and hole type. When
                // there is no view or no transformation, the insights get an empty array.
                binding.insightsView.setData(
                    *(statsView?.dataTransformation?.transformInsightData(
                        viewModel.scoringContext!!,
                        StatsLayoutHelper.getScoringRules(
                            viewModel.scoringContext!!
                        ),
                        statistics,
                        viewModel.roundStatisticsSummary,
                        viewModel.roundStatisticsOption.value?.playHoleType
                            ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
                    ) ?: arrayOf<InsightRow>())
                )
            } else {
                binding.filterView.setVisible()

                binding.benchmarksBtn.setGone()

                if (statsView != null) {
                    // The returned benchmark is kept for the data error check further down.
                    benchmark = statsView!!.updateBenchmark(viewModel.roundBenchmark, viewModel.handicapRangeType)
                }

                statsView?.onRoundStatisticsUpdated(
                    statistics,
                    viewModel.roundStatisticsSummary,
                    viewModel.roundBenchmark,
                    viewModel.roundStatisticsOption.value?.playHoleType
                        ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
                    viewModel.userId
                )

                binding.insightsView.setData(
                    *(statsView?.dataTransformation?.transformInsightData(
                        statistics,
                        viewModel.roundStatisticsSummary,
                        viewModel.roundStatisticsOption.value?.playHoleType
                            ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
                    ) ?: arrayOf<InsightRow>())
                )

                // Title updates and error toasts only happen while the fragment is resumed.
                // Emissions that arrive earlier change only the chart and insights.
                if (isResumed) {
                    // Update title in case the round count has changed
                    updateTitle()

                    if (handicapChanged && statsView != null) {
                        // After a handicap range change, show an error when the view
                        // has invalid data and no usable benchmark
                        if (statsView!!.hasInvalidateData()) {
                            // Any one of the three conditions is enough to show the error.
                            if (viewModel.roundBenchmark == null || benchmark == null || benchmark.value == -100f) {
                                showDataError()
                            }
                        }
                    }
                }

                // The flag is cleared after every emission in this branch, so one handicap change
                // can raise at most one error toast.
                handicapChanged = false
            }
        }
    }

    /**
     * Benchmarks stay hidden for targets, win/loss, par, average approach distance and average
     * first-putt distance. GIR and FH show them only with premium access: GIR without premium
     * gives false, GIR with the bypass flag gives true.
     */
    private fun shouldShowBenchmarks(): Boolean {
        return (statsType != StatsType.TARGETS) &&
                (statsType != StatsType.WIN_LOSS) &&
                (statsType != StatsType.PAR) &&
                (statsType != StatsType.AVERAGE_APPROACH_DISTANCE) &&
                (statsType != StatsType.AVERAGE_FIRST_PUTT_DISTANCE) &&
                (hasPremiumAccess() || (statsType != StatsType.GIR && statsType != StatsType.FH))
    }

    private fun showDataError() {
        ToastUtil.showToastResource(ResourceIds4.round_stats_data_error)
    }


    /**
     * The title is built three ways. With a club and a course on the activity, it is "course
     * name(n Rd/Rds)". With a scoring context, it is the context club's course name, plus the
     * count except for targets, par and scoring overview. Otherwise it is just the count with a
     * localized round word. Only a count of exactly 1 uses the singular.
     */
    private fun updateTitle() {
        val activity = activity
        if (activity != null && activity is StatsDetailsActivity) {
            // Update activity title
            var numberOfRounds = if (statsView != null) statsView!!.getRoundCount(viewModel.roundStatistics.value) else 0
            // Negative counts from the view are shown as 0.
            if (numberOfRounds < 0) {
                numberOfRounds = 0
            }
            if (activity.courseId != null && activity.clubId != null) {
                val brief = ClubManager.getClubBrief(activity.clubId)
                var localizedClubCourseName = ""
                if (brief != null) {
                    // A missing club brief or course name leaves an empty prefix, so the title
                    // reads like "(3 Rds)".
                    localizedClubCourseName = brief.getCourseLocalizedName(activity.courseId!!) ?: ""
                }
                val titleView = activity.titleView
                if (titleView != null) {
                    titleView.text = "$localizedClubCourseName($numberOfRounds ${if (numberOfRounds == 1) "Rd" else "Rds"})"
                }
            } else if (viewModel.scoringContext != null) {
                var localizedClubCourseName: String? = null
                if (viewModel.scoringContext!!.club2 != null) {
                    localizedClubCourseName =
                        viewModel.scoringContext!!.club2!!.getCourseLocalizedName(
                            viewModel.scoringContext!!.courseId
                        )
                }
                val titleView = activity.titleView
                if (titleView != null) {
                    if (statsType == StatsType.TARGETS || statsType == StatsType.PAR || statsType == StatsType.SCORING_OVERVIEW) {
                        // These types show only the course name, without the round count
                        titleView.text = localizedClubCourseName
                    } else {
                        // A null course name becomes empty here. In the branch above, a null name
                        // is assigned directly.
                        titleView.text = "${localizedClubCourseName ?: ""}($numberOfRounds ${if (numberOfRounds == 1) "Rd" else "Rds"})"
                    }
                }
            } else {
                val titleView = activity.titleView
                // Two rounds gives "2" followed by the localized plural string.
                titleView?.text = "$numberOfRounds ${appResourceStringOfDefault(if (numberOfRounds == 1) ResourceIds4.Round else ResourceIds4.Rounds)}"
            }
        }
    }

    private fun hasPremiumAccess(): Boolean {
        // The bypass flag wins without asking the billing manager.
        return this.bypassPremium || IabManager.instance.isPremium()
    }

}
