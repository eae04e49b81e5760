/*
 * Configures the charts statistics filter bar on top of the state held by StatsFilterView:
 * isPremium, compareFilter, rangeFilter, statType and viewBinding. Clicking compare-with opens a
 * handicap benchmark dialog right away for premium users. Other users go through the tip-card flow
 * first and get the dialog only on RESULT_OK. The reset methods redraw the compare and range
 * labels from the current filters and add a premium badge for non-premium users.
 * showUnlockPremiumDialog shows range chips in a bottom sheet that leads into the same tip-card
 * flow.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.describeHandicapRange
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendLightSizedText
import app.resources.buildAndShowBottomSheetDialog
import extensions.toPlainText
import app.resources.toStyledText
import app.ui.binding.TagsBinding2
import drawables.createDefaultDrawable
import app.view.dpToPxInt
import views.formatAppString
import extensions.getAppColor
import app.view.getAppString
import extensions.getColor
import app.view.setRightDrawable
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * Both init calls read colors at construction; the background color reaches all three filter items
 * through setFilterItemBackgroundColor.
 */
open class ChartsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StatsFilterView(context, attrs, defStyleAttr) {
    init {
        setFilterItemBackgroundColor(getColor(ColorRes.filterItemBackground))
        viewBinding.compareWithValue.setTextColor(getColor(ColorRes.primaryText))
    }

    /**
     * Returns false unconditionally, overriding the base class's decision about the compare intro
     * dialog.
     */
    override fun needShowCompareIntroDialog() = false

    override fun onClickCompareWith() {
        if (!isPremium) {
            // Non-premium users go through the tip card first; the dialog opens only after a successful unlock
            with(TipCardActivity) {
                // The with block makes TipCardActivity the receiver so launchFromPremiumSource can
                // be called on the GalvaTia premium source; any non-OK result leaves the dialog
                // closed.
                StatisticsUtil.PremiumSource.GalvaTia.launchFromPremiumSource(context.getActivity() as BaseActivity, TipCardManager.Type.ROUND_STATS, scenario = TipCardManager.Scenario.OUTSIDE_ROUND) { result ->
                    if (result.resultCode == Activity.RESULT_OK) showCompareDialog()
                }
            }
        } else showCompareDialog()
    }

    private fun showCompareDialog() {
        val activity = context.getActivity() as BaseActivity
        val title = ResourceIds4.compareWithTitle.getAppString()
        val options = createCompareFilterOptions()
        // A null compareFilter falls back to the none option, so the dialog always has a current
        // selection; the chosen filter is passed on to finishSelectCompare.
        val dialog = StatsFilterDialog(activity, title, options, (compareFilter ?: Filter.CompareFilter.ofNone())!!, "Benchmark", statType, isPremium, 3) { finishSelectCompare(it!!) }
        dialog.show()
    }

    /**
     * Only reports the change for tracking: EIGHTEEN_HOLES maps to one label and every other hole
     * type to the other.
     */
    override fun onHoleTypeChanged(type: RoundStatistics2Filter.PlayHoleType) {
        val name = (if (type == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) ResourceIds4.holeTypeEighteen else ResourceIds4.holeTypeOther).getAppString()
        StatisticsUtil.trackStatsFilterChange("Hole", name, statType)
    }

    /**
     * Six handicap benchmarks in ascending HDCP order with the none option last; the compare
     * dialog receives them in this order.
     */
    override fun createCompareFilterOptions() = listOf(
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_0),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_5),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_10),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_15),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_20),
            Filter.CompareFilter.ofHandicapRange(HandicapRangeType.HDCP_30),
            Filter.CompareFilter.ofNone())

    /**
     * Premium users with a handicap filter see a two-size label: the prefix styled at 11, then the
     * range description and HDCP appended lighter at 14. Non-premium users, a null filter, the
     * none option and an UNKNOWN range all get the plain default text.
     */
    override fun resetCompareFilterValue() {
        val content: CharSequence
        if (isPremium && compareFilter != null) {
            val filter = compareFilter!!
            if (filter.isNone) content = ResourceIds4.compareWithDefault.getAppString().toPlainText()
            else if (filter.handicapRange != HandicapRangeType.UNKNOWN) {
                content = SpannableStringBuilder(ResourceIds4.compareHandicapPrefix.getAppString().toStyledText(11)).appendLightSizedText(" ${filter.handicapRange.describeHandicapRange()} HDCP", 14)
            } else content = ResourceIds4.compareWithDefault.getAppString().toPlainText()
        } else content = ResourceIds4.compareWithDefault.getAppString().toPlainText()
        viewBinding.compareWithValue.text = content
        // The badge is set only for non-premium users and cleared with null otherwise, with 5dp
        // padding.
        viewBinding.compareWithValue.setRightDrawable(if (!isPremium) ResourceIds.premiumBadge.createDefaultDrawable() else null, dpToPxInt(5))
    }

    override fun resetRangeFilterValue() {
        // The round count is checked first, so a count above one wins even when isAllRounds is
        // set. For example, lastRoundCount 10 shows the last-rounds text formatted with 10, while
        // a count of 1 that is not all rounds shows rangeFilter.name.
        viewBinding.selectRangeValue.text = when {
            rangeFilter.lastRoundCount > 1 -> ResourceIds4.lastRoundsCount.formatAppString(rangeFilter.lastRoundCount)
            rangeFilter.isAllRounds -> ResourceIds4.allRounds.getAppString()
            else -> rangeFilter.name
        }
        viewBinding.selectRangeValue.setTextColor(ColorRes.primaryText.getAppColor())
        viewBinding.selectRangeValue.setRightDrawable(if (!isPremium) ResourceIds.premiumBadge.createDefaultDrawable() else null, dpToPxInt(5))
    }

    /**
     * The argument goes straight to setBackgroundColor on each of the three items.
     */
    fun setFilterItemBackgroundColor(resId: Int) {
        viewBinding.itemOne.setBackgroundColor(resId)
        viewBinding.itemTwo.setBackgroundColor(resId)
        viewBinding.itemThree.setBackgroundColor(resId)
    }

    override fun showUnlockPremiumDialog(callback: (() -> Unit)?) {
        // The sheet lists the range options as chips, with the all-round filter passed in. The
        // icon only dismisses the sheet, while the value text starts the tip-card flow. The sheet
        // closes on any result, but the callback runs only on RESULT_OK.
        TagsBinding2.inflate(inflaterFromView(this)).buildAndShowBottomSheetDialog { dialog ->
            val activity = context.getActivity() as BaseActivity
            dialog.bindFilterChips(activity, tagsLayout, createRangeFilterOptions(), Filter.CompareFilter.ofAllRound(), isPremium)
            iconImage.setOnClickListener { dialog.dismiss() }
            valueText.setOnClickListener {
                with(TipCardActivity) {
                    StatisticsUtil.PremiumSource.GalvaTia.launchFromPremiumSource(context.getActivity() as BaseActivity, TipCardManager.Type.ROUND_STATS, scenario = TipCardManager.Scenario.OUTSIDE_ROUND) { result ->
                        dialog.dismiss()
                        if (result.resultCode == Activity.RESULT_OK) callback?.invoke()
                    }
                }
            }
        }
    }
}
