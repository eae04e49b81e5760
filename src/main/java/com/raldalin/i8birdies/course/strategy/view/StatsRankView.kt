/*
 * Shows a course comparison report as one label and one colored progress bar per entry, plus a
 * button that opens caddy tips or a premium card. The view model is resolved lazily from the view
 * tree's store owner. The view observes its insights while attached and removes that observer on
 * detach, so it must sit in a tree that provides both a lifecycle owner and a view model store
 * owner. Each update clears the container and rebuilds every row from the new report.
 */
package com.raldalin.i8birdies.course.strategy.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.selvoza.framework.ColorIds
import app.dialog3.getLabelRes
import kotlin.math.roundToInt
import app.resources.ResourceIds4
import app.resources.StyleIds
import app.resources.applySpanMap
import app.resources.createLightTypefaceStyle
import app.ui.binding.LinearRowBinding
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import com.selvoza.framework.getActivity
import app.view.getString
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.insights.ComparisonType
import com.selvoza.golf.common.bean.domain.course.insights.CourseComparisonReport
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.course.strategy.CaddyTipsActivity
import com.raldalin.i8birdies.course.strategy.viewmodel.CourseTipViewModel
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class StatsRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The first access happens in onAttachedToWindow, when the view-tree owners can be found;
     * resolving earlier would hit the non-null assertion in initViewModel.
     */
    private val viewModel: CourseTipViewModel by lazy {
        initViewModel()
    }

    private val binding = LinearRowBinding.inflate(inflaterOf(), this)

    private fun onTipsUpdate(rank: GetCourseInsightsResponseData?) {
        // True when there is nothing to show, so the view is hidden and the previous rows stay as
        // they were.
        val shouldBind = rank?.courseComparisonReport?.entries.isNullOrEmpty()
        setVisible(!shouldBind)

        if (shouldBind) {
            return
        }
        // Safe to assert here because the empty check above already excluded a null response or
        // report.
        val comparisonReport = rank!!.courseComparisonReport!!
        val root = binding.container
        var rankFinished = false
        // Without clearing, each new emission would append a second copy of the rows.
        root.removeAllViews()
        comparisonReport.entries.forEachIndexed { index: Int, it: CourseComparisonReport.CourseComparisonEntry ->
            val entryComparisonType = it.type
            val percentile = it.rankingPercentile
            addRankRow(entryComparisonType, percentile, index > 0)

            // The button is shown once any entry has a positive percentile, except a STROKES entry
            // at index 0. For example, [STROKES 40, PUTTS 0] keeps it hidden, while [STROKES 40,
            // PUTTS 12] shows it.
            if (percentile > .0f
                && (index > 0 || entryComparisonType != ComparisonType.STROKES)
            ) {
                rankFinished = true
            }
        }

        val finalReport = comparisonReport
        binding.seeCaddyTips.setVisible(rankFinished)
        // Each update replaces this listener, so it always uses the latest report. Both branches
        // cast the host activity to BaseActivity, and the hole list falls back to an empty array
        // when absent.
        binding.seeCaddyTips.setOnClickListener {
            if (IabManager.instance.isPremium()) {
                CaddyTipsActivity.start(
                    context.getActivity() as BaseActivity,
                    AppUtil.getClubCourseName(viewModel.club, viewModel.courseId),
                    getPrimaryComparisonType(finalReport),
                    finalReport.topDifficultHoleNumbers?.toTypedArray() ?: arrayOf())
            } else {
                TipCardActivity.launchFromPremiumSource(
                    StatisticsUtil.PremiumSource.CourseStrategy,
                    context.getActivity() as BaseActivity,
                    TipCardManager.Type.COURSE_STRATEGY,
                    callback = null
                )
            }
        }
    }

    private fun addRankRow(
        entryComparisonType: ComparisonType,
        percentile: Float,
        showMargin: Boolean
    ) {
        // percentile
        binding.container.addView(
            TextView(context, null, 0, StyleIds.STYLE_TEXT).also {
                it.text = buildRankLabel(entryComparisonType, percentile)
                // Every row after the first gets 15dp of top padding, which separates the entries
                // from each other.
                it.setPadding(0, if (showMargin) 15.dpToPxInt() else 0, 0, 5.dpToPxInt())
            })
        // progress bar
        binding.container.addView(
            ProgressBar(context, null, 0, StyleIds.STYLE_PROGRESS).also {
                // SRC_IN tints the bar's drawable with the positive color when the percentile is
                // above zero, and with the negative color otherwise.
                it.progressDrawable.colorFilter = PorterDuffColorFilter(
                    getPercentileColor(percentile).getDimensionPixelSizeDefault(),
                    PorterDuff.Mode.SRC_IN
                )
                // Without a percentile a minimal bar is still shown.
                it.progress = when {
                    // The value is truncated before the test, so 0.6 counts as zero and gets the
                    // 5-step stub, while 42.6 rounds to 43.
                    percentile.toInt() > 0 -> percentile.roundToInt()
                    else -> 5
                }
            }, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                10.0.dpToPxInt()
            )
        )
    }

    // A leading strokes entry is skipped in favour of the next one.
    private fun getPrimaryComparisonType(report: CourseComparisonReport): ComparisonType = when {
        // For example, [STROKES, PUTTS] yields PUTTS, and [PUTTS, STROKES] yields PUTTS.
        report.entries[0].type == ComparisonType.STROKES -> report.entries[1].type
        else -> report.entries[0].type
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.insights.observe(findViewTreeLifecycleOwner()!!, ::onTipsUpdate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.insights.removeObserver(::onTipsUpdate)
    }

    /**
     * The model is scoped to the nearest store owner, so views under the same owner share one
     * instance.
     */
    private fun initViewModel() = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
        CourseTipViewModel::class.java
    )

    private fun getPercentileColor(percentile: Float) =
        if (percentile > 0f) ColorIds.POSITIVE else ColorIds.NEGATIVE

    private fun buildRankLabel(type: ComparisonType, it: Float): CharSequence {
        val type = getString(type.getLabelRes())
        val percentile = it.toInt()
        // This uses the same truncation as the bar: below 1 the label shows "-" unformatted; 42.6
        // becomes "43%", which is passed into the PERCENTILE_VALUE format.
        val number = when {
            percentile <= 0 -> "-"
            else -> "${it.roundToInt()}%"
        }
        // The span map gives a light typeface to the type label and to the number text within the
        // built string.
        return StringBuilder(type).append(" (").append(
            when {
                percentile <= 0 -> number
                else -> getStringFormatted(ResourceIds4.PERCENTILE_VALUE, number)
            }
        ).append(")").applySpanMap(
            mapOf(
                type to listOf(createLightTypefaceStyle()),
                number to listOf(createLightTypefaceStyle())
            )
        )
    }
}
