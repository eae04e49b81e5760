/*
 * Draws a strokes-gained chart by distance range. It has a row of tabs and, under it, one row per
 * distance range. All of it is rebuilt on every setData call: tabs and rows are cleared, then made
 * again from the entry. A tab click calls setData again with the new tab, so the view keeps no
 * selection state of its own. A row's bar is sized against the largest rounded magnitude of the
 * shown tab and sits in the left half when negative or the right half otherwise. The empty text
 * replaces the rows when there is nothing to chart.
 */
package com.raldalin.i8birdies.round.stats.strokegained.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog3.toPixels
import app.view.getColorDefault
import app.view.setVisible
import app.view2.setOnSafeClickListener
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainDistanceDistribution
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainDistanceDistributionEntry
import kotlin.math.abs

/**
 * The strokes-gained distribution of a subcategory by distance: a tab per filter title of the
 * category, and for the selected tab one row per distance range with a bar of its average strokes
 * gained (drawn to the right when positive, to the left when negative) and the stroke count.
 */
class StrokeGainDistanceDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Sizes are converted once by toPixels and shared by every instance.
     */
    private companion object {
        private val rowHeight = toPixels(36)
        private val labelWidth = toPixels(72)
        private val barHeight = toPixels(14)
    }

    /**
     * Tabs, rows and the empty text are stacked in one vertical column and cleared and refilled by
     * setData.
     */
    private val tabLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val rowLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val emptyTv = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout, LinearLayout.LayoutParams(MATCH_PARENT, rowHeight))
            addView(rowLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            // The empty text takes three row heights so the view keeps some height when there are
            // no rows.
            addView(emptyTv, LinearLayout.LayoutParams(MATCH_PARENT, rowHeight * 3))
        }, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * Shows the distances of [entry] under the filter title at [selectedIndex] of [titles];
     * [sideLabel] is the distance unit written after each range. A tab click rebinds the view on
     * that tab and reports its index to [onTabSelected].
     */
    fun setData(
        titles: List<String>,
        entry: StrokeGainDistanceDistributionEntry?,
        selectedIndex: Int,
        sideLabel: CharSequence,
        onTabSelected: ((Int) -> Unit)? = null
    ) {
        // A selected index outside the titles falls back to the first tab, so with three titles an
        // index of 5 shows tab 0; with no titles the lookup below gives null.
        val index = if (selectedIndex in titles.indices) selectedIndex else 0

        tabLayout.removeAllViews()
        // Each tab gets weight 1 with zero width, so all tabs share the width equally.
        titles.forEachIndexed { position, title ->
            tabLayout.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                val selected = position == index
                setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(getColorDefault(if (selected) ColorRes.stroke_gain_positive_end else ColorRes.subtitle))
                setOnSafeClickListener {
                    // A click on the tab already shown does nothing; otherwise the whole view is
                    // rebuilt on the new tab before the callback hears it.
                    if (position != index) {
                        setData(titles, entry, position, sideLabel, onTabSelected)
                        onTabSelected?.invoke(position)
                    }
                }
            }, LinearLayout.LayoutParams(0, -1, 1f))
        }

        // Null titles, a null entry, null entry distributions or no match for the category each
        // end in an empty list.
        val distributions: List<StrokeGainDistanceDistribution> =
            titles.getOrNull(index)?.let { entry?.distributions?.let { _ -> entry.getByCategory(it) } }
                ?.distributions.orEmpty()

        // Rows are cleared before the empty check, so an empty result leaves no stale rows behind.
        rowLayout.removeAllViews()
        // Ranges that exist but all have a stroke count of 0 count as empty too.
        val isEmptyData = distributions.isEmpty() || distributions.all { it.strokeGainCount == 0 }
        emptyTv.setVisible(isEmptyData)
        rowLayout.setVisible(!isEmptyData)
        if (isEmptyData) {
            emptyTv.setText(R.string.stroke_gain_categories)
            return
        }

        // Bars share one scale: the largest magnitude takes half the free width on its side.
        val maxValue = distributions.maxOf { abs(StrokeGainedStats.roundToDisplayPrecision(it.averageStrokeGainValue)) }
        // Each range gets a row of the same fixed height, in the order the distributions are
        // listed.
        distributions.forEach { rowLayout.addView(createRow(it, sideLabel, maxValue), LinearLayout.LayoutParams(MATCH_PARENT, rowHeight)) }
    }

    private fun createRow(distribution: StrokeGainDistanceDistribution, sideLabel: CharSequence, maxValue: Float): View {
        // The value is rounded the same way as maxValue, so the bar and its label match the shared
        // scale.
        val value = StrokeGainedStats.roundToDisplayPrecision(distribution.averageStrokeGainValue)
        // Zero counts as positive, so it is coloured as a gain and has an empty bar on the right.
        val positive = value >= 0f
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            addView(TextView(context).apply {
                text = "${distribution.distanceRange} $sideLabel"
                gravity = Gravity.CENTER_VERTICAL
            }, LinearLayout.LayoutParams(labelWidth, MATCH_PARENT))

            // Two halves around the zero line; the bar fills its share of the half of its sign.
            val share = if (maxValue > 0f) abs(value) / maxValue else 0f
            // The left half aligns its bar to the end, so a negative bar grows leftwards from the
            // centre. For example, -0.5 against a maxValue of 1.0 fills half of the left half.
            addView(createHalf(!positive, share, Gravity.END), LinearLayout.LayoutParams(0, barHeight, 1f))
            addView(createHalf(positive, share, Gravity.START), LinearLayout.LayoutParams(0, barHeight, 1f))

            addView(TextView(context).apply {
                text = StrokeGainedStats.formatSignedValue(value)
                gravity = Gravity.CENTER
                setTextColor(getColorDefault(if (positive) ColorRes.stroke_gain_positive_end else ColorRes.stroke_gain_negative_end))
            }, LinearLayout.LayoutParams(labelWidth, MATCH_PARENT))

            addView(TextView(context).apply {
                text = distribution.strokeGainCount.toString()
                gravity = Gravity.CENTER
                setTextColor(getColorDefault(ColorRes.subtitle))
            }, LinearLayout.LayoutParams(labelWidth / 2, MATCH_PARENT))
        }
    }

    private fun createHalf(hasBar: Boolean, share: Float, barGravity: Int): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = barGravity
            if (hasBar) {
                addView(View(context).apply {
                    // The half's gravity decides the colour: the START half is the positive side.
                    setBackgroundColor(getColorDefault(
                        if (barGravity == Gravity.START) ColorRes.stroke_gain_positive_start else ColorRes.stroke_gain_negative_start))
                }, LinearLayout.LayoutParams(0, -1, share.coerceIn(0f, 1f)))
                // With weightSum 1, the bar's weight is a fraction of the half. Without it, the
                // single child would fill the whole half whatever its share.
                weightSum = 1f
            }
        }

    /**
     * The view serves as its own view for ViewHelperProvider.
     */
    override fun getView(): StrokeGainDistanceDistributionView = this
}
