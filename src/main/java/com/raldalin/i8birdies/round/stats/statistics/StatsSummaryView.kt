/*
 * Fills a four-row stats card and routes taps to the statistics screens. bindUser stores the user,
 * club and course passed to both screens. bindSummary writes the header and row values and stores
 * the filter handed to the detail screen. Returning from the full statistics screen with
 * RESULT_OK, for a subscribed user, posts a filter-updated event on EventBus2.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import app.view2.setOnSafeClickListener
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.describeFilter
import com.raldalin.i8birdies.round.stats.formatPercentSpannable
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ScoreCardBinding
import app.event.EventBus2
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault
import app.resources.StringRes
import app.resources.isPlayerSubscribed

/**
 * Card showing four headline stats. Each row opens its own details screen and the rest of the card
 * opens the full statistics screen. Every click does nothing until bindUser supplies a
 * non-null user.
 */
class StatsSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the card's rows live directly inside this layout.
     */
    private val binding: ScoreCardBinding = ScoreCardBinding.inflate(inflaterOf(), this)
    private var userId: UserId? = null
    /**
     * Forwarded to both the summary screen and the detail screen.
     */
    var bypassPremium = false
    private var club: Club2? = null
    private var courseId: CourseId? = null
    private var hasMoreStats = false
    /**
     * Null until bindSummary runs. Detail screens opened before that receive a null filter.
     */
    private var filter: RoundStatisticsOption? = null

    init {
        binding.root.setOnSafeClickListener { openStatsSummary(context) }
        binding.stats1Layout.setOnSafeClickListener { openStatsDetails(StatsType.SCORES) }
        binding.stats2Layout.setOnSafeClickListener { openStatsDetails(StatsType.SCORING_OVERVIEW) }
        binding.stats3Layout.setOnSafeClickListener { openStatsDetails(StatsType.FH) }
        binding.stats4Layout.setOnSafeClickListener { openStatsDetails(StatsType.GIR) }
        bindLabels()

        // Adds the 15dp bottom padding only when attributes left it at zero, so a padding set in
        // XML is kept.
        if (paddingBottom == 0) {
            setPaddingBottom(15.dpToPxInt())
        }
    }

    private fun bindLabels() {
        binding.rowOneLabel.setText(StringRes.strokes_per_round)
        binding.rowTwoLabel.setText(StringRes.putts_per_round)
        binding.rowThreeLabel.setText(StringRes.fh)
        binding.rowFourLabel.setText(StringRes.gir)
    }

    private fun openStatsSummary(context: Context) {
        if (userId == null) return
        StatisticsUtil.trackViewAdvancedStats("course_and_round", "me_tab")
        StatisticsActivity.startWithOptions(context.getActivity(), userId!!, club, courseId, bypassPremium) {
            // Both a successful result and an active subscription are required, so non-subscribers
            // never trigger the refresh event.
            if (it.resultCode == Activity.RESULT_OK && isPlayerSubscribed(userId)) {
                EventBus2.post("EVENT_STATS_FILTER_UPDATED")
            }
        }
    }

    private fun openStatsDetails(statsType: StatsType) {
        if (userId == null) return
        StatsDetailsActivity.launch(context.getActivity(), userId, statsType, filter, false, bypassPremium, club?.id, courseId)
    }

    fun bindSummary(filter: RoundStatisticsOption?, hasMoreStats: Boolean, stats1: RoundStatisticsSummary.StatisticsData?, stats2: RoundStatisticsSummary.StatisticsData?,
            stats3: RoundStatisticsSummary.StatisticsData?, stats4: RoundStatisticsSummary.StatisticsData?) {
        // The header describes the filter as passed, even when it is null. The stored filter then
        // falls back to an eighteen-hole, all-rounds option, which is what the detail screens
        // receive.
        binding.headerText.setText(filter.describeFilter())
        this.hasMoreStats = hasMoreStats
        this.filter = filter ?: RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES).apply { setAllRounds(StringRes.all_rounds_default_name.getStringFromContextDefault()) }
        binding.rowOneValue.setText(stats1?.value.formatFloatOrDash())
        binding.rowTwoValue.setText(stats2?.value.formatFloatOrDash())
        // Rows three and four show percentages, while rows one and two show plain numbers or a
        // dash when the value is missing.
        binding.rowThreeValue.setText(stats3?.value.formatPercentSpannable(17))
        binding.rowFourValue.setText(stats4?.value.formatPercentSpannable(17))
    }

    fun bindUser(userId: UserId?, club: Club2?, courseId: CourseId?) {
        this.userId = userId
        this.club = club
        this.courseId = courseId
    }

}
