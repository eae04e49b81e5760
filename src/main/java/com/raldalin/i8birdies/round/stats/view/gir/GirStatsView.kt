/*
 * Renders greens-in-regulation statistics: four miss-direction values, "no chance" and "miss"
 * counts, a central hit value, a history chart and a custom radial chart. Each data change runs
 * through setStatsData into resetViewType, which first restyles the mode buttons and chart
 * visibility in resetState and then fills every text and chart in refreshView. The two mode
 * buttons flip the shared transformation's isPercentageMode, which changes how getValueString
 * formats numbers. Without premium, fixed sample numbers replace the real ones. While attached, an
 * event-bus listener re-applies the current data when the premium inventory event arrives.
 */
package com.raldalin.i8birdies.round.stats.view.gir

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
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingValues
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.createPointGradient
import com.raldalin.i8birdies.round.stats.findSelectedValue
import com.raldalin.i8birdies.round.stats.formatPercentage
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.raldalin.i8birdies.util.StatisticsUtil

import app.resources.appendFormattedResource
import app.resources.appendLightText
import app.resources.appendSizedPlainResource
import base.setClickHandler
import com.raldalin.i8birdies.R as CommonR
import app.ui.binding.GalvaTiaBinding2
import app.event.EventBus2
import com.raldalin.i8birdies.R
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.toColor as getColorCompat
import app.view.setTopDrawableRes
import app.view.setVisibleOrGone

import kotlin.math.sin
import kotlin.math.sqrt

class GirStatsView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) : StatsView<GirStatsData>(
    context,
    statsType,
    isRoundSummary,
    bypassPremium
) {
    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this view.
     */
    private val binding = GalvaTiaBinding2.inflate(inflaterOf(this), this, true)

    /**
     * This radial chart is separate from binding.chartView, which receives the combo line/column
     * data and the benchmark. Inside with(binding) blocks, a bare chartView resolves to binding's
     * view, so this field must be reached through this@GirStatsView there.
     */
    private val chartView = GirChartView(context).apply {
        // Index 0 puts the chart behind the layout's other children.
        binding.chartLayout.addView(
            this,
            0,
            ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )
    }

    /**
     * Its isPercentageMode flag picks sample values, formatting and button colours, and is shared
     * with the data transformation.
     */
    override val transformation = GirStatsDataTransformation()

    /**
     * Only "EVENT_IAB_INVENTORY_UPDATED" is handled; the current stats go back through
     * setStatsData so every isPremium check runs again. Nothing happens when no data has been set
     * yet.
     */
    private val premiumUpdateListener =
        EventBus2.EventListener { event, _ ->
            when (event) {
                "EVENT_IAB_INVENTORY_UPDATED" -> {
                    getStatsData()?.let { setStatsData(it) }
                }
            }
        }

    init {
        val padding = dpToPxInt(10)
        binding.chartLayout.setPaddingValues(paddingLeft = padding, paddingRight = padding)

        // Switches to percentage mode. A tap while already in percentage mode is ignored, so the
        // data is not pushed through again for nothing.
        binding.saveButton.setOnClickListener {
            if (transformation.isPercentageMode) {
                return@setOnClickListener
            }
            resetValueMode(true)
        }

        // The opposite of saveButton: it leaves percentage mode and does nothing when already out
        // of it.
        binding.shareButton.setOnClickListener {
            if (!transformation.isPercentageMode) {
                return@setOnClickListener
            }
            resetValueMode(false)
        }

        binding.buyPremiumBtn.setClickHandler {
            TipCardActivity.launchFromPremiumSource(
                StatisticsUtil.PremiumSource.GirInsights,
                context.getActivity() as BaseActivity,
                TipCardManager.Type.GIR_INSIGHTS,
                0,
                TipCardManager.Scenario.OUTSIDE_ROUND,
                null,
            )
        }

        // Only a FrameLayout parent has gravity and margin to set here; otherwise the no-data text
        // keeps its layout.
        noDataTv.layoutParams.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.TOP
                it.topMargin = dpToPxInt(150)
            }
        }
    }

    /**
     * Shrinks the radial chart so it fits between the top of chartLayout and the bottom of the
     * root, leaving room for scoreText plus 5dp. Example at 3x density: root 800, chartLayout top
     * 200, scoreText 60 and 15px give 525, so a 600px-wide chart becomes 525 wide. The height
     * follows the width through onMeasure, so the chart stays square. It never grows the chart.
     */
    private fun adjustChartSize() {
        with(binding) {
            val maxSize =
                root.height - chartLayout.top - scoreText.height - dpToPxInt(5)
            if (maxSize < this@GirStatsView.chartView.width) {
                val chartLayoutParams = this@GirStatsView.chartView.layoutParams
                chartLayoutParams.width = maxSize
                this@GirStatsView.chartView.layoutParams = chartLayoutParams
            }
        }
    }

    /**
     * Resolves one figure to display text. Non-premium users always get the fixed sample for the
     * current mode, even when real data exists. Premium users with no stats get "-", which returns
     * early and skips formatting. Otherwise the matching field of data is used.
     */
    private fun getValueString(
        data: GirStatsData,
        type: GirStatsData.Type
    ): String {
        // Sample values shown to users without premium
        val value = if (!isPremium) {
            when (type) {
                GirStatsData.Type.LEFT -> {
                    if (transformation.isPercentageMode) 0.095f else 1.7f
                }
                GirStatsData.Type.RIGHT -> {
                    if (transformation.isPercentageMode) 0.124f else 2.2f
                }
                GirStatsData.Type.SHORT -> {
                    if (transformation.isPercentageMode) 0.025f else 0.2f
                }
                GirStatsData.Type.LONG -> {
                    if (transformation.isPercentageMode) 0.366f else 6.3f
                }
                GirStatsData.Type.YES -> {
                    if (transformation.isPercentageMode) 0.265f else 4.8f
                }
                GirStatsData.Type.NO_CHANCE -> {
                    if (transformation.isPercentageMode) 0.051f else 1f
                }
                GirStatsData.Type.MISS -> {
                    if (transformation.isPercentageMode) 0.051f else 1f
                }
            }
        } else if (!data.hasAnyStats) {
            return "-"
        } else {
            when (type) {
                GirStatsData.Type.LEFT -> {
                    data.missLeftValue
                }
                GirStatsData.Type.RIGHT -> {
                    data.missRightValue
                }
                GirStatsData.Type.SHORT -> {
                    data.missShortValue
                }
                GirStatsData.Type.LONG -> {
                    data.missLongValue
                }
                GirStatsData.Type.YES -> {
                    data.yesValue
                }
                GirStatsData.Type.NO_CHANCE -> {
                    data.noChanceValue
                }
                GirStatsData.Type.MISS -> {
                    data.missValue
                }
            }
        }
        // The same number is formatted as a percentage or as a plain float, depending on the
        // current mode.
        return if (transformation.isPercentageMode) value.formatPercentage() else value.formatFloatOrDash()
    }

    /**
     * Fills every label and both charts from one data object; isRoundSummary hides the history
     * chart and suppresses the no-data view.
     */
    private fun refreshView(data: GirStatsData, isRoundSummary: Boolean) {
        with(binding) {
            if (!isRoundSummary) {
                // Resolves to binding.chartView. The entry matching the scoring round's start
                // timestamp is then selected when one is found.
                chartView.setComboLineColumnChartData(data.chartData)
                data.chartData?.let {
                    it.findSelectedValue(
                        viewModel?.scoringContext?.round?.startTimestamp,
                    )?.let { selectedValue ->
                        chartView.selectValue(selectedValue)
                    }
                }
            }

            // The four text views carry the long, short, left and right miss values in that order,
            // whatever their names suggest. Each shows the value in light text over a 14-sized
            // label.
            timeText.text =
                SpannableStringBuilder().appendLightText(getValueString(data, GirStatsData.Type.LONG))
                    .append("\n").appendSizedPlainResource(
                        CommonR.string.gir_long,
                        14
                    )
            nameText.text =
                SpannableStringBuilder().appendLightText(getValueString(data, GirStatsData.Type.SHORT))
                    .append("\n").appendSizedPlainResource(
                        CommonR.string.gir_short,
                        14
                    )
            dateText.text =
                SpannableStringBuilder().appendLightText(getValueString(data, GirStatsData.Type.LEFT))
                    .append("\n").appendSizedPlainResource(
                        CommonR.string.gir_left,
                        14
                    )
            valueText.text =
                SpannableStringBuilder().appendLightText(getValueString(data, GirStatsData.Type.RIGHT))
                    .append("\n").appendSizedPlainResource(
                        CommonR.string.gir_right,
                        14
                    )

            // Puts both the no-chance and miss values on one line, separated by four spaces.
            scoreText.text =
                SpannableStringBuilder().appendFormattedResource(CommonR.string.gir_no_chance).append(": ")
                    .appendLightText(getValueString(data, GirStatsData.Type.NO_CHANCE))
                    .append("    ").appendFormattedResource(CommonR.string.gir_miss).append(": ")
                    .appendLightText(getValueString(data, GirStatsData.Type.MISS))

            yes.text = getValueString(data, GirStatsData.Type.YES)
            // The empty-style drawable and black text are used only for a premium user with an
            // exact zero hit value; sample mode always gets the filled style.
            if (data.yesValue == 0f && isPremium) {
                yes.setTopDrawableRes(CommonR.drawable.bg_gir_yes_empty)
                yes.setTextColor(Color.BLACK)
            } else {
                yes.setTopDrawableRes(CommonR.drawable.bg_gir_yes)
                yes.setTextColor(Color.WHITE)
            }
            // The hit label and miss group disappear only when the user is premium and has no
            // stats.
            yes.setVisibleOrGone(data.hasAnyStats || !isPremium)
            missGroup.setVisibleOrGone(data.hasAnyStats || !isPremium)

            buyPremiumBtn.setVisibleOrGone(!isPremium)

            // Explicit receiver needed here, because a bare chartView inside with(binding) refers
            // to binding's chart.
            this@GirStatsView.chartView.setSegments(data)
            // Posted so the sizes read in adjustChartSize come from after the next layout pass.
            chartLayout.post {
                adjustChartSize()
            }

            // The sample label is visible when there are no stats or no premium. The branches
            // below decide whether it shows the no-data description or the "sample data" caption.
            sampleData.setVisibleOrGone(!data.hasAnyStats || !isPremium)
            // Premium with no stats: the label shows the no-data description in normal case and
            // typeface, with 150dp bottom padding.
            if (!data.hasAnyStats) {
                if (isPremium) {
                    if (!isRoundSummary) {
                        showNoData()
                    }
                    sampleData.setAllCaps(false)
                    sampleData.setTypeface(null)
                    sampleData.text = noDataDescription
                    sampleData.setText(noDataDescription)
                    sampleData.setPaddingValues(
                        paddingBottom = dpToPxInt(150)
                    )
                } else {
                    if (!isRoundSummary) {
                        showNoData()
                    }
                }
            }else {
                sampleData.setText(CommonR.string.sample_data)
                sampleData.setAllCaps(true)
                sampleData.setTypeface(Typeface.DEFAULT_BOLD)
                sampleData.setPaddingValues(
                    paddingBottom = dpToPxInt(80)
                )
            }
        }
    }


    /**
     * Registration is paired with the unregister in onDetachedFromWindow. The view is refreshed on
     * attach, with the presence of a scoring context treated as round-summary mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        EventBus2.instance.register(
            "EVENT_IAB_INVENTORY_UPDATED",
            premiumUpdateListener
        )

        resetViewType(viewModel?.scoringContext != null)
    }

    /**
     * Hides binding.chartView in round summary mode. It also gives the two mode buttons mirrored
     * colours, so one shows the normal pair and the other the hazard pair, and they swap when the
     * mode flips.
     */
    private fun resetState(isRoundSummary: Boolean = false) {
        binding.chartView.setVisible(!isRoundSummary)

        with(binding.shareButton) {
            setBackgroundColor(
                (if (transformation.isPercentageMode) {
                    R.color.normal_round_text_color
                } else{
                    R.color.hazard_area_color
                }).getColorCompat()
            )
            setTextColor(
                (if (transformation.isPercentageMode) {
                    R.color.lie_hint_text_color
                } else {
                    R.color.hazard_text_color
                }).getColorCompat()
            )
        }

        with(binding.saveButton) {
            setBackgroundColor(
                (if (transformation.isPercentageMode) {
                    R.color.hazard_area_color
                } else {
                    R.color.normal_round_text_color
                }).getColorCompat()
            )
            setTextColor(
                (if (transformation.isPercentageMode) {
                    R.color.hazard_text_color
                } else {
                    R.color.lie_hint_text_color
                }).getColorCompat()
            )
        }
    }

    /**
     * Writes the current round statistics back into the view model instead of refreshing directly;
     * any recomputation with the new mode comes from whatever observes that value.
     */
    private fun resetValueMode(percentage: Boolean) {
        transformation.isPercentageMode = percentage
        viewModel?.roundStatistics?.value = viewModel?.roundStatistics?.value
    }

    private fun resetViewType(isRoundSummary: Boolean = false) {
        resetState(isRoundSummary)
        getStatsData()?.let {
            refreshView(it, isRoundSummary)
        }
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // Counts green-in-regulation entries; a null statistics object or null list gives 0.
        return roundStatistics?.greensInRegulationEntries?.size ?: 0
    }

    override fun onBenchmarkUpdated(statsBenchmark: StatsBenchmark?) {
        binding.chartView.benchmark = statsBenchmark
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventBus2.instance.unregister(
            "EVENT_IAB_INVENTORY_UPDATED",
            premiumUpdateListener
        )
    }

    /**
     * Always forces percentage mode, whatever mode was active.
     */
    override fun onValueModeChanged() {
        transformation.isPercentageMode = true
    }

    /**
     * Stores the data in the base class first, because resetViewType reads it back through
     * getStatsData.
     */
    override fun setStatsData(
        statsData: GirStatsData?
    ) {
        super.setStatsData(statsData)
        resetViewType(viewModel?.scoringContext != null)
    }

    /**
     * Inner so it can read isPremium and resources of the outer view. A single Paint is reused for
     * every shape, so onDraw resets its style, shader and colour before each stage.
     */
    private inner class GirChartView(
        context: Context
    ) : View(context) {

        private val paint = Paint()

        private val arcBounds = RectF()
        private val center = PointF()
        private val strokeWidth = dpToPx(3)

        private var segments: List<Pair<GirStatsData.Type, Float>>? = null

        init {
            with(paint) {
                isAntiAlias = true
                isDither = true
                strokeWidth = this@GirChartView.strokeWidth
            }
        }

        /**
         * Uses integer division before converting, so a 301px width gives a center x of 150.
         */
        private fun computeCenter(): PointF {
            center.x = (width / 2).toFloat()
            center.y = (height / 2).toFloat()
            return center
        }

        private fun drawSector(
            canvas: Canvas,
            center: PointF,
            radius: Float,
            startAngle: Float,
            angle: Float
        ) {
            arcBounds.set(
                center.x - radius, center.y - radius,
                center.x + radius, center.y + radius,
            )
            // useCenter is true, so each call fills a pie wedge, or a full disc for a 360° sweep.
            canvas.drawArc(arcBounds, startAngle, angle, true, paint)
        }

        fun setSegments(data: GirStatsData?) {
            // Passes !isPremium so the distribution can supply sample segments to non-premium
            // users; invalidate schedules a redraw with the new segments.
            segments = data?.getShotDistribution(!isPremium)
            invalidate()
        }

        // Keeps the chart square
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Passes the width spec as the height spec too, so the height is measured under the
            // same constraint as the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }

        // Radius of a sector whose area lies between the center circle's and the full chart's by percent
        private fun computeRadius(
            percent: Float,
            sweepAngle: Float,
            chartRadius: Float,
            centerRadius: Float
        ): Float {
            // The sweep ratio cancels out: the sector's area is interpolated between the inner and
            // outer radius and converted back to a radius. Inner 40 and outer 100 at percent 0.5
            // give sqrt((10000 − 1600) × 0.5 + 1600) = sqrt(5800) ≈ 76.2. Percent 0 returns the
            // inner radius and 1 returns the outer.
            val sweepRatio = (sweepAngle / 360).toDouble()
            val centerArea = centerRadius * Math.PI * centerRadius * sweepRatio
            return sqrt(
                ((chartRadius * Math.PI * chartRadius * sweepRatio - centerArea) * percent + centerArea) / (sweepRatio * Math.PI)
            ).toFloat()
        }

        override fun onDraw(canvas: Canvas) {
            val center = computeCenter()
            // Subtracting the stroke width keeps the divider lines inside the view.
            val radius = (width / 2).toFloat() - strokeWidth
            val centerRadius = (radius * 0.4).toFloat()
            // Wedges never reach inside this radius, because the white disc drawn later covers up
            // to here.
            val chartRadius = centerRadius + dpToPx(10)
            // Android arcs run clockwise from three o'clock, so wedges start at 45° and each
            // non-hit segment takes the next 90° quadrant.
            var startAngle = 45f
            val sweepAngle = 90f

            paint.style = Paint.Style.FILL

            paint.shader = null
            var hitValue = -1f
            // The hit segment is not drawn as a wedge; its value is kept for the center disc.
            // Every other segment value is clamped to at least 0 before sizing its wedge.
            segments?.forEach {
                if (it.first == GirStatsData.Type.YES) {
                    hitValue = it.second
                } else {
                    // Vertical gradient spanning from the top of the view down to twice the
                    // radius.
                    paint.shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        (radius * 2),
                        Color.parseColor("#DFECFF"),
                        Color.parseColor("#D8EDFF"),
                        Shader.TileMode.CLAMP
                    )
                    drawSector(
                        canvas,
                        center,
                        computeRadius(
                            0f.coerceAtLeast(
                                it.second.toFloat()
                            ),
                            sweepAngle,
                            radius,
                            chartRadius
                        ),
                        startAngle,
                        sweepAngle
                    )
                    startAngle += sweepAngle
                }
            }

            paint.style = Paint.Style.FILL
            paint.shader = null
            paint.color = Color.WHITE
            // A white disc masks the inner ends of the wedges, leaving a ring between the center
            // circle and the wedges.
            drawSector(canvas, center, chartRadius, 0f, 360f)

            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = R.color.gir_border_color.getColorCompat()
            (sin(Math.PI / 4).toFloat() * radius).let {
                canvas.drawLine(
                    center.x - it,
                    center.y + it,
                    center.x + it,
                    center.y - it,
                    paint
                )
                canvas.drawLine(
                    center.x - it,
                    center.y - it,
                    center.x + it,
                    center.y + it,
                    paint
                )
            }

            // A center disc is drawn only when a hit segment was found, since hitValue starts at
            // −1. A positive value gets the point gradient. A zero value has no shader, so it is
            // filled with the border colour still set on the paint.
            if (hitValue >= 0) {
                paint.style = Paint.Style.FILL
                paint.shader = if (hitValue > 0) createPointGradient().createShader(width.toFloat(), height.toFloat(), 0f, height.toFloat()) else null
                drawSector(canvas, center, centerRadius, 0f, 360f)
            }
        }
    }
}
