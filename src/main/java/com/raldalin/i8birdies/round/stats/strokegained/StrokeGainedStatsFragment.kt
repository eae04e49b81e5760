/*
 * Shows stroke-gained statistics for one category, filling a view binding from a summary kept in a
 * view model shared with the host activity. newInstance stores the category and starting sub-tab
 * in the arguments. initViews reads the tab, observes the summary and redraws the whole layout on
 * every change. Tapping the hole-type, range or baseline label opens a dialog whose choice goes
 * back to the view model as a new filter or a reload. Sharing first asks for storage permissions,
 * then captures the stats as a bitmap, saves it on the IO dispatcher and opens the share screen on
 * the main thread.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import com.raldalin.i8birdies.R.string as I18nKeys
import app.resources.applyColorResourceSpan
import res.applyTextSize
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.setClickAction
import app.ui.binding.StrokeGainStatsBinding
import app.view.getAppString
import app.view.getStringFromContext
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.statistics.StatsFilterDialog
import com.raldalin.i8birdies.round.stats.statistics.buildCompareFilters
import com.raldalin.i8birdies.round.stats.statistics.toCompareFilter
import com.raldalin.i8birdies.round.stats.statistics.toRoundStatisticsOption
import com.raldalin.i8birdies.school.indoor.getDefaultPlaceholder
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.UnitConversions
import media.createMediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * createBinding supplies the layout that renderStats fills whenever a summary arrives.
 */
class StrokeGainedStatsFragment : BaseFragment(), ViewBindingProvider<StrokeGainStatsBinding> {
    companion object {
        /**
         * Both values are stored as Serializable arguments, so they come back with the fragment
         * when it is recreated from its arguments.
         */
        fun newInstance(category: StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory, subTabIndex: Int) =
            StrokeGainedStatsFragment().apply {
                // These keys must match the ones read by getArgument in category and initViews.
                arguments = Bundle().apply {
                    putSerializable("EXTRA_NAME_TAB_INDEX", subTabIndex)
                    putSerializable("EXTRA_NAME_CATEGORY", category)
                }
            }
    }

    /**
     * Lazy, so the argument is read on first use rather than at construction, when arguments may
     * not be set yet.
     */
    private val category: StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory by lazy {
        getArgument<StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory>("EXTRA_NAME_CATEGORY")
    }

    /**
     * Selected distance tab; it starts from the argument and is then updated by the distribution
     * view's callback, so later re-renders and share copies keep the user's tab.
     */
    private var tabIndex = 0

    /**
     * Scoped to the activity, so the summary and the range, hole-type and baseline filters are the
     * same instance for every fragment in that activity.
     */
    private val viewModel by activityViewModels<StrokeGainedStatsViewModel>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        StrokeGainStatsBinding.inflate(inflater, parent, false)

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Read before the first render so the distance view opens on the requested tab.
        tabIndex = getArgument<Int>("EXTRA_NAME_TAB_INDEX")

        // Every new summary redraws the whole layout rather than patching single views.
        viewModel.summaryLiveData.observe(this) { onSummaryChanged(it) }
        // Draws now if a summary is already cached; otherwise renderStats returns early and the
        // observer does the first draw.
        renderStats(binding)
    }

    /**
     * Public entry for sharing; captureAndShare runs only from the success callback of the
     * permission request.
     */
    fun shareStats() {
        (tActivity as BaseActivity).requestPermissionsWithDialog(
            listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
            onSuccess = { captureAndShare() }
        )
    }

    /**
     * Takes the binding as a parameter so it can fill either the on-screen layout or an off-screen
     * copy built for sharing; it returns without touching any view while the summary is null.
     */
    private fun renderStats(binding: StrokeGainStatsBinding) {
        val summary = viewModel.summaryLiveData.value ?: return
        with(binding) {
            // Play hole type
            holeTypeTv.apply {
                text = StatsChartHelper.getPlayHolesLabel(viewModel.rangeFilter.playHoleType)
                setClickAction { onHoleTypeClicked(it) }
            }

            // Range
            with(viewModel.rangeFilter) {
                // Example: lastRoundCount 5 gives the "last rounds" text with 5; a count of 0 or 1
                // falls through to the all-rounds text or, failing that, the option's name.
                selectRangeTv.text = when {
                    lastRoundCount > 1 -> getAppString(I18nKeys.lastRoundsCount, lastRoundCount)
                    isAllRounds -> I18nKeys.allRounds.getStringFromContext()
                    else -> name
                }
                // The current range option is passed in so the dialog can preselect it.
                selectRangeTv.setClickAction { showRangeFilterDialog(this, it) }
            }

            // The baseline label gets a light typeface and a 14 size span on the inserted
            // argument.
            baselineTv.apply {
                // Baseline
                text = formatStyledArg(
                	I18nKeys.baselineFormat,
                	StrokeGainedStats.getHandicapBaselineLabel(StrokeGainedStats.getHandicapBaselineType()),
                	createLightTypefaceStyle(), createAbsoluteSizeSpan(14)
                )
                setClickAction { onBaselineClicked(it) }
            }

            // Total values
            val (overallSG, sumOfStroke) = splitCategoryValues(summary, category)
            // The left value is always stroke-gained, shown with a sign.
            setTotalValueText(leftTotalValueTv, overallSG, StrokeGainedStats.getCategoryName(category), true)
            val isOverall = category == StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL
            // For OVERALL the right value is the tee-to-green stroke-gained figure, shown signed;
            // for other categories it is a count, shown as a plain number.
            setTotalValueText(rightTotalValueTv, sumOfStroke,
                (if (isOverall) I18nKeys.teeToGreen else I18nKeys.strokeCount).getStringFromContext(),
                category == StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL)

            // SG distribution
            val subCategory = StrokeGainedStats.isSubCategory(category)
            // Exactly one distribution view is visible: the distance one for sub-categories, the
            // category one otherwise.
            categoryDistributionView.setVisible(!subCategory)
            distanceDistributionView.setVisible(subCategory)

            if (subCategory) {
                var sideLabel: String
                // In non-metric units, putting distances are labelled with the putting unit
                // string, its first letter title-cased if lowercase; all other cases use the
                // abbreviated default placeholder.
                if (category == StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING
                    && !UnitConversions.isMetricUnits())
                {
                    val putting = I18nKeys.puttingUnit.getStringFromContext()
                    sideLabel = putting.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                } else {
                    sideLabel = getDefaultPlaceholder(abbreviated = true)
                }

                // The callback stores the tapped tab so that re-renders, including the share copy,
                // reuse it.
                distanceDistributionView.setData(StrokeGainedStats.getCategoryFilterTitles(category),
                	StrokeGainedStats.getDistributionEntry(summary, category),
                 	tabIndex, sideLabel) { tabIndex = it }
            } else {
                // For OVERALL the overall entry is used; any other non-sub-category uses the
                // tee-to-green entry, and a missing entry gives an empty list.
                val isTeeToGreen = category != StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL
                val entry = if (!isTeeToGreen) summary.overall else summary.teeToGreen
                categoryDistributionView.bindDistributions(
                	entry?.distributions ?: emptyList(),
                    	isTeeToGreen)
            }
        }
    }

    private fun onHoleTypeClicked(view: View) {
        // Offers 18 or 9 holes plus cancel; a choice only updates the view model's filter.
        OptionDialog {
            addItemRes(I18nKeys.eighteenHoles) { viewModel.setPlayHoleType(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) }
            addItemRes(I18nKeys.nineHoles) { viewModel.setPlayHoleType(RoundStatistics2Filter.PlayHoleType.NINE_HOLES) }
            setShowCancel(true)
        }.show()
    }

    private fun showRangeFilterDialog(currentOption: RoundStatisticsOption, view: View) {
        // The premium flag comes from IabManager; on selection the compare filter is turned back
        // into a range option that keeps the current play-hole type, so changing range does not
        // reset holes.
        StatsFilterDialog(activity.getActivity() as BaseActivity, I18nKeys.rangeTitle.getStringFromContext(), buildCompareFilters(),
            currentOption.toCompareFilter(), "Range", isPremium = IabManager.instance.isPremium) {
            viewModel.setRangeFilter(
                it.toRoundStatisticsOption(viewModel.rangeFilter.playHoleType)
            )
        }.show()
    }

    /**
     * The summary argument is unused; renderStats reads the LiveData's current value itself.
     */
    private fun onSummaryChanged(summary: StrokeGainStatisticsSummary) {
        renderStats(binding)
    }

    private fun onBaselineClicked(view: View) {
        // showBaselineFilterDialog is an extension from StrokeGainedStats, so it is called on the
        // activity inside this scope.
        with(StrokeGainedStats) {
            activity.showBaselineFilterDialog { onBaselineSelected(it) }
        }
    }

    /**
     * The chosen type is not passed on; reload refetches, and the label is read again from
     * getHandicapBaselineType the next time renderStats runs.
     */
    private fun onBaselineSelected(type: StrokeGainHandicapBaselineType) {
        viewModel.reload()
    }
    
    private fun splitCategoryValues(summary: StrokeGainStatisticsSummary, category: StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory): Pair<Number, Number> {
    	val distribution = StrokeGainedStats.getCategoryEntry(summary, category)
    // Overall entries give overall and tee-to-green values, category entries give overall value
    // and count, distance entries give overall value and stroke-gain count; any other entry type
    // throws.
    return when (distribution) {
            is StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry -> distribution.overallValue to distribution.teeToGreenValue
            is StrokeGainStatisticsSummary.StrokeGainCategoryDistributionEntry -> distribution.overallValue to distribution.overallCount
            is StrokeGainStatisticsSummary.StrokeGainDistanceDistributionEntry -> distribution.overallValue to distribution.strokeGainCount
            else -> throw RuntimeException("StrokeGainStatisticsSummary.getTotalValue")
        }
    }

    private fun setTotalValueText(textView: TextView, value: Number, title: String, isSGValue: Boolean) {
        // Example: a count of 32 becomes "32", while a stroke-gained value goes through
        // formatSignedValue as a float.
        val valueText = if (isSGValue) with(StrokeGainedStats) { value.toFloat().formatSignedValue() } else value.toString()
        // The value is drawn at size 50, then a newline and the title in the subtitle colour.
        textView.text = SpannableStringBuilder(valueText.applyTextSize(50)).append("\n")
            .append(title.applyColorResourceSpan(ColorRes.subtitle))
    }

    private fun captureAndShare() {
        progressIndicator.show()
        val build: StrokeGainStatsBinding
        // Sub-categories are captured from a freshly inflated copy rendered off-screen; other
        // categories are captured from the on-screen layout.
        if (StrokeGainedStats.isSubCategory(category)) {
            build = StrokeGainStatsBinding.inflate(activity.layoutInflater, null, false)
            renderStats(build)

            // Lay out the off-screen copy at screen width before capturing it
            BitmapUtil.measureAndLayout(build.root, AppUtil.displayMetrics.widthPixels, 0)
        } else {
            build = binding
        }
        val targetView = build.root

        // The bitmap is taken on the main thread before switching to IO, which only writes the
        // file.
        val bitmap = BitmapUtil.captureView(targetView)
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val mediaFile = createMediaFile(activity, false)!!
            val path = mediaFile.absolutePath
            BitmapUtil.saveBitmap(bitmap, path)
            // Starting the share screen and dismissing the progress indicator go back to the main
            // thread.
            withContext(Dispatchers.Main) {
                ShareActivity.start(tActivity as BaseActivity, ShareMedia(path!!, AppsFlyerUtil.Campain.STROKE_GAINED_STATS))
                progressIndicator.dismiss()
            }
        }
    }
}
