/*
 * Specializes the shared statistics filter bar for game stats. On construction it hides the
 * compare-with controls, stretches the secondary filter up to the primary one and tints the filter
 * items. It also supplies the hole-type label, reports hole-type changes to StatisticsUtil
 * tracking, and shows a premium-unlock bottom sheet that calls back only after a successful
 * purchase flow.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds4
import app.resources.buildAndShowBottomSheetDialog
import app.ui.binding.TagsBinding2
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setGone
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class GameStatsFilterView : StatsFilterView {

    /**
     * Both shorter constructors chain down to the three-argument one, so the init block runs the
     * same way however the view is created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        viewBinding.compareWithValue.setGone()
        viewBinding.compareWith.setGone()
        // With the compare controls gone, the secondary filter is anchored to the primary filter's
        // left edge, and a width of 0 lets ConstraintLayout size it to fill the space between its
        // constraints; other layout params types are left untouched.
        viewBinding.secondaryFilter.layoutParams.let { lp ->
            if(lp is ConstraintLayout.LayoutParams) {
                lp.rightToLeft = viewBinding.primaryFilter.id
                lp.width = 0
            }
        }
        setFilterItemBackgroundColor(ColorRes.filterItemBackground.getDimensionPixelSizeDefault())
    }

    private fun setFilterItemBackgroundColor(backgroundColor: Int){
        viewBinding.also{
            it.primaryFilter.setBackgroundColor(backgroundColor)
            it.secondaryFilter.setBackgroundColor(backgroundColor)
            it.compareWith.setBackgroundColor(backgroundColor)
        }
    }

    override fun getHoleTypeText(type: RoundStatistics2Filter.PlayHoleType): String {
        // Only EIGHTEEN_HOLES maps to the eighteen-holes label; every other type falls back to the
        // nine-holes label.
        return if(type == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) ResourceIds4.eighteenHoles.getStringFromContextDefault() else ResourceIds4.nineHoles.getStringFromContextDefault()
    }

    override fun onHoleTypeChanged(type: RoundStatistics2Filter.PlayHoleType){
        // Logs the selection under the "Hole" category with the same label getHoleTypeText would
        // give, plus the current statType.
        StatisticsUtil.trackOpenStatsFilter("Hole",
            if(type == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) ResourceIds4.eighteenHoles.getStringFromContextDefault() else ResourceIds4.nineHoles.getStringFromContextDefault(), statType
        )
    }

    override fun showUnlockPremiumDialog(callback: (() -> Unit)?){
        // Fills the sheet's tags layout with the range filter options, the all-round compare
        // filter and the current premium flag.
        TagsBinding2.inflate(inflaterFromView(this)).buildAndShowBottomSheetDialog { bottomSheetDialog ->
            context.getActivity<BaseActivity>().let { activity ->
                bottomSheetDialog.bindFilterChips(
                    activity,
                    tagsLayout,
                    createRangeFilterOptions(),
                    Filter.CompareFilter.ofAllRound(),
                    IabManager.instance.isPremium
                )
            }
            closeButton.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            unlockButton.setOnClickListener {
                // The sheet is dismissed whatever the purchase outcome, and callback runs only
                // when the tip card activity returns RESULT_OK.
                TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.GalvaTia, context.getActivity(), TipCardManager.Type.ROUND_STATS, scenario = TipCardManager.Scenario.OUTSIDE_ROUND){ result ->
                    bottomSheetDialog.dismiss()
                    if (result.resultCode == Activity.RESULT_OK) callback?.invoke()
                }
            }
        }
    }
}
