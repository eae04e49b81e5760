/*
 * Draws stroke-gained categories as a bar chart: positive bars rise above a shared row of category
 * icons, and negative bars hang below it. bindDistributions turns each distribution into a mutable
 * ColumnData and rewrites the data for the empty and placeholder cases. It then calls layoutChart
 * once the view has a measured size, waiting on a one-shot global layout listener when it has none
 * yet. layoutChart derives column width, gap, label space and the icon row's position from that
 * size, then binds the icons and the columns. Every bar height comes from calcColumnHeight, so
 * bars and icon row share one scale, and a tapped column's index maps back to its distribution.
 */
package com.raldalin.i8birdies.round.stats.strokegained.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.toPixels
import com.raldalin.i8birdies.R
import app.view2.setOnSafeClickListener
import app.ui.binding.HeaderFooterBinding
import app.ui.binding.RoundedBadgeBinding
import app.view.getColorDefault
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.createRectDrawable
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setHeight
import com.selvoza.framework.setMargins
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainCategoryDistribution
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.round.stats.strokegained.setStatsNameText
import kotlin.math.abs

class StrokeGainCategoryDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    private companion object {
        /**
         * Vertical space reserved for the icon row. It is subtracted from the drawable height and
         * added to column margins so bars stop at the row's edges.
         */
        private val titleViewHeight = toPixels(44)

        /**
         * Each pair becomes a two-element list, so bindColumn takes its gradient branch for real
         * values.
         */
        private val positiveColorResIds =
            (R.color.stroke_gain_positive_start to R.color.stroke_gain_positive_end).toList()
        private val negativeColorResIds =
            (R.color.stroke_gain_negative_start to R.color.stroke_gain_negative_end).toList()

        /**
         * Icons are looked up by column position, so column order must match this list.
         */
        private val iconResIds =
            listOf(
                R.drawable.ic_category_1,
                R.drawable.ic_category_2,
                R.drawable.ic_wedge,
                R.drawable.ic_category_4,
                R.drawable.ic_category_5,
                R.drawable.ic_category_6
            )
    }

    /**
     * Inflated and attached to this view. titleLayout holds the icons, chatLayout holds the bars,
     * and emptyTv holds the empty-state text.
     */
    private val binding = HeaderFooterBinding.inflate(inflaterFromView(), this, true)

    private fun layoutChart(
        columnDataList: List<ColumnData>,
        marginTop: Int,
        itemClickListener: ((Int) -> Unit)?
    ) {

        if (columnDataList.isEmpty()) return

        // The width fits n columns plus n-1 gaps of 0.4 column each. With 1000 px and 6 columns:
        // 1000 / (6 + 5 * 0.4) = 125 px columns, 50 px gaps, and 6*125 + 5*50 = 1000.
        val columnWidth =
            (measuredWidth / (columnDataList.size + (columnDataList.size - 1) * 0.4f)).toInt()
        val spaceWidth = (columnWidth * 0.4f).toInt()

        // Sorting ascending puts the largest value last and the smallest first.
        val (maxValue, minValue) = columnDataList.sortedBy { it.value }
            .let { it.last().value to it.first().value }

        //if there is no positive value, topLabelHeight = 0
        val topLabelHeight =
            if (columnDataList.any { it.value >= 0f && it.label.isNotEmpty() }) toPixels(30) else 0

        // if there is no negative value,bottomLabelHeight = 0
        val bottomLabelHeight =
            if (columnDataList.any { it.value < 0f && it.label.isNotEmpty() }) toPixels(30) else 0

        // top block height
        val maxColumnHeight = if (maxValue < 0f) 0 else
            calcColumnHeight(
                maxValue,
                columnWidth,
                maxValue,
                minValue,
                topLabelHeight,
                bottomLabelHeight,
                marginTop
            )

        // The icon row starts right under the tallest positive bar and its label, so it works as
        // the chart's zero line.
        val titleViewMarginTop = marginTop + topLabelHeight + maxColumnHeight

        // Whatever height is left below the icon row. Positive columns use it as their bottom
        // margin.
        val titleViewMarginBottom = measuredHeight - titleViewMarginTop - titleViewHeight

        JkLog.logErrorWithTag(
            "StrokeGainCategoryDistributionView",
            " measuredHeight:${measuredHeight}  height ${height}  titleViewHeight:$titleViewHeight  topLabelHeight:$topLabelHeight  bottomLabelHeight:$bottomLabelHeight  titleMarginTop:$titleViewMarginTop  titleMarginBottom:$titleViewMarginBottom  "
        )

        JkLog.logErrorWithTag(
            "StrokeGainCategoryDistributionView",
            " maxValue:${maxValue}  calcColumnHeight:${
                calcColumnHeight(
                    maxValue,
                    columnWidth,
                    maxValue,
                    minValue,
                    topLabelHeight,
                    bottomLabelHeight,
                    marginTop
                )
            }   minValue:${minValue}  calcColumnHeight:${
                calcColumnHeight(
                    minValue,
                    columnWidth,
                    maxValue,
                    minValue,
                    topLabelHeight,
                    bottomLabelHeight,
                    marginTop
                )
            }  "
        )

        //title icons
        with(binding.titleLayout) {
            setMargins(top = titleViewMarginTop)
            // The divider width equals the column gap, so each icon lines up over its bar.
            dividerDrawable = createRectDrawable(spaceWidth, 0)

            addOrUpdateChildViews(
                columnDataList.sizeOrZero(),
                { ImageView(this@StrokeGainCategoryDistributionView.context) },
                { view, position -> bindTitleImageView(columnWidth, view, position) })
        }

        //graph columns
        with(binding.chatLayout) {
            dividerDrawable = createRectDrawable(spaceWidth, 0)

            // Each bar receives the same scale inputs used for the icon row's position, which
            // keeps bars and icons aligned.
            addOrUpdateChildViewsWithBing(
                columnDataList,
                { binding.createChartColumn(columnWidth) },
                { itemData, position ->
                    bindColumn(titleViewMarginTop, titleViewMarginBottom, columnWidth, maxValue, minValue, topLabelHeight,
                        bottomLabelHeight, marginTop, itemClickListener, this, itemData, position
                    )
                })

        }
    }

    fun bindDistributions(
        distributions: List<StrokeGainCategoryDistribution>,
        isTeeToGreen: Boolean = false,
        callback: ((StrokeGainCategoryDistribution) -> Unit)? = null
    ) {
        // The columns keep the order of distributions, so a column index can be used directly as
        // an index into distributions.
        val columnDataList = distributions.map { it.toColumnData() }

        // The chart counts as empty when no column exists or every value is 100f. In this code,
        // 100f marks a column without a real value.
        val isEmptyData = columnDataList.isEmpty() || columnDataList.all { it.value == 100f }

        //data empty message
        with(binding.emptyTv) {
            setVisible(isEmptyData)

            if (isEmptyData) {
                setStatsNameText(if (isTeeToGreen) R.string.tee_to_green else R.string.stroke_gain_categories)

                // Alternating 1 and -1 draws a neutral up-down pattern in the empty color, with no
                // labels, behind the empty message.
                columnDataList.forEachIndexed { index, columnData ->
                    columnData.value = if(index % 2 == 0) 1f else -1f
                    columnData.label = ""
                    columnData.colorResIds = listOf(ColorRes.empty_column)
                }
            } else {
                // The minimum is taken before the placeholders are rewritten, so it can be a real
                // value or 100f.
                val minData = columnDataList.minBy { it.value }
                val minDataValue = minData.value

                // Placeholder columns take the minimum value's height, drop their label and use a
                // single flat color.
                columnDataList.filter { it.value == 100f }.forEach {
                    it.value = minDataValue
                    it.label = ""
                    it.colorResIds = listOf(ColorRes.placeholder_column)
                }
            }
        }

        // Layout math divides the measured size, so it only runs once both dimensions are
        // positive.
        if (measuredWidth > 0 && measuredHeight > 0) {
            // when every value is 0, push the chart down
            val marginTop = if(columnDataList.any { it.value != 0f }) 0 else (measuredHeight * 0.4f).toInt()

            layoutChart(columnDataList, marginTop) { position ->
                callback?.invoke(distributions[position])
            }
        } else
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (measuredWidth <= 0 || measuredHeight <= 0)
                        return

                    // Removing the listener after the first valid pass means later layouts do not
                    // rebuild the chart.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // when every value is 0, push the chart down
                    val marginTop = if(columnDataList.any { it.value != 0f }) 0 else (measuredHeight * 0.4f).toInt()

                    layoutChart(columnDataList, marginTop) { position ->
                        callback?.invoke(distributions[position])
                    }
                }
            })
    }

    private fun StrokeGainCategoryDistribution.toColumnData(): ColumnData {
        // Rounding first makes the label text, the sign choice and the bar height agree. For
        // example, a value that rounds to 0 counts as positive.
        val roundStrokeGain = StrokeGainedStats.roundToDisplayPrecision(averageStrokeGain)
        return ColumnData(
            roundStrokeGain,
            StrokeGainedStats.formatSignedValue(roundStrokeGain),
            if (roundStrokeGain >= 0f) positiveColorResIds else negativeColorResIds
        )
    }

    private fun bindTitleImageView(
        columnWidth: Int,
        titleImageView: ImageView,
        position: Int
    ) {
        // The icon view is sized to the column width so it matches its bar below.
        titleImageView.setSize(columnWidth, -1)
        titleImageView.scaleType = ImageView.ScaleType.CENTER
        titleImageView.setImageResource(iconResIds[position])
    }

    /**
     * Scales a value's magnitude to pixels inside the height left after the icon row, both label
     * bands, marginTop and the minimum bar height.
     */
    private fun calcColumnHeight(
        value: Float,
        columnWidth: Int,
        maxValue: Float,
        minValue: Float,
        topLabelHeight: Int,
        bottomLabelHeight: Int,
        marginTop: Int
    ): Int {
        // if the column is almost 0 in height, set it to be half the width, so not noticeable when not having value
        val calibration: Int = columnWidth / 2

        // With mixed signs, the scale spans the full range. For max 2 and min -2, scaleMax is 4,
        // so the two tallest bars together fill the drawable height. With one sign only, the
        // largest magnitude fills it alone.
        val scaleMax = if (maxValue >= 0f && minValue < 0f)
            maxValue - minValue
        else
            maxOf(abs(maxValue), abs(minValue))

        val adjustHeight = measuredHeight - titleViewHeight - topLabelHeight - bottomLabelHeight - calibration - marginTop

        // With a drawable height of 400, scaleMax 4 and value 2, the height is 200. A value of 0.1
        // gives 10, which is raised to half the column width. If every value is 0, 0/0 gives NaN,
        // which toInt turns into 0, so every bar gets the minimum height.
        val height = (abs(value) / scaleMax * adjustHeight).toInt()
            .coerceAtLeast(calibration)

        return height
    }

    private fun bindColumn(
        titleViewMarginTop:Int,
        titleViewMarginBottom:Int,
        columnWidth:Int,
        maxValue:Float,
        minValue:Float,
        topLabelHeight: Int,
        bottomLabelHeight: Int,
        marginTop: Int,
        onItemClicked:((Int)->Unit)?,
        binding:RoundedBadgeBinding,
        itemData:ColumnData,
        position:Int
    ) {
        // Zero counts as positive here, matching the color choice in toColumnData.
        val positive = itemData.value >= 0f
        binding.topTv.setVisible(positive && itemData.label.isNotEmpty())
        binding.bottomTv.setVisible(!positive && itemData.label.isNotEmpty())

        with(if (positive) binding.topTv else binding.bottomTv) {
            text = itemData.label
        }

        binding.chatView.apply {
            val height = calcColumnHeight(
                itemData.value,
                columnWidth,
                maxValue,
                minValue,
                topLabelHeight,
                bottomLabelHeight,
                marginTop
            )

            setHeight(height)
            // A single color means an empty or placeholder column, so it is drawn flat. Real
            // columns carry start and end colors for a gradient.
            if (itemData.colorResIds.size == 1) {
                setBackgroundColor(getColorDefault(itemData.colorResIds.first()))
            } else {
                setGradientBackground(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    itemData.colorResIds.toIntArray()
                )
            }

            setOnSafeClickListener {
                onItemClicked?.invoke(position)
            }
        }

        (binding.root.layoutParams as LinearLayout.LayoutParams).apply {
            // Gravity pins a positive bar to the bottom of its slot, just above the icons, and a
            // negative bar to the top, just below them.
            gravity = if (positive) Gravity.BOTTOM else Gravity.TOP
        }

        // Positive columns are pushed up by the space below the icon row plus the row itself.
        // Negative columns are pushed down past the icon row's top margin plus its height.
        binding.root.setMargins(
            top = if (positive) 0 else titleViewMarginTop + titleViewHeight,
            bottom = if (positive) titleViewMarginBottom + titleViewHeight else 0
        )
    }

    /**
     * Returns this view itself to satisfy ViewHelperProvider.
     */
    override fun getView(): StrokeGainCategoryDistributionView = this

    /**
     * The fields are var because bindDistributions rewrites value, label and colors for the empty
     * and placeholder cases before layout.
     */
    class ColumnData(var value: Float, var label: CharSequence, var colorResIds: List<Int>) {

    }
}

private fun HeaderFooterBinding.createChartColumn(columnWidth: Int) =
    RoundedBadgeBinding.inflate(inflaterFromBinding(), chatLayout, false).apply {
        // In Android layout params, -2 is WRAP_CONTENT. The fixed width of columnWidth keeps every
        // bar as wide as its icon.
        root.layoutParams = LinearLayout.LayoutParams(columnWidth, -2, 1.0f)
    }
