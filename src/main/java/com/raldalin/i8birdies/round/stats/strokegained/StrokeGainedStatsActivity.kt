/*
 * Shows stroke-gained statistics as one tab per summary category, each tab a fragment, backed by a
 * single summary request in the view model. The companion helpers pack the user, an optional club
 * and course pair, the chosen category and a round filter into intent extras. onInit2 reads them
 * back, builds the tabs, hands the parameters to the view model and then requests the summary. The
 * summary and error LiveData switch between showing the title actions and showing the retry view.
 * setParams has to run before the first loadSummary, because loadSummary reads the parameters that
 * setParams stores.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.stats.statistics.Filter
import com.raldalin.i8birdies.school.indoor.setupFragments
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SimplePageChangeListener
import app.ui.binding.TabbedPagerBinding2 as TabbedPagerBinding
import app.resources.ResourceIds
import app.resources.setTextSizeSp
import views.gone
import app.view.visible

class StrokeGainedStatsActivity : OverlayTrackingActivity() {
    companion object {
        /**
         * Passing null course info means the club and course extras are null, so no course
         * restriction is applied and the default filter is used.
         */
        fun start(activity: Activity, userId: UserId, category: StrokeGainStatisticsSummaryCategory) {
            startWithFilter(activity, userId, null, category)
        }

        fun startWithFilter(
                activity: Activity,
                userId: UserId? = UserManager.instance.userId,
                courseInfo: Pair<ClubId, CourseId>? = null,
                category: StrokeGainStatisticsSummaryCategory,
                filter: RoundStatisticsOption = RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES).apply {
                    val compareFilter = Filter.CompareFilter.ofRoundCount(5)
                    setLastRoundCount(compareFilter.roundCount, compareFilter.label)
                }
        ) {
            val intent = Intent(activity, StrokeGainedStatsActivity::class.java)
            intent.putExtra("USER_ID", userId)
            // A null pair writes null extras; onInit2 then drops the course restriction.
            intent.putExtra("CLUB_ID", courseInfo?.first)
            intent.putExtra("COURSE_ID", courseInfo?.second)
            intent.putExtra("EXTRA_NAME_CATEGORY", category)
            intent.putExtra("EXTRA_NAME_FILTER", filter)
            activity.startActivity(intent)
        }
    }

    /**
     * The offset is 3 only for the around-the-green tab when green-side sand was requested. Every
     * other case gets 0. For example, opening with GREEN_SIDE_SAND gives the AROUND_THE_GREEN
     * fragment 3 and all other fragments 0.
     */
    private fun sandTabOffset(category: StrokeGainStatisticsSummaryCategory, target: StrokeGainStatisticsSummaryCategory?): Int =
        if (category == StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN
            && target == StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND) 3 else 0

    private val viewModel: StrokeGainedStatsViewModel by viewModels()
    private val binding: TabbedPagerBinding by lazy { TabbedPagerBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        skipWrap(true)

        setContentView(binding.root)

        val selectedCategory = getSerializableExtra<StrokeGainStatisticsSummaryCategory>("EXTRA_NAME_CATEGORY")

        // Filter for categories to display.
        val categories = StrokeGainStatisticsSummaryCategory.entries.filter {
            // UNKNOWN and GREEN_SIDE_SAND get no tab of their own, so a green-side sand request is
            // served by the around-the-green tab.
            it != StrokeGainStatisticsSummaryCategory.UNKNOWN && it != StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND
        }

        // Container for the category names and fragment instances.
        val items = categories.map {
            // Items keep the same order as categories, so a pager position indexes both lists.
            StrokeGainedStats.getCategoryName(it) to StrokeGainedStatsFragment.newInstance(it, sandTabOffset(it, selectedCategory))
        }

        // Initial tab index.
        val selectedTabIndex = categories.indexOf(
            if (selectedCategory == StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND)
                StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN
            else selectedCategory
        ).coerceAtLeast(0)

        // Setup tabs.
        binding.run {
            // A null selected category, or one without a tab such as UNKNOWN, makes indexOf return
            // -1, which is raised to 0 so the first tab opens.
            setupFragments(tabLayout, viewPager, selectedTabIndex, *items.toTypedArray()) { _ ->
                setTextSizeSp(14)
            }
            viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
                // Tracking uses the same category list as the tabs, so the position maps to the
                // name of the visible tab.
                override fun onPageSelected(position: Int) = StatisticsUtil.trackViewStrokeGainStats(StrokeGainedStats.getCategoryName(categories[position]))
            })
        }

        // Tracking.
        StatisticsUtil.trackViewStrokeGainStats(StrokeGainedStats.getCategoryName(categories[selectedTabIndex]))

        // Setup title.
        binding.titleView.setBackClickListener { finish() }
        // Share goes to the fragment of the current page, which relies on items and pager
        // positions lining up.
        binding.titleView.addImageAction(ResourceIds.shareIcon) { items[binding.viewPager.currentItem].second.shareStats() }
        binding.titleView.showActions()

        // Set request filter params.
        val clubId = getSerializableExtra<ClubId>("CLUB_ID")
        val courseId = getSerializableExtra<CourseId>("COURSE_ID")
        // The course restriction is applied only when both ids are present; a club without a
        // course, or a course without a club, becomes null.
        viewModel.setParams(getSerializableExtra("USER_ID"), getSerializableExtra("EXTRA_NAME_FILTER"), if (clubId == null || courseId == null) null else clubId to courseId)

        // Observe view model.
        viewModel.summaryLiveData.observe(this) {
            // Every summary emission, including the re-emits from the view model's setters,
            // restores the actions and hides the retry view.
            binding.titleView.showActions()
            binding.emptyView.gone()
        }
        viewModel.errors.observe(this) {
            // On error the title actions are hidden and the retry view shown. A later summary
            // brings the actions back and hides the retry view.
            binding.titleView.hideActions()
            binding.emptyView.showError()
            binding.emptyView.visible()
        }

        // Retry handler.
        binding.emptyView.setRetryHandler { viewModel.loadSummary() }

        // Initial request.
        viewModel.loadSummary()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }
}
