/*
 * Shows a practice group's checked swing flaws in three tabs, with a list of pass or review rows
 * for the selected tab. setPracticeGroupDetail stores the detail, picks the tab that holds the
 * first plan's flaw type, and refreshes. A tab click goes through selectTab, which logs the change
 * and refreshes in the same way. refreshViews copies the selected tab's flaws into flawResults,
 * which the list adapter reads by index. It also colors each tab by its flaws' outcome and styles
 * the selected tab.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawResult
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.AdapterGroupBinding
import app.ui.binding.RoundedLabelBinding
import app.ui.binding.StatsRowBinding
import com.raldalin.i8birdies.R
import resources.ampersandIcon
import app.resources.setClickAction
import app.view.setTextColorRes
import resources.createColoredText as textWithColor
import com.raldalin.i8birdies.R.color as ColorRes

class AnalysisDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private companion object {

        /**
         * The clicked view is ignored; only the tab bound to it matters.
         */
        private fun onTabClick(view: AnalysisDetailsView, tab: Tab, it: View) {
            view.selectTab(tab)
        }

        private fun bindTab(
            view: AnalysisDetailsView,
            layout: RoundedLabelBinding,
            type: Tab
        ) {
            // Tagging the root with its Tab lets refreshViews find this view with
            // findViewWithTag(tab).
            layout.root.tag = type
            // The binding is kept on the tab view so refreshViews can reach it through findViewWithTag.
            layout.root.setTag(ViewIds.bindingTag, layout)
            layout.label.setText(type.textResId)
            layout.root.setClickAction { onTabClick(view, type, it) }
        }

        private fun onFlawClick(
            passed: Boolean,
            context: Context,
            detailsView: AnalysisDetailsView,
            result: CheckedFlawResult,
            it: View
        ) {
            // Only failed flaws open the improvement plans dialog, and clicks on passed rows do
            // nothing. The view must be hosted in an OverlayTrackingActivity, or the cast throws.
            // Flaw rows exist only after refreshViews has filled flawResults from a non-null
            // detail.
            if (!passed) {
                val activity = context as OverlayTrackingActivity
                val detail = detailsView.practiceGroupDetail!!
                ImprovementPlansDialog(activity, detail, result).show()
            }
        }

        /**
         * The declaration order matters: findTabForPlan picks the first matching tab in this
         * order, and refreshViews walks the tabs in it.
         */
        enum class Tab(val textResId: Int){
            SetUp(R.string.set_up),
            BackSwing(R.string.backswing),
            Impact(R.string.impact_e)
        }

    }

    /**
     * Null until setPracticeGroupDetail is called; while it is null, refreshViews only restyles
     * the tabs.
     */
    private var practiceGroupDetail: PracticeGroupDetail? = null

    private val binding = AdapterGroupBinding.inflate(inflaterOf(), this, true)

    /**
     * Cleared and refilled on each refresh; the adapter reads row n from index n - 1.
     */
    private val flawResults = Lists.newArrayList<CheckedFlawResult>()

    /**
     * Set by setPracticeGroupDetail or selectTab before each refreshViews call that reads it.
     */
    private lateinit var selectedTab: Tab

    init {
        binding.apply {
            fun bindSetUpTab(layout: RoundedLabelBinding){
                bindTab(this@AnalysisDetailsView,layout,Tab.SetUp)
            }
            // The slots are bound out of order: thirdItem is SetUp, firstItem is BackSwing and
            // secondItem is Impact.
            bindSetUpTab(thirdItem)

            fun bindBackSwingTab(layout: RoundedLabelBinding){
                bindTab(this@AnalysisDetailsView,layout,Tab.BackSwing)
            }
            bindBackSwingTab(firstItem)

            fun bindImpactTab(layout: RoundedLabelBinding){
                bindTab(this@AnalysisDetailsView,layout,Tab.Impact)
            }
            bindImpactTab(secondItem)

            list.adapter = object : BaseAdapter() {

                override fun getCount(): Int {
                    // One header row plus one row per flaw, so 3 flaws give 4 rows, and an empty
                    // tab shows only the header.
                    return 1 + flawResults.sizeOrZero
                }

                override fun getItem(position: Int): Any {
                    return position
                }

                override fun getItemId(position: Int): Long {
                    return position.toLong()
                }

                // Row 0 is the column header, the rest are flaw rows.
                override fun getItemViewType(position: Int): Int {
                    // Because getViewTypeCount returns 2, a recycled convertView always comes from
                    // a row of the same kind, so header and flaw layouts are never mixed.
                    return if (position == 0) 1 else 0
                }

                override fun getViewTypeCount(): Int {
                    return 2
                }

                override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                    val isHeader = getItemViewType(position)==1
                    val rowBinding: StatsRowBinding

                    // Sizing, the binding tag and header bolding are set only when a row is
                    // inflated; recycled rows keep them.
                    if (convertView == null) {
                        rowBinding = StatsRowBinding.inflate(inflaterOf(), parent, false)
                        // Header rows are 32dp high and flaw rows 44dp.
                        rowBinding.root.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, AppUtil.dpToPx(if (isHeader) 32f else 44f))
                        rowBinding.root.setTag(ViewIds.bindingTag, rowBinding)
                        if (isHeader) {
                            rowBinding.fourthText .setGoneOrShow( true)
                            rowBinding.root.flattenViews().filterIsInstance<TextView>()
                                .forEach { view -> AppUtil.setBold(view, true) }
                        }
                    }else{
                        // The binding was stored under this tag when the row was first inflated.
                        rowBinding = convertView.getTag(ViewIds.bindingTag) as StatsRowBinding
                    }

                    if (!isHeader) {
                        // The shown number is the position, so the first flaw is numbered 1,
                        // matching flawResults[position - 1].
                        rowBinding.secondText.text = position.toString()
                        val result = flawResults[position - 1]
                        // The marker in fourthText is shown only when this flaw's typeId equals
                        // the first plan's typeId.
                        val planFlaw = matchesPlan(result)
                        rowBinding.fourthText.setVisible(planFlaw)
                        val passed = result.isPassed
                        rowBinding.firstText.text = result.name
                        // Failed flaws get two spaces and a review icon after the colored status;
                        // passed flaws get nothing after it.
                        val sb =
                            if (passed) ""
                            else SpannableStringBuilder("  ").append(
                                "&".ampersandIcon(R.drawable.review_icon)
                            )
                        rowBinding.thirdText.text = SpannableStringBuilder(textWithColor(
                            context.getString(
                                if (passed) R.string.passed else R.string.need_review
                            ),
                            if (passed) ColorRes.success else ColorRes.failure
                        )).append(sb)
                        // The click action is reset on every bind, so a recycled row acts on its
                        // current result, not on an earlier one.
                        rowBinding.thirdText.setClickAction {
                            onFlawClick(passed,context,this@AnalysisDetailsView,result,it)
                        }
                    }

                    return rowBinding.root
                }
            }
        }
    }

    fun setPracticeGroupDetail(practiceGroupDetail: PracticeGroupDetail) {
        this.practiceGroupDetail = practiceGroupDetail
        // The tab is chosen before refreshViews, which reads selectedTab.
        selectedTab = findTabForPlan(practiceGroupDetail)
        refreshViews()
    }

    /** The same as [setPracticeGroupDetail]. */
    fun updateWith(practiceGroupDetail: PracticeGroupDetail) = setPracticeGroupDetail(practiceGroupDetail)

    private fun getFlawsForTab(
        detail: PracticeGroupDetail,
        tab: Tab
    ): List<CheckedFlawResult> {
        return when (tab) {
            Tab.SetUp -> detail.checkedFlawDetail.setup
            Tab.BackSwing -> detail.checkedFlawDetail.backSwing
            else -> detail.checkedFlawDetail.impact
        }
    }

    /**
     * first() throws if no tab holds a flaw with the plan's typeId. If both BackSwing and Impact
     * match, BackSwing wins because of the enum order.
     */
    private fun findTabForPlan(detail: PracticeGroupDetail): Tab {
        val plan = getPlan(detail)
        return Tab.values().first { tab ->
            getFlawsForTab(detail,tab).any { r -> r.typeId == plan.typeId }
        }
    }

    /**
     * Requires at least one plan, with the first one a SwingImprovementPlan; otherwise indexing or
     * the cast throws.
     */
    private fun getPlan(detail: PracticeGroupDetail) = detail.plans[0] as SwingImprovementPlan

    private fun refreshViews() {
        val detail = practiceGroupDetail
        if (detail != null) {
            flawResults.clear()
            flawResults += getFlawsForTab(detail,selectedTab)

            for (tab in Tab.values()) {
                // Unlike the loop below, this assumes every tab view is present.
                val binding = findViewWithTag<View>(tab).getTag(ViewIds.bindingTag) as RoundedLabelBinding
                // all() is true for an empty list, so a tab with no flaws is colored as success. A
                // single failed flaw makes the tab failure.
                val colorRes = if (getFlawsForTab(
                        detail,tab
                    ).all { it.isPassed }
                ) ColorRes.success else ColorRes.failure
                binding.button.setBackgroundResource(colorRes)
            }

            // Rows are rebuilt from the new flawResults.
            val adapter = binding.list.adapter
            adapter?.notifyDataSetChanged()
        }

        // Runs even with no detail, so a tab click before data arrives still moves the highlight.
        for (tab in Tab.values()) {
            val view = findViewWithTag<View>(tab)
            if (view != null) {
                val binding = view.getTag(ViewIds.bindingTag) as RoundedLabelBinding
                view.setBackgroundResource(if (selectedTab == tab) ColorRes.accent else ColorRes.tabBackground)
                binding.label.apply {
                    setBoldText(selectedTab == tab)
                    setTextColorRes(if (selectedTab == tab) ColorRes.onAccent else ColorRes.accent)
                }
            }
        }
    }

    private fun matchesPlan(result: CheckedFlawResult): Boolean {
        // With no detail, the right side is null.
        return result.typeId == practiceGroupDetail?.let(::getPlan)?.typeId
    }

    private fun selectTab(tab: Tab) {
        selectedTab = tab
        // Each tab switch is logged with a fixed name before the views refresh.
        StatisticsUtil.trackSwingAnalysisTabToggle(
            when (tab) {
                Tab.SetUp -> "setup"
                Tab.BackSwing -> "backswing"
                else -> "impact"
            }
        )
        refreshViews()
    }
}
