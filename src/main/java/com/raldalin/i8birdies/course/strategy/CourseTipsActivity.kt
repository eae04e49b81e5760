/*
 * Shows the tips page for a club and course passed in the launching intent. The text comes from
 * course insights loaded through the shared view model, and a retry view appears on failure. start
 * packs both values into the intent. onInit2 copies them into the view model before setupViews
 * builds the title from them, then observeViewModel wires the result and error handlers and starts
 * the first load. A scroll listener separately reports when the tips text has fully come into
 * view.
 */
package com.raldalin.i8birdies.course.strategy

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.ui.binding.CourseStrategyBinding
import com.selvoza.framework.setGradientBackground
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class CourseTipsActivity : BaseActivity() {
    private val binding by lazy { CourseStrategyBinding.inflate(layoutInflater) }
    private val viewModel: CourseTipViewModel by viewModels()

    companion object {
        fun start(activity: BaseActivity, club: Club2, courseId: CourseId, sourceForStatistic: String) {
            activity.startActivity(Intent(activity, CourseTipsActivity::class.java).apply {
                putExtra("CLUB", club)
                putExtra("COURSE_ID", courseId)
            })
            // The page-open statistic is recorded with the caller's source right after the start
            // request, whether or not the page later loads.
            StatisticsUtil.trackOpenCourseTipsPage(sourceForStatistic)
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The keys must match those written in start; both extras are read back as serializable
        // values and cast to their types.
        val club = intent.getSerializableExtra("CLUB") as Club2
        val courseId = intent.getSerializableExtra("COURSE_ID") as CourseId

        setToolbarItems(ResourceIds2.course_tips)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setContentView(binding.root)
        // Both fields must be set before setupViews, which formats the title from them.
        viewModel.courseId = courseId
        viewModel.club = club
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.retryView.setRetryHandler { retryLoad() }
        binding.retryView.setOnClickListener(::onEmptyClick)

        // The listener is added through the tips view's tree observer, so it can run for any
        // scroll in that tree and works out visibility from current positions each time.
        binding.tips.viewTreeObserver.addOnScrollChangedListener(ScrollExposeListener(binding.scrollView, binding.tips))

        binding.titleBarLayout.setTitle(AppUtil.formatClubCourseName(viewModel.club, viewModel.courseId))
        binding.titleBarLayout.setBackClickListener { onBackClick() }
        binding.titleBarLayout.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.gradient_top, ColorRes.gradient_top, ColorRes.gradient_bottom)
        )
    }

    // Reports the tips exposure once the view is scrolled fully into sight, and re-arms when it scrolls back out above.
    private class ScrollExposeListener(
        private val scrollView: NestedScrollView,
        private val exposeView: View
    ) : ViewTreeObserver.OnScrollChangedListener {
        /**
         * Stops repeat reports while the view stays in sight; it clears only once the view is
         * wholly below the shown area again.
         */
        private var exposed = false
        override fun onScrollChanged() {
            val scrollY = scrollView.scrollY
            val exposeTop = exposeView.top
            val exposeBottom = exposeView.bottom
            // Visible content height inside the padding; scrollY plus this is the bottom edge of
            // what is shown. With scrollY 300 and height 1000 the bottom is 1300, so a view whose
            // bottom is 1200 is reported.
            val height = scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
            if (exposed && scrollY + height <= exposeTop) {
                exposed = false
            } else if (!exposed && scrollY + height >= exposeBottom) {
                StatisticsUtil.trackHoleByHoleTipsExposure()
                exposed = true
            }
        }
    }

    private fun observeViewModel() {
        viewModel.insights.observe(this, ::onCourseInsightsLoaded)
        viewModel.errors.observe(this, ::onCourseInsightsError)

        // The first load passes only the page loading indicator; retryLoad also passes the
        // handicap range and the retry view.
        viewModel.loadInsights(loadingPageIndicator = secondaryPresenter)
    }

    private fun onCourseInsightsLoaded(data: GetCourseInsightsResponseData) {
        binding.retryView.setVisible(false)
        // The player count is formatted into the string resource, then parsed as HTML so that
        // markup in the resource is rendered.
        binding.tips.text = Html.fromHtml(
            getString(ResourceIds4.course_tips_player_count, data.courseComparisonReport.playerCount)
        )
    }

    private fun onCourseInsightsError(e: Exception) {
        binding.retryView.setVisible(true)
        binding.retryView.showRetry()
    }

    // Consumes clicks so they don't reach the views behind the retry view.
    private fun onEmptyClick(view: View?) {
    }

    private fun retryLoad() {
        binding.retryView.setVisible(false)
        // Reloads with the currently chosen handicap range, falling back to ALL when none is set,
        // and passes the retry view as the retry listener.
        viewModel.loadInsights(
            viewModel.handicapRange.value ?: HandicapRangeType.ALL,
            loadingPageIndicator = secondaryPresenter,
            retryListener = binding.retryView
        )
    }

    private fun onBackClick() {
        finish()
    }
}
