package com.raldalin.i8birdies.school.main.widget

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds4
import app.ui.binding.ChartCardBinding
import app.ui.binding.LinearTextBinding2
import app.view.getAppString
import app.view.getDimensionPixelSize
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart.PointsAndDuration
import lecho.lib.hellocharts.model.AxisValue
import chart.ChartLine as Line
import chart.ChartLineSet as LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.Viewport
import practice.assessment.createBoldStyle
import kotlin.math.ceil

/**
 * A chart card that plots trend segments over an eased base curve, with a legend for the three
 * tiers.
 */
class AssessmentTrendChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    //-----------------------------------------------------------------------------------------------------------------
    // Member Variables
    //-----------------------------------------------------------------------------------------------------------------
    private val binding = ChartCardBinding.inflate(inflaterFromView(this), this, true)

    //-----------------------------------------------------------------------------------------------------------------
    // Public Methods
    //-----------------------------------------------------------------------------------------------------------------
    fun renderChart(assessmentTrend: AssessmentTrendChart, callback: ((ChartCardBinding) -> Unit)? = null) {
        with(binding) {
            val chartView = this.chartView
            // A null list is handled the same way as an empty one.
            val pointsAndDurations = assessmentTrend.pointsAndDurations ?: Lists.newArrayList<PointsAndDuration>()
            val pointsList = pointsAndDurations.toMutableList()
            val noData = pointsList.isEmpty()
            projectedImprovementTv.setVisible(assessmentTrend.isPromoteToChangePlan || noData)
            // With no data, a single extending-style placeholder is added so that a segment is
            // still drawn.
            if (noData) {
                val placeholder = PointsAndDuration(0, 0, 1)
                placeholder.markAsExtendingStyle()
                pointsList.add(placeholder)
            }

            // calculate axis values
            val maxAxisX = pointsList.lastOrNull()?.minutes ?: 0
            // Rounds up to whole 240-minute steps, from 1 to 90. For example, 500 minutes gives
            // ceil(2.08) = 3, so the axis spans 720. Zero minutes gives 1 step, a span of 240.
            val xAxisCount = ceil(maxAxisX / 240f).toInt().coerceAtLeast(1).coerceAtMost(90)
            val xAxisInterval = xAxisCount * 240
            val yAxisMax = 80

            // combine chart lines
            val lines = Lists.newArrayList<Line>()
            // Leaves 5% past the last x label. For example, 720 becomes 756.
            val xMax = xAxisInterval * 1.05f
            // base curve
            run {
                // calculate the points of the base curve
                val maxPoints = interpolatePoints(PointF(0f, 0f), PointF(xMax, yAxisMax.toFloat()), 100)
                val allPoints = maxPoints.map { PointValue(it.x, it.y) }
                if (noData) {
                    // render the base curve as segments colored by the tier they reach
                    var maxTier = 1
                    lines.addAll(generatedLines(
                        allPoints,
                        { it },
                        { points -> maxTierOf(maxTier, this@AssessmentTrendChartView, assessmentTrend, points).also { maxTier = it } }
                    ) { points -> styleBaseLine(this@AssessmentTrendChartView, assessmentTrend, maxTier, this, points) })
                } else {
                    // render the base curve as a single line
                    val baseCircleLine = Line()
                    baseCircleLine.setHasPoints(false)
                    baseCircleLine.setHasLines(true)
                    baseCircleLine.setValues(allPoints)
                    baseCircleLine.setStrokeWidth(1)
                    baseCircleLine.setColor(ColorRes.baseCurve.getDimensionPixelSize())
                    lines.add(baseCircleLine)
                }
            }
            // duration lines
            lines.addAll(generatedLines(
                pointsList,
                { it.toPointValue() },
                { it.tierLevel }
            ) { points -> styleExtendingLine(noData, this@AssessmentTrendChartView, assessmentTrend, this, points) })

            // render axis labels & combined line set
            val lineData = LineChartData(lines)
            lineData.setViewportPoints(Int.MAX_VALUE)
            val yAxisStyle = createBoldStyle()
            yAxisStyle.setMaxLabelChars(3)
            yAxisStyle.setTextAlign(Paint.Align.RIGHT)
            yAxisStyle.setBoldLabels(true)
            yAxisStyle.setHasSeparationLine(true)
            yAxisStyle.setHasLines(true)
            yAxisStyle.setPathEffect(DashPathEffect(floatArrayOf(10f, 10f), 0f))
            // Labels sit at 0, 25, 50, 75 and 100, and the one at 0 is left blank.
            yAxisStyle.setValues((0..4).map { it * 25 }.map { AxisValue(it.toFloat(), (if (it != 0) it.toString() else "").toCharArray()) })
            lineData.setAxisYLeft(yAxisStyle)
            val xAxisStyle = createBoldStyle()
            xAxisStyle.setMaxLabelChars(2)
            xAxisStyle.setLabelMargin(2)
            // xAxisInterval is always a multiple of 240, so the gap is a whole number of hours.
            // For example, 720 gives labels of 3h, 6h, 9h and 12h.
            val axisGap = xAxisInterval / 4
            val xAxis = (0..4).map { it * axisGap }.map { AxisValue(it.toFloat(), (if (it == 0) "" else "${it / 60}h").toCharArray()) }
            xAxisStyle.setValues(xAxis)
            lineData.setAxisXBottom(xAxisStyle)
            chartView.setLineChartData(lineData)
            // The top of 110 leaves room above the base curve, which ends at y = 80.
            chartView.maximumViewport =
                Viewport(0f, yAxisMax.toFloat() + 30f, xMax, 0f)
            // A copy, so the whole range is shown. Viewport calculation is turned off in init, so
            // these bounds stay as set.
            chartView.currentViewport = Viewport(chartView.maximumViewport)

            callback?.invoke(this)
        }
    }

    override fun getView(): AssessmentTrendChartView {
        return this
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Private Methods
    //-----------------------------------------------------------------------------------------------------------------
    private fun PointsAndDuration.toPointValue(): PointValue {
        return PointValue(this.minutes.toFloat(), this.points.toFloat())
    }

    /**
     * Builds chart lines from a list of data points.
     *
     * This function iterates over a list of points and creates a line for each
     * segment, connecting the previous point (the origin for the first one) to the current one.
     *
     * It then applies a line color based on the point's tier
     * and lets the caller further customize each created line.
     *
     * @param points The list of data points to draw the lines for. The order of the list is important for drawing a continuous line.
     * @param mapper A converter that transforms a raw data point of type [T] into a chart point.
     * @param tierMapper A function that returns the tier level of a point of type [T].
     * This tier is used to determine the color of the line segment.
     * @param configModifier A lambda with receiver that applies further styling to each generated line.
     * @return An [ArrayList] with one line per entry of [points].
     */
    private fun <T : Any> generatedLines(
        points: List<T>,
        mapper: (T) -> PointValue,
        tierMapper: (T) -> Int,
        configModifier: Line.(T) -> Unit
    ): ArrayList<Line> {
        val lines: ArrayList<Line> = Lists.newArrayList()
        // The first segment always starts at the origin.
        var previousPoint = PointValue(0f, 0f)
        for (durationPoints in points) {
            val currentPoint = mapper(durationPoints)
            val tierLevel = tierMapper(durationPoints)
            val line = Line(
                Lists.newArrayList(previousPoint, currentPoint)
            )
            line.setHasPoints(true)
            line.setHasLines(true)
            line.setPointRadius(2)
            line.setStrokeWidth(4)
            line.setPointStrokeWidth(2)
            // tierMapper must return 1 to 3, because TIER_COLORS has exactly three entries.
            line.setColor(TIER_COLORS[tierLevel - 1])
            // Runs last so it can override the defaults above, such as the color set for no-data
            // extending lines.
            line.configModifier(durationPoints)
            lines.add(line)
            previousPoint = currentPoint
        }

        return lines
    }

    private fun maxTierOf(
        maxTier: Int,
        thiz: AssessmentTrendChartView,
        assessmentTrend: AssessmentTrendChart,
        points: PointValue
    ): Int {
        return maxTier.coerceAtLeast(thiz.tierForPoints(assessmentTrend, points.y))
    }

    private fun tierForPoints(
        assessmentTrend: AssessmentTrendChart,
        points: Float
    ): Int {
        // Returns the level of the first goal whose upgradePoints exceed `points`, so the order of
        // tierGoals matters.
        assessmentTrend.tierGoals.forEach { tierGoal ->
            if (points < tierGoal.upgradePoints) {
                return tierGoal.level
            }
        }

        // Used when points reach every goal or when tierGoals is empty.
        return 3
    }

    private fun styleBaseLine(
        thiz: AssessmentTrendChartView,
        assessmentTrend: AssessmentTrendChart,
        maxTier: Int,
        line: Line,
        points: PointValue
    ) {
        line.setHasPoints(true)
        line.setHasLines(false)

        val lastPoint = line.values.last()
        if ((lastPoint.x > 0f || lastPoint.y > 0f) && thiz.tierForPoints(
                assessmentTrend,
                lastPoint.y
            ) >= maxTier
        ) {
            // the segment reaches the highest tier so far
        } else {
            // flag the segment that stays at the origin or below that tier
            line.setHasLabelsOnlyForSelected(true)
        }
    }

    private fun styleExtendingLine(
        noData: Boolean,
        thiz: AssessmentTrendChartView,
        assessmentTrend: AssessmentTrendChart,
        line: Line,
        pointsAndDuration: PointsAndDuration
    ) {
        // Dashed with 4 on and 16 off. The color is replaced only when there is no data.
        if (pointsAndDuration.isExtendingStyle) {
            line.setPathEffect(DashPathEffect(floatArrayOf(4f, 16f), 0f))
            line.setCubic(true)
            if (noData) {
                line.setColor(ColorRes.extendingLine.getDimensionPixelSize())
            }
        }

        val lastPoint = line.values.last()
        if (!pointsAndDuration.isExtendingStyle && (lastPoint.x > 0f || lastPoint.y > 0f) && thiz.tierForPoints(
                assessmentTrend,
                lastPoint.y
            ) >= pointsAndDuration.tierLevel
        ) {
            // the segment reaches its own tier
        } else {
            // flag extending segments and those that stay at the origin or below their tier
            line.setHasLabelsOnlyForSelected(true)
        }
    }

    private fun interpolatePoints(startPoint: PointF, endPoint: PointF, count: Int): List<PointF> {
        val interpolator: TimeInterpolator = PathInterpolatorCompat.create(0.07f, 0.95f)
        val dx = endPoint.x - startPoint.x
        val dy = endPoint.y - startPoint.y
        // Starts at 1, so the start point itself is left out. The last point lands on endPoint,
        // because the interpolation at 1 is 1.
        return (1..count).map {
            val progress = it / count.toFloat()
            val easedProgress = interpolator.getInterpolation(progress)
            val currentDy = dy * easedProgress + startPoint.y
            val currentDx = dx * progress + startPoint.x
            PointF(currentDx, currentDy)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Nested Types
    //-----------------------------------------------------------------------------------------------------------------
    private companion object {
        private val TIER_COLORS = arrayOf(
            ColorRes.tier1,
            ColorRes.tier2,
            ColorRes.tier3
        ).map { it.getDimensionPixelSize() }

        private fun bindTierView(tierView: LinearTextBinding2, tier: Int) {
            with(tierView) {
                // tier must be from 1 to 3.
                label.setBackgroundColor(TIER_COLORS[tier - 1])
                subtitleText.setText(getAppString(ResourceIds4.tierLevelFormat, tier))
            }
        }
    }

    init {
        with(binding) {
            bindTierView(tier1View, 1)
            bindTierView(tier2View, 2)
            bindTierView(tier3View, 3)

            with(chartView) {
                setInteractive(false)
                // renderChart sets the viewport itself, so automatic calculation would overwrite
                // it.
                setViewportCalculationEnabled(false)
            }
        }
    }
}
