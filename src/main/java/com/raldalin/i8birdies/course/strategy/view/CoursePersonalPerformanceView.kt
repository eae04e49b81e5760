/*
 * Fills a benchmark summary with the player's own course statistics from the insights held by the
 * shared course tips view model. The view finds that view model through its view tree owner,
 * observes its insights while attached to a window, and removes the observer on detach. Each
 * update writes five metrics, each as player average, course average and ranking percentile, then
 * refreshes the blur mask.
 */
package com.raldalin.i8birdies.course.strategy.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.resources.ResourceIds4
import app.ui.binding.BenchmarkSummaryBinding2
import app.view.formatFloatOrDash
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel

class CoursePersonalPerformanceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val binding = BenchmarkSummaryBinding2.inflate(inflaterOf(), this)
    /**
     * Resolved on first use in onAttachedToWindow, when the view sits in a hierarchy that can
     * supply the owner; the non-null assertion requires that owner to exist.
     */
    private val viewModel by lazy {
        val owner = findViewTreeViewModelStoreOwner()!!
        ViewModelProvider(owner).get(CourseTipViewModel::class.java)
    }

    init {
        binding.centerValue.text = Html.fromHtml(getStringFormatted(ResourceIds4.personal_performance_description))
        orientation = LinearLayout.VERTICAL
    }

    private fun onTipsUpdate(insights: GetCourseInsightsResponseData?) {
        // Null insights or a missing player report leave the texts from the previous update
        // unchanged.
        val tips = insights ?: return
        val playerRstats = tips.playerComparisonReport ?: return

        binding.ratingText.text = formatValue(playerRstats.strokes.playerAvg)
        binding.puttsText.text = formatValue(playerRstats.strokes.courseAvg)
        // Every ranking percentile, and all three up-and-down values, carry a percent sign; the
        // other averages are shown without a suffix.
        binding.timeText.text = formatValue(playerRstats.strokes.rankingPercentile, "%")
        binding.extraTwo.text = formatValue(playerRstats.upAndDown.playerAvg,"%")
        binding.badgeText.text = formatValue(playerRstats.upAndDown.courseAvg,"%")
        binding.extraThree.text = formatValue(playerRstats.upAndDown.rankingPercentile,"%")
        binding.handicapText.text = formatValue(playerRstats.fairwaysHit.playerAvg)
        binding.nameText.text = formatValue(playerRstats.fairwaysHit.courseAvg)
        binding.scoreText.text = formatValue(playerRstats.fairwaysHit.rankingPercentile,"%")
        binding.holeText.text = formatValue(playerRstats.gir.playerAvg)
        binding.netText.text = formatValue(playerRstats.gir.courseAvg)
        binding.strokesText.text = formatValue(playerRstats.gir.rankingPercentile, "%")
        binding.summaryText.text = formatValue(playerRstats.puttsPerHole.playerAvg)
        binding.topValue.text = formatValue(playerRstats.puttsPerHole.courseAvg)
        binding.footerText.text = formatValue(playerRstats.puttsPerHole.rankingPercentile, "%")

        // Runs after all texts are set so the blur is redrawn over the new values.
        binding.blurMask.refreshBlur()
    }

    // Negative values mean "no data" and are shown as a dash.
    private fun formatValue(value: Float, suffix: String = ""): String {
        // For example, -1f gives "-" without the suffix, while 12.5f with "%" gives the helper's
        // formatted number followed by "%".
        if (value < 0f) return "-"
        return value.formatFloatOrDash() + suffix
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.insights.observe(findViewTreeLifecycleOwner()!!, ::onTipsUpdate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.insights.removeObserver(::onTipsUpdate)
    }
}
