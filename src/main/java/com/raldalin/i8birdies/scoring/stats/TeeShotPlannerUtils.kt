/*
 * Builds the left, middle and right badges of the tee shot planner and fills them with average
 * scores and colours. createItemView tags each badge root with its Item and stores its binding;
 * populateStats later finds each badge by that tag and hands it to bindItemValue, which sets the
 * tint and text.
 */
package com.raldalin.i8birdies.scoring.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.selvoza.framework.DrawableIds
import app.resources.withDrawableAmpersand
import com.selvoza.framework.ViewIds
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView.Companion.Item
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.BadgeItemBinding

internal fun Item.getAverageScore(data: FairwayPerformanceStatsEntry): Double =
    data.pickAverageScore(this)

/**
 * LEFT and MID map to their own fields; any other Item, which is RIGHT, maps to the right-side
 * field.
 */
private fun FairwayPerformanceStatsEntry.pickAverageScore(item: Item) =
    when (item) {
        Item.LEFT ->
            avgScoreForFairwayLeft

        Item.MID ->
            avgScoreForFairwayMiddle

        else ->
            avgScoreForFairwayRight
    }

internal fun createItemView(item: Item, context: Context): View {
    val view = BadgeItemBinding.inflate(LayoutInflater.from(context))

    // bindItemValue looks each badge up by this Item tag through findViewWithTag, then reads the
    // binding back from the second tag.
    view.root.tag = item
    view.root.setTag(ViewIds.viewIdSix, view)

    view.countBadge.setText(item.titleResId)
    view.icon.setImageResource(item.iconResId)

    view.root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
    return view.root
}

internal fun populateStats(layout: View, statsEntry: FairwayPerformanceStatsEntry, holePar: Int, isPremium: Boolean = IabManager.instance.isPremium) {
    val isPar3 = holePar == 3
    // statsEntry is used only for premium users on holes that are not par 3.
    val realStats = if (!isPremium) {
        TeeShotPlannerView.placeholderStats
    } else if (isPar3) {
        TeeShotPlannerView.zeroStats
    } else {
        statsEntry
    }

    // With MID removed, the best value is the lower of left and right, or null when both sides are
    // missing.
    val items = Item.entries.toMutableList().also { it.remove(Item.MID) }

    // Double.MIN_VALUE marks a side without an average score.
    val values = items
        .map { realStats.pickAverageScore(it) }
        .filter { it != Double.MIN_VALUE }
        .minOrNull()

    for (item in Item.entries) {
        val value = realStats.pickAverageScore(item)
        // The first match wins. With premium stats of left 0.4 and right 0.7, only left gets
        // bestColor, and a tie gives both sides bestColor.
        val color = when {
            item == Item.MID ->
                ColorRes.middleColor

            !isPremium && item == Item.LEFT ->
                ColorRes.bestColor

            !isPremium && item == Item.RIGHT ->
                ColorRes.otherColor

            value == Double.MIN_VALUE ->
                ColorRes.noValueColor

            value == values ->
                ColorRes.bestColor

            else ->
                ColorRes.otherColor
        }
        bindItemValue(item, layout, value, AppUtil.getColor(color), isPremium)
    }
}

private fun bindItemValue(item: Item, view: View, value: Double, color: Int, isPremium: Boolean) {
    val wrapper = view.findViewWithTag<View>(item).also {
        it.setVisible(true)
    }
    val labelBinding = wrapper.getTag(ViewIds.viewIdSix) as BadgeItemBinding?
    labelBinding?.icon?.setColorFilter(color)
    labelBinding?.label?.setTextColor(color)

    labelBinding?.label?.let {
        // The format supplies only the minus sign, so 1.26 shows as +1.3, -0.5 as -0.5 and 0 as
        // 0.0.
        var label = if (value == Double.MIN_VALUE) "-" else {
            (if (value > 0) "+" else "") + TeeShotPlannerView.decimalFormat.format(value)
        } as CharSequence
        // Non-premium labels get a space and an ampersand appended, then pass through
        // withDrawableAmpersand with the non-premium icon.
        if (!isPremium) {
            label = StringBuilder(label).append(" ").append("&").withDrawableAmpersand(DrawableIds.nonPremiumIcon)
        }
        it.text = label
    }
}

/**
 * The planner helpers for class-style callers.
 */
object TeeShotPlannerUtils {
    /**
     * Both forwards use the full path to reach the top-level functions, since an unqualified call
     * here would resolve to this member and recurse.
     */
    fun createItemView(item: Item, context: Context): View =
        com.raldalin.i8birdies.scoring.stats.createItemView(item, context)

    fun populateStats(layout: View, statsEntry: FairwayPerformanceStatsEntry, holePar: Int,
                      isPremium: Boolean = IabManager.instance.isPremium) =
        com.raldalin.i8birdies.scoring.stats.populateStats(layout, statsEntry, holePar, isPremium)
}
