/*
 * Draws a vertical stack of rounded bars, one per entry, with fixed-height spaces between them.
 * Rendering waits until the view has a measured width. It then works out one height shared by all
 * bars, and a width for each bar from its value against the largest value.
 */
package com.raldalin.i8birdies.round.stats.view.solidshot

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Space
import app.ui.binding.RoundedFrameBinding
import app.view.dpToPxInt
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider

class StickStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    init {
        orientation = VERTICAL
    }

    override fun getView(): StickStatsView {
        return this
    }

    fun render(statsData: StickStatsData) {
        //需要等待父布局的尺寸生才可以计算item的尺寸
        if (measuredWidth == 0) {
            // This reposts itself on each pass until a nonzero width shows up.
            post { render(statsData) }
            return
        }
        // Clears the bars from any earlier render so the new entries are not added after the old
        // ones.
        removeAllViewsInLayout()
        val itemHeight = computeItemHeight(statsData)
        statsData.entries.forEachIndexed { index, entry ->
            if (index > 0) {
                //divide
                val divider = Space(context).apply {
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, statsData.divideSizeByDp.dpToPxInt())
                    layoutParams = lp
                }
                addView(divider)
            }

            val vb = RoundedFrameBinding.inflate(inflaterOf())
            // A radius of half the height makes both ends of each bar fully round.
            vb.frameLayout.cornerRadius = itemHeight / 2f
            vb.footerView.text = entry.titleText
            vb.footerView.setTextColor(entry.textColor)
            vb.labelView.text = entry.descText
            vb.labelView.setTextColor(entry.textColor)
            vb.root.setBackgroundResource(entry.bgResColor)
            val itemWidth = computeItemWidth(statsData, index)
            addView(vb.root, LinearLayout.LayoutParams(itemWidth, itemHeight))
        }
    }

    /**
     * A positive itemHeightByDp wins outright. Otherwise the inner height, minus the gaps, is
     * split evenly and then capped by itemMaxHeightByWeight. For example, 300 px tall with 3
     * entries and 10 px gaps gives (300 - 20) / 3 = 93, and a weight of 0.25 caps it at 75.
     */
    private fun computeItemHeight(statsData: StickStatsData): Int {
        val parentHeight =  measuredHeight - paddingTop - paddingBottom
        return takeUnless { statsData.itemHeightByDp > 0 }
                ?.run { if (statsData.entries.sizeOrZero() == 0) parentHeight else statsData.entries.size.let { (parentHeight - (it - 1) * statsData.divideSizeByDp.dpToPxInt()) / it } }
                ?.let { if (statsData.itemMaxHeightByWeight > 0) minOf((parentHeight * statsData.itemMaxHeightByWeight).toInt(), it) else it }
                ?: statsData.itemHeightByDp.dpToPxInt() //用itemHeight
    }

    /**
     * A zero-value entry spans the full width. Any other entry gets the minimum width plus a share
     * of the remaining width scaled by value / max. For example, width 500, minimum 100, value 3
     * and max 6 give 100 + 400 * 0.5 = 300.
     */
    private fun computeItemWidth(statsData: StickStatsData, position: Int): Int {
        return if (statsData.entries.isEmpty()) measuredWidth
        else with(statsData.entries[position]) {
            if (value == 0) measuredWidth
            else with (statsData.entries.maxBy {it.value }.value) {
                val minWidthValue = statsData.itemMinWidthByDp.dpToPxInt()
                minWidthValue + ((measuredWidth - minWidthValue) * value.div(this.toFloat())).toInt()
            }
        }
    }
}
