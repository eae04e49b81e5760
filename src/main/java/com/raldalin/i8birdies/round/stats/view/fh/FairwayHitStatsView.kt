/*
 * Draws and labels the fairway-hit statistics card: a square radial chart draws each non-YES entry
 * as a 90° sector around a centre disc, and text views around it show each miss direction's value,
 * while a combo line/column chart shows the series. Data comes in through setStatsData or the
 * premium-inventory event. resetViewType then runs resetState for tab colours and chart
 * visibility, and refreshView for texts, visibility and ChartView.setData. The two tab buttons
 * write transformation.isPercentageMode and re-post the view model's statistics so the data flows
 * back in. Without premium, fixed numbers per type and a purchase button are shown.
 */
package com.raldalin.i8birdies.round.stats.view.fh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflater
import com.selvoza.framework.setPaddingDefault
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.createPointGradient
import com.raldalin.i8birdies.round.stats.findSelectedValue
import com.raldalin.i8birdies.round.stats.formatPercent
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.StatsChartBinding
import app.event.EventBus2
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.getColorDefault
import app.view.setTopDrawableRes
import app.view.setVisibleOrGone
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.ranges.coerceAtLeast
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.appendFormattedResource
import app.resources.appendLightText
import app.resources.appendSizedPlainResource
import app.resources.setClickListener

/**
 * Within this class the round-summary flag used for layout comes from whether the view model has a
 * scoring context; the constructor's isRoundSummary is only passed on to StatsView.
 */
class FairwayHitStatsView(context: Context, isRoundSummary: Boolean, bypassPremium: Boolean, statsType: StatsType) :
    StatsView<FairwayHitStatsData>(
        context,
        statsType,
        isRoundSummary,
        bypassPremium,
    ) {
    private val binding: StatsChartBinding = StatsChartBinding.inflate(inflater(), this)

    /**
     * Re-applying the current data redraws every value, because getValueString, the visibility
     * rules and ChartView.setData all read isPremium when they run.
     */
    private val premiumUpdateListener = EventBus2.EventListener { event, _ ->
        if ("EVENT_IAB_INVENTORY_UPDATED" == event) {
            getStatsData()?.let { setStatsData(it) }
        }
    }

    override val transformation: FairwayHitStatsDataTransformation = FairwayHitStatsDataTransformation()
    private val chartView = ChartView(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Balanced by the unregister in onDetachedFromWindow, so the listener only receives events
        // while the view is attached.
        EventBus2.RoundEventBusRegistry.register("EVENT_IAB_INVENTORY_UPDATED", premiumUpdateListener)
        // A non-null scoring context selects the round-summary layout, which hides the trend chart
        // and skips showNoData.
        resetViewType(viewModel?.scoringContext != null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.RoundEventBusRegistry.unregister("EVENT_IAB_INVENTORY_UPDATED", premiumUpdateListener)
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int =
        roundStatistics?.greensInRegulationEntries?.size ?: 0

    override fun onValueModeChanged() {
        transformation.isPercentageMode = true
    }

    override fun setStatsData(statsData: FairwayHitStatsData?) {
        super.setStatsData(statsData)
        // Re-lays out texts, tab colours and the radial chart for the new data.
        resetViewType(viewModel?.scoringContext != null)
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        binding.chart.benchmark = benchmark
    }

    init {
        val padding = dpToPxInt(10)

        val layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Both constraints point at the parent (id 0)
        layoutParams.leftToLeft = 0
        layoutParams.rightToRight = 0
        // Index 0 makes the radial chart the first child of chartLayout, so any later children
        // draw over it.
        binding.chartLayout.addView(chartView, 0, layoutParams)
        binding.chartLayout.setPaddingDefault(left = padding, right = padding)
        // secondaryButton selects percentage mode and actionButton the other mode; resetState
        // colours the pair to match the current mode.
        binding.secondaryButton.setOnClickListener { resetValueMode(true) }
        binding.actionButton.setOnClickListener { resetValueMode(false) }
        binding.buyPremiumBtn.setClickListener {
            TipCardActivity.launchFromPremiumSource(
                StatisticsUtil.PremiumSource.FHInsights,
                context.getActivity<BaseActivity>(),
                TipCardManager.Type.FH_INSIGHTS,
                scenario = TipCardManager.Scenario.OUTSIDE_ROUND
            )
        }

        // Pins the no-data text 150dp below the top of its parent; skipped when the parent uses
        // another LayoutParams type.
        val noDataParams = noDataTv.layoutParams
        if (noDataParams is FrameLayout.LayoutParams) {
            val lp: FrameLayout.LayoutParams = noDataParams
            lp.gravity = Gravity.TOP
            lp.topMargin = dpToPxInt(150)
        }
    }

    /******************** Private functions  */

    // Narrows the chart when the space left below the chart layout's top is smaller than its width
    private fun adjustChartSize() {
        // Space from the chart layout's top down to the root's bottom, minus the value text and
        // 5dp. Example at density 1: root 600, top 100, valueText 40 gives 455; a 500px-wide chart
        // shrinks to 455, and onMeasure keeps it square.
        val height = binding.root.height - binding.chartLayout.top - binding.valueText.height - dpToPxInt(5)
        if (height < chartView.width) {
            val layoutParams = chartView.layoutParams
            layoutParams.width = height
            chartView.layoutParams = layoutParams
        }
    }

    /**
     * Premium users with no stats get "-"; premium users otherwise get the data's own field.
     * Non-premium users get a fixed constant chosen by type and by the current mode, whatever the
     * data holds.
     */
    private fun getValueString(statsDataDetail: FairwayHitStatsData, type: FairwayHitStatsData.Type): String {
        if (!statsDataDetail.hasAnyStat && isPremium) {
            return "-"
        }
        val value = when (type) {
            FairwayHitStatsData.Type.YES -> if (isPremium) statsDataDetail.yes else if (transformation.isPercentageMode) 0.265f else 4.8f
            FairwayHitStatsData.Type.LEFT -> if (isPremium) statsDataDetail.missLeft else if (transformation.isPercentageMode) 0.095f else 1.7f
            FairwayHitStatsData.Type.RIGHT -> if (isPremium) statsDataDetail.missRight else if (transformation.isPercentageMode) 0.124f else 2.2f
            FairwayHitStatsData.Type.SHORT -> if (isPremium) statsDataDetail.missShort else if (transformation.isPercentageMode) 0.025f else 0.2f
            FairwayHitStatsData.Type.LONG -> if (isPremium) statsDataDetail.missLong else if (transformation.isPercentageMode) 0.366f else 6.3f
            FairwayHitStatsData.Type.MISS -> if (isPremium) statsDataDetail.miss else if (transformation.isPercentageMode) 0.051f else 1.0f
        }
        // Percentage mode uses formatPercent; the other mode uses formatFloatOrDash.
        return if (transformation.isPercentageMode) value.formatPercent() else value.formatFloatOrDash()
    }

    private fun refreshView(statsData: FairwayHitStatsData, isRoundSummary: Boolean) {
        if (!isRoundSummary) {
            // The trend chart is only filled outside the round summary, where resetState has made
            // it visible.
            binding.chart.setComboLineColumnChartData(statsData.chartData)
            statsData.chartData?.let { chartData ->
                val timestamp = viewModel?.scoringContext?.round?.startTimestamp
                // Preselects the chart point matching the scoring round's start time; with no
                // scoring context the timestamp is null and findSelectedValue decides what, if
                // anything, is selected.
                chartData.findSelectedValue(timestamp)?.let {
                    binding.chart.selectValue(it)
                }
            }
        }

        // Each direction label is its value in light text, a newline, then its name at size 14:
        // LONG goes to subtitleText, SHORT to footerText, LEFT to titleText and RIGHT to
        // detailText.
        binding.subtitleText.text = SpannableStringBuilder()
            .appendLightText(getValueString(statsData, FairwayHitStatsData.Type.LONG))
            .append("\n")
            .appendSizedPlainResource(ResourceIds.fairwayMissLong, 14)
        binding.footerText.text = SpannableStringBuilder()
            .appendLightText(getValueString(statsData, FairwayHitStatsData.Type.SHORT))
            .append("\n")
            .appendSizedPlainResource(ResourceIds.fairwayMissShort, 14)
        binding.titleText.text = SpannableStringBuilder()
            .appendLightText(getValueString(statsData, FairwayHitStatsData.Type.LEFT))
            .append("\n")
            .appendSizedPlainResource(ResourceIds.fairwayMissLeft, 14)
        binding.detailText.text = SpannableStringBuilder()
            .appendLightText(getValueString(statsData, FairwayHitStatsData.Type.RIGHT))
            .append("\n")
            .appendSizedPlainResource(ResourceIds.fairwayMissRight, 14)
        binding.valueText.text = SpannableStringBuilder()
            .appendFormattedResource(ResourceIds.fairwayMiss)
            .append(": ")
            .appendLightText(getValueString(statsData, FairwayHitStatsData.Type.MISS))
        binding.yes.text = getValueString(statsData, FairwayHitStatsData.Type.YES)

        // A premium user with a zero hit value gets the empty icon with black text; every other
        // case gets the filled icon with white text.
        if (statsData.yes == 0.0f && isPremium) {
            binding.yes.setTopDrawableRes(DrawableIds.fairwayHitEmpty)
            binding.yes.setTextColor(Color.BLACK)
        } else {
            binding.yes.setTopDrawableRes(DrawableIds.fairwayHit)
            binding.yes.setTextColor(Color.WHITE)
        }

        // The hit count and miss labels are hidden only for a premium user with no stats.
        binding.yes.setVisibleOrGone(statsData.hasAnyStat || !isPremium)
        binding.missGroup.setVisibleOrGone(statsData.hasAnyStat || !isPremium)
        binding.buyPremiumBtn.setVisibleOrGone(!isPremium)
        chartView.setData(statsData)
        // Posted so it runs after layout, when root, chartLayout and valueText have real heights.
        binding.chartLayout.post { adjustChartSize() }

        // Shown when there is nothing real to show: no stats, or no premium.
        binding.sampleData.setVisibleOrGone(!statsData.hasAnyStat || !isPremium)
        // Without stats, premium users get the no-data description in plain case with 150dp bottom
        // padding. Either way showNoData runs only outside the round summary.
        if (!statsData.hasAnyStat) {
            if (isPremium) {
                if (!isRoundSummary) {
                    showNoData()
                }

                binding.sampleData.isAllCaps = false
                binding.sampleData.typeface = null
                binding.sampleData.text = noDataDescription
                binding.sampleData.setPaddingDefault(bottom = dpToPxInt(150))
            } else {
                if (!isRoundSummary) {
                    showNoData()
                }
            }
        } else {
            // With stats the label shows the sample-data resource, bold and upper case, with 80dp
            // bottom padding.
            binding.sampleData.setText(ResourceIds.sampleData)

            binding.sampleData.isAllCaps = true
            binding.sampleData.typeface = Typeface.DEFAULT_BOLD
            binding.sampleData.setPaddingDefault(bottom = dpToPxInt(80))
        }
    }

    private fun resetState(isRoundSummary: Boolean = false) {
        // The trend chart is hidden in the round summary, matching refreshView, which skips
        // filling it there.
        binding.chart.setVisible(!isRoundSummary)

        // In percentage mode secondaryButton is drawn selected and actionButton unselected;
        // otherwise the colours swap.
        binding.actionButton.setBackgroundColor(
            (if (transformation.isPercentageMode) ColorRes.tabUnselectedBackground else ColorRes.tabSelectedBackground)
                .getColorDefault()
        )
        binding.actionButton.setTextColor(
            (if (transformation.isPercentageMode) ColorRes.tabUnselectedText else ColorRes.tabSelectedText)
                .getColorDefault()
        )
        binding.secondaryButton.setBackgroundColor(
            (if (transformation.isPercentageMode) ColorRes.tabSelectedBackground else ColorRes.tabUnselectedBackground)
                .getColorDefault()
        )
        binding.secondaryButton.setTextColor(
            (if (transformation.isPercentageMode) ColorRes.tabSelectedText else ColorRes.tabUnselectedText)
                .getColorDefault()
        )
    }

    private fun resetValueMode(isPercentageMode: Boolean) {
        transformation.isPercentageMode = isPercentageMode
        // Sets the current statistics again so that observers are notified.
        viewModel?.roundStatistics?.setValue(viewModel?.roundStatistics?.value)
    }

    private fun resetViewType(isRoundSummary: Boolean = false) {
        resetState(isRoundSummary)
        // Without stored data only the tab state changes.
        getStatsData()?.let { refreshView(it, isRoundSummary) }
    }

    private inner class ChartView(context: Context) : View(context) {
        /**
         * Entries from getTypePercentages, or null before setData or when data is null; with null
         * only the white disc and the divider lines are drawn.
         */
        private var segments: List<Pair<FairwayHitStatsData.Type, Float>>? = null
        private val center = PointF()
        private val strokeWidth = dpToPx(3)
        private val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = this@ChartView.strokeWidth
        }
        private val arcRect = RectF()

        // Radius whose sector covers the given fraction of the ring area between emptyRadius and radius
        private fun computeRadius(value: Float, sweepAngle: Float, radius: Float, emptyRadius: Float): Float {
            val ratio = sweepAngle / 360
            val fullAreaSize = radius * PI * radius * ratio
            val emptyAreaSize = emptyRadius * PI * emptyRadius * ratio
            return sqrt(((fullAreaSize - emptyAreaSize) * value + emptyAreaSize) / (ratio * PI)).toFloat()
        }

        /**
         * useCenter true closes the arc through the centre, so a pie wedge is filled rather than
         * just an arc.
         */
        private fun drawSector(canvas: Canvas, center: PointF, radius: Float, startAngle: Float, sweepAngle: Float) {
            val left = center.x - radius
            val right = center.x + radius
            val top = center.y - radius
            val bottom = center.y + radius

            arcRect.set(left, top, right, bottom)
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint)
        }

        private fun computeCenter(): PointF {
            // Integer division, so an odd width puts the centre half a pixel left.
            center.x = (width / 2).toFloat()
            center.y = (height / 2).toFloat()
            return center
        }

        fun setData(data: FairwayHitStatsData?) {
            // The argument is true for non-premium users, so the segments come from
            // getTypePercentages' non-premium path.
            segments = data?.getTypePercentages(!isPremium)
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val center = computeCenter()
            // Subtracting the stroke width keeps the divider lines' stroke inside the view.
            val fullRadius = width / 2 - strokeWidth
            val emptyRadius = (fullRadius * 0.4).toFloat()
            // The white disc drawn later covers everything inside middleRadius, so the sectors'
            // visible part starts 10dp outside the centre disc.
            val middleRadius = emptyRadius + dpToPx(10)

            paint.style = Paint.Style.FILL
            paint.shader = null

            // Canvas angles run clockwise from 3 o'clock, so the first sector spans 45° to 135°
            // (the bottom), and each later entry takes the next quarter.
            var startAngle = 45f
            val sweepAngle = 90f
            // Stays negative unless a YES entry is seen, which is what skips the centre disc
            // below.
            var centerPercent = Float.NEGATIVE_INFINITY
            segments?.forEach { entry ->
                if (entry.first == FairwayHitStatsData.Type.YES) {
                    centerPercent = entry.second
                } else {
                    // Vertical gradient over the full diameter, from y 0 to fullRadius·2.
                    paint.shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        fullRadius * 2,
                        Color.parseColor("#DFECFF"),
                        Color.parseColor("#D8EDFF"),
                        Shader.TileMode.CLAMP
                    )
                    // Negative values clamp to 0, giving radius middleRadius, which the white disc
                    // then hides.
                    val radius = computeRadius(entry.second.coerceAtLeast(0f), 90f, fullRadius, middleRadius)
                    drawSector(canvas, center, radius, startAngle, sweepAngle)
                    startAngle += sweepAngle
                }
            }
            paint.style = Paint.Style.FILL
            paint.shader = null
            paint.color = Color.WHITE
            // Drawn after the sectors so it covers their inner parts and leaves a 10dp white ring
            // around the centre disc.
            drawSector(canvas, center, middleRadius, 0f, 360f)

            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = ColorRes.chartDivider.getColorDefault()
            // Half-length of each diagonal along the sector borders. Example: fullRadius 100 gives
            // about 70.7 per axis, so each end sits 100 from the centre.
            val lineLength = sin(PI / 4).toFloat() * fullRadius
            canvas.drawLine(center.x - lineLength, center.y + lineLength, center.x + lineLength, center.y - lineLength, paint)
            canvas.drawLine(center.x - lineLength, center.y - lineLength, center.x + lineLength, center.y + lineLength, paint)

            if (centerPercent >= 0) {
                paint.style = Paint.Style.FILL
                // A zero hit value falls through to a null shader, so the disc is filled with the
                // divider colour still set on the paint.
                paint.shader = if (centerPercent > 0) {
                    createPointGradient().createShader(
                        width.toFloat(),
                        height.toFloat(),
                        0f,
                        height.toFloat()
                    )
                } else {
                    null
                }
                drawSector(canvas, center, emptyRadius, 0f, 360f)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Passing the width spec for both dimensions makes the view square, which onDraw
            // relies on by basing its radius on width alone.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
