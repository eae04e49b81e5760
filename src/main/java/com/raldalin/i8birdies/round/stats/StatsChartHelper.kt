/*
 * Builds the data and label text behind the round-statistics charts. buildStatsChart turns
 * time-ordered entries into a ChartData2 that holds columns and a line. Every entry gets a
 * payload, which findSelectedValue later matches by round start time to pick the column or point
 * to highlight. fillAxisLabels derives five y-axis labels from the data range. The list extensions
 * lay out small trend charts of MAX_ITEMS slots and pad short lists. The formatting helpers follow
 * the user's distance-unit setting and the comparison performance, and exportChartImage renders a
 * chart into a titled screen-sized image whose path reaches the caller on the main thread.
 */
package com.raldalin.i8birdies.round.stats

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import chart.AxisValue
import chart.ChartAxis
import chart.ChartColumnValue
import chart.ChartData
import chart.ChartData2
import chart.ChartGradient
import chart.ChartLine
import chart.ChartLineSet
import chart.ChartPoint
import chart.ChartSeries
import chart.hasData
import chart.payload
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.stats.view.ChartLabelRenderer
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.UnitConversions
import com.raldalin.i8birdies.view.titlebar.TitleBarView
import com.raldalin.i8birdies.R.color as Palette
import app.event.EventBus2
import app.view.formatFloatOrDash
import extensions.getColor
import app.view.getAppString as getString
import app.view.roundToOneDecimal
import lecho.lib.hellocharts.model.SelectedValue
import com.raldalin.i8birdies.R.color as AppColors
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import app.resources.appendSizedLightText
import app.resources.applyColorResourceSpan
import app.resources.applySizedSpan
import app.util.AppUtils
import app.util.ThreadUtils
import app.util2.Clock
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Builds the x-axis style for buildStatsChart: no grid or separation lines, and bold labels of up
 * to 15 characters in the chart text colour.
 */
fun newBoldAxis(textSize: Int = 11): ChartAxis = ChartAxis().apply {
    setHasLines(false)
    setHasTiltedLabels(false)
    setHasSeparationLine(false)
    setMaxLabelChars(15)
    isBoldLabels = true
    typeface = Typeface.DEFAULT_BOLD
    setTextSize(textSize)
    setTextColor(Palette.chartText.getColor())
}

/**
 * Builds the y-axis style for buildStatsChart: a separation line stroked with a 10-on, 10-off dash
 * pattern, plus bold left-aligned labels.
 */
fun newDashedAxis(): ChartAxis = ChartAxis().apply {
    setHasLines(false)
    setHasTiltedLabels(false)
    setHasSeparationLine(true)
    setStrokeWidth(2)
    isBoldLabels = true
    typeface = Typeface.DEFAULT_BOLD
    setTextSize(11)
    setTextColor(AppUtil.getColor(Palette.chartText))
    setLineColor(AppUtil.getColor(Palette.axisLine))
    setPathEffect(DashPathEffect(floatArrayOf(10f, 10f), 0f))
    setTextAlign(Paint.Align.LEFT)
}

/**
 * Every placeholder column has the same height, value, the inactive colour and an empty label. The
 * default count of ten matches the number of columns buildStatsChart draws at most. Animation is
 * turned off for this data.
 */
fun newPlaceholderColumns(itemCnt: Int = 10, value: Float = 1f) = ChartData2().also {
    it.columnChartData = newBarChartData()
    repeat(itemCnt) { _ ->
        it.columnChartData.columns.add(ChartSeries().apply {
            isFilled = true
            isOutlined = true
            values.add(ChartColumnValue(value).apply {
                color = Palette.chartInactive.getColor()
                setLabel("")
            })
        })
    }
    it.isAnimated = false
}

/**
 * The chart view is captured at its current width and height, so it must already be laid out. The
 * container and its capture are built on the calling thread, and only the file write runs on the
 * IO executor. The callback receives the cache file path on the main thread after the bitmap is
 * saved.
 */
fun exportChartImage(context: Context, chartView: View, title: CharSequence, subTitle: CharSequence?, onImageGenerated: (String) -> Unit) {
    val displayMetrics = AppUtil.displayMetrics
    val transparentContainer = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels)
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Palette.snapshotBackground.getColor())
        addView(TitleBarView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTitle(title)
            findViewById<TextView>(Ids.titleText)?.setTextColor(Palette.chartText.getColor())
            setSubTitle(subTitle)
            setStyle(TitlebarStyle.WHITE)
        })
        addView(ImageView(context).apply {
            // A zero height with weight 1 makes the chart image take the height left under the
            // title bar, and FIT_XY stretches it to that area.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).also {
                it.weight = 1f
            }
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(BitmapUtil.captureViewSized(chartView, chartView.width, chartView.height))
        })
    }
    // The whole container is captured at screen size before the background task starts, so the
    // task only writes an existing bitmap.
    val bitmap = BitmapUtil.captureViewSized(transparentContainer, displayMetrics.widthPixels, displayMetrics.heightPixels)
    // The file name is prefixed with the current clock value, so each export writes its own
    // snapshot file.
    val targetFileName = CameraVideoUtils.getCacheFilePath("${Clock.now()}_snapshot.png")
    AppUtils.ioExecutor.submit(Runnable {
        BitmapUtil.saveBitmap(bitmap, targetFileName)
        ThreadUtils.runOnMainThread {
            onImageGenerated(targetFileName)
        }
    })
}

/**
 * Converts by the distance-unit setting before formatting. With roundToInt, the value is ceiled,
 * so 10.2 shows as 11.
 */
fun Float?.formatDistance(isPutt: Boolean, roundToInt: Boolean = false): String = convertDistance(isPutt, roundToInt).formatFloatOrDash()

/**
 * Treats the receiver as a fraction and multiplies it by 100 before rounding with roundToTenth.
 * Null and negative infinity both return default, which is a dash unless the caller passes another
 * string.
 */
fun Float?.formatPercent(default: String = DASH): String = this?.takeIf {
    it != Float.NEGATIVE_INFINITY
}?.let { (it * 100).roundToTenth().formatFloatOrDash() + "%" } ?: default

/**
 * Percent form of the delta: the result is scaled by 100 and followed by a small light "%" before
 * the arrow. For example, a result of 0.05 reads as "+", then the scaled 5, "%" and an up arrow.
 */
fun RoundStatisticsSummary.CompareResult?.formatCompareResult(flagDpSize: Int = 14): CharSequence = formatCompareDelta(flagDpSize) { builder, r ->
    builder.append((r * 100).roundToTenth().formatFloatOrDash())
    builder.appendSizedLightText("%", flagDpSize)
}

/** The change, its value written by valueFormatter, as formatCompareDelta gives it. */
fun RoundStatisticsSummary.CompareResult?.formatCompareResult(flagDpSize: Int = 14, valueFormatter: (SpannableStringBuilder, Float) -> Unit): CharSequence =
    formatCompareDelta(flagDpSize, valueFormatter)

/**
 * A null comparison or a result of exactly zero gives an empty string. Only a positive result gets
 * an explicit "+"; a negative one carries the minus from its own formatting. The arrow follows the
 * sign, but the colour follows performance, so a falling value marked BETTER is shown down-arrowed
 * in the better colour.
 */
fun RoundStatisticsSummary.CompareResult?.formatCompareDelta(flagDpSize: Int = 14, valueFormatter: ((SpannableStringBuilder, Float) -> Unit)? = null): CharSequence = this?.takeIf {
    it.result != 0f
}?.let { result ->
    SpannableStringBuilder().apply {
        append(if (result.result > 0) "+" else "")
        // invoke returns Unit, which is non-null, so the plain formatted value is appended only
        // when no valueFormatter is given.
        valueFormatter?.invoke(this, result.result) ?: append(result.result.formatFloatOrDash())
        appendSizedLightText(if (result.result > 0) "\u2191" else "\u2193", flagDpSize)
    }.applyColorResourceSpan(
        when (result.performance) {
            RoundStatisticsSummary.Performance.BETTER -> Palette.performanceBetter
            RoundStatisticsSummary.Performance.WORSE -> Palette.performanceWorse
            else -> Palette.performanceNeutral
        }.getColor()
    )
} ?: ""

/**
 * The number is sized by valueTextSize when that is set, and the "%" is always added light at
 * percentTextSize. Null or negative infinity falls back to default, also sized, and without a
 * percent sign.
 */
fun Float?.formatPercentSpannable(percentTextSize: Int = 14, valueTextSize: Int? = null, default: String = DASH): SpannableStringBuilder =
    this?.takeIf { it != Float.NEGATIVE_INFINITY }?.let { (it * 100).roundToTenth().formatFloatOrDash() }?.let { s ->
        (valueTextSize?.let { s.applySizedSpan(it) } ?: s).let { formattedValueString ->
            SpannableStringBuilder(formattedValueString).appendSizedLightText("%", percentTextSize)
        }
    } ?: (valueTextSize?.let { default.applySizedSpan(it) } ?: default).let(::SpannableStringBuilder)

/**
 * Float.MAX_VALUE, Float.MIN_VALUE (the smallest positive float) and positive infinity count as no
 * value and give null. Values are in yards. With the YARDS setting, putts become feet and other
 * shots stay in yards. Any other unit converts to meters. Ceiling is applied after conversion.
 */
fun Float?.convertDistance(isPutt: Boolean, ceilToInt: Boolean = false): Float? = this?.takeIf {
    it != Float.MAX_VALUE && it != Float.MIN_VALUE && it != Float.POSITIVE_INFINITY
}?.let {
    if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
        // A 3-yard putt, for example, becomes 9 feet here.
        if (isPutt) UnitConversions.yardsToFeet(it.toDouble()).toFloat() else it.toFloat()
    } else UnitConversions.yardsToMeters(it.toDouble()).toFloat()
}.let {
    if (ceilToInt) it?.let { UnitConversions.ceilToInt(it).toFloat() } else it
}

/**
 * Each entry becomes a line point at x = its index, plus a bottom-axis date label, but only the
 * first ten entries also get a column. Every column and point carries a LabelPayload holding the
 * label text, timestamp, local round id and user id. The y-axis labels span the entries' values
 * and the benchmark. columnColor receives the entry value and the columns' maxValue, and
 * createColumnGradient is used when columnColor is absent.
 */
fun <T : RoundStatistics.RoundStatisticsEntry> buildStatsChart(uerId: UserId?,
                    entries: List<T>,
                    benchmarkValue: Float?,
                    forceYAxisToInt: Boolean = false,
                    columnColor: ((Float, Float) -> ChartGradient)? = null,
                    valueLabel: (T) -> CharSequence,
                    value: (T) -> Float,
                    axisLabelFormatter: ((Float) -> String)? = null): ChartData2 {
    val lines = newLineChartData()
    val columns = newBarChartData().apply {
        barColor = Palette.chartInactive.getColor()
        baseValue = 0f
    }

    val xAxis = newBoldAxis().apply {
        labelOffset = 2
    }

    val yAxis = newDashedAxis()

    val line = lines.lines.first().also {
        // Points shrink from radius 4 to radius 2 once there are more than 50 entries.
        it.pointRadius = if (entries.size <= 50) 4 else 2
    }

    // Only the first and last timestamps are compared. An empty list or a single entry counts as
    // one month, so its end labels show day over month.
    val isSameMonth: Boolean = entries.size <= 1 || DateUtil.isSameMonth(entries.first().timestamp, entries.last().timestamp)

    var maxValue = Float.NEGATIVE_INFINITY
    var lastEntry: T? = null
    var minValue = Float.POSITIVE_INFINITY
    entries.forEachIndexed { index, entry ->
        val payload = StatsChartView.LabelPayload(valueLabel(entry), entry.timestamp, entry.localRoundId, uerId)
        // Only the first ten entries get a column.
        if (index < 10) {
            columns.columns.add(ChartSeries().apply {
                isOutlined = true
                isFilled = true
                values.add(ChartColumnValue(value(entry)).also {
                    // columnColor is called while columns are still being added, with the columns'
                    // maxValue at that moment.
                    it.gradient = columnColor?.invoke(value(entry), columns.maxValue) ?: createColumnGradient()
                    it.pointGradient = createPointGradient()
                    it.payload = payload
                    it.isLabelVisible = true
                    it.setLabel(valueLabel(entry).toString())
                })
            })
        }
        line.values.add(ChartPoint(index.toFloat(), value(entry)).also {
            it.payload = payload
            it.setLabel(valueLabel(entry).toString())
        })
        // lastEntry is the previous entry, so a middle label shows the month name only when its
        // year matches its predecessor's. The first entry is compared with itself.
        xAxis.values.add(AxisValue(index.toFloat(), formatDateLabel(index, entries.size, entry.timestamp, lastEntry?.timestamp ?: entry.timestamp, isSameMonth)))

        minValue = min(minValue, value(entry))
        maxValue = max(maxValue, value(entry))
        lastEntry = entry
    }

    // A benchmark of -100 counts as absent, just like null, and leaves the axis range unchanged.
    if (benchmarkValue != null && benchmarkValue != -100f) {
        minValue = min(minValue, benchmarkValue)
        maxValue = max(maxValue, benchmarkValue)
    }

    fillAxisLabels(yAxis, minValue, maxValue, forceYAxisToInt, axisLabelFormatter)

    // The label renderer is given this same ChartData2, so it can reach the payloads attached
    // above.
    return ChartData2(columns, lines).also {
        it.axisXBottom = xAxis
        it.axisYLeft = yAxis
        it.setValueLabelsTextColor(Palette.chartText.getColor())
        it.valueLabelTextSize = 12
        it.setLabelRenderer(ChartLabelRenderer(ProcessUtils.getApplication(), it))
    }
}

// Adds five labels from a rounded maximum downwards, with a step derived from the data range.
private fun fillAxisLabels(axis: ChartAxis, minData: Float, maxData: Float, forceYAxisToInt: Boolean, labelFormatter: ((Float) -> String)?) {
    // The range is one fifth of the data spread. For example, with min 70 and max 90 the range is
    // 4, so the "≤ 5" branch gives maxLabel 90 and step 5, and the labels are 90, 85, 80, 75, 70.
    val range = (maxData - minData) / 5
    var maxLabel = 0f
    var distance = 0f
    when {
        range == 0f -> {
            // All values are equal here. For a value of 3 this gives labels 4, 3.5, 3, 2.5, 2.
            maxLabel = maxData + 1
            distance = 0.5f
        }
        range < 1 -> {
            if (forceYAxisToInt) {
                // Forced to integers, a max of 3.4 gives labels 3, 2, 1, 0, -1 with a step of 1.
                maxLabel = floor(maxData)
                distance = 1f
            } else {
                maxLabel = maxData + 0.05f
                distance = (range + 0.05f).roundToOneDecimal()
            }
        }
        range <= 2 -> {
            // maxLabel drops to the even number at or below the integer part. For example, 13
            // gives 12, with step 2.
            maxLabel = floor(maxData - maxData.toInt() % 2)
            distance = 2f
        }
        range <= 5 -> {
            maxLabel = floor(maxData - maxData.toInt() % 5)
            distance = 5f
        }
        range <= 10 -> {
            maxLabel = floor(maxData - maxData.toInt() % 10)
            distance = 10f
        }
        range <= 100 -> {
            maxLabel = floor(maxData - maxData.toInt() % 10)
            // The step rounds the range up to the next multiple of 10, even when it is already
            // one. For example, min 0 and max 200 give a range of 40, a step of 50, and labels
            // 200, 150, 100, 50, 0.
            distance = (range.toInt() + 10 - range.toInt() % 10).toFloat()
        }
        range <= 1000 -> {
            maxLabel = floor(maxData - maxData.toInt() % 100)
            distance = (range.toInt() + 100 - range.toInt() % 100).toFloat()
        }
        range <= 10000 -> {
            maxLabel = floor(maxData - maxData.toInt() % 1000)
            distance = (range.toInt() + 1000 - range.toInt() % 1000).toFloat()
        }
        else -> {
            maxLabel = floor(maxData - maxData.toInt() % 10000)
            distance = (range.toInt() + 10000 - range.toInt() % 10000).toFloat()
        }
    }
    // The bottom label sits four steps below maxLabel.
    val minLabel = maxLabel - 4 * distance
    // maxLabel is lowered when the bottom label is more than half a step above the data minimum,
    // or below it by less than half a step. The drop is half the step, floored to the next lower
    // power of ten. Example: min 0 and max 290 give step 60 and a bottom label of 50. Since 50 is
    // more than 30 above 0, maxLabel drops by 30 to 260. Steps of 10 or less are never shifted.
    if ((minLabel > minData && (minLabel - minData > distance / 2)) || (minLabel < minData && minData - minLabel < distance / 2)) {
        when {
            distance > 10000 -> maxLabel -= (distance / 20000).toInt() * 10000
            distance > 1000 -> maxLabel -= (distance / 2000).toInt() * 1000
            distance > 100 -> maxLabel -= (distance / 200).toInt() * 100
            distance > 10 -> maxLabel -= (distance / 20).toInt() * 10
        }
    }
    // The labels are added top-down, and labelFormatter, when given, replaces the default
    // formatting.
    for (i in 0 until 5) {
        val v = maxLabel - i * distance
        axis.values.add(AxisValue(v, labelFormatter?.invoke(v) ?: v.formatFloatOrDash()))
    }
}

/**
 * Bars take two thirds of each slot and have rounded ends.
 */
fun newBarChartData(): ChartData = ChartData().apply {
    setBarWidth(2 / 3f)
    isRounded = true
}

/**
 * With the default gradient, the stops depend on the value the chart passes in. When it is below
 * height, areaFill sits at value/height and the faded colour 0.05 later. For example, a value of
 * 30 with a height of 120 puts the stops at 0.25 and 0.30. Otherwise a fixed areaFill-to-bottom
 * fade is used.
 */
fun newLineChartData(lineColor: Int = Palette.chartInactive.getColor(), lineGradientColor: ChartGradient = ChartGradient { _, height, _, value ->
    if (value < height) {
        val d = value / height
        LinearGradient(0f, 0f, 0f, height,
                intArrayOf(
                        AppUtil.getColor(AppColors.pointShade), AppUtil.getColor(AppColors.areaFill), AppUtil.getColor(AppColors.areaFillFaded), AppUtil.getColor(AppColors.areaFillFaded)
                ),
                floatArrayOf(0f, d, 0.05f + d, 1f), Shader.TileMode.CLAMP)
    } else {
        LinearGradient(0f, 0f, 0f, height,
                intArrayOf(
                        AppUtil.getColor(AppColors.areaFill), AppUtil.getColor(AppColors.areaFill), AppUtil.getColor(AppColors.areaFillBottom)
                ),
                floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
    }
}): ChartLineSet {
    // The set holds a single filled line with points. Callers read or style it through
    // lines.first().
    return ChartLineSet().apply {
        lines.add(ChartLine().also {
            it.setHasLabels(false)
            it.setHasPoints(true)
            it.isFilled = true
            it.pointColor = AppUtil.getColor(AppColors.point)
            it.strokeWidth = 2
            it.pointStrokeWidth = 3
            it.lineGradient = lineGradientColor
            it.color = lineColor
        })
    }
}

/**
 * Builds a trend chart of MAX_ITEMS slots. A null or empty list shows the fixed shape 1, 3, 2, 4,
 * 2 with no gradient. Shorter lists are right-aligned, and a grey connector line leads in from x =
 * 0. Longer lists are plotted from x = 0 with no offset. format maps each item to its y value.
 */
fun <T> List<T>?.buildLineChartData(lineGradientColor: ChartGradient = ChartGradient { width, _, _, _ ->
                               LinearGradient(0f, 0f, width, 0f,
                                       intArrayOf(AppUtil.getColor(AppColors.trendLineStart), AppUtil.getColor(AppColors.trendLineEnd)),
                                       floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
                           },
                           pointColor: Int = AppColors.trendPoint.getColor(),
                           pointGapColor: Int = AppColors.trendPointGap.getColor(),
                           format: (T) -> Float): ChartLineSet = newLineChartData(lineGradientColor = lineGradientColor).also {
    it.setPadding(0)
    it.setViewportPoints(MAX_ITEMS)
}.let { data ->
    (data.lines.first() as ChartLine).also {
        it.pointRadius = 4
        it.pointStrokeWidth = 4
        it.pointColor = pointColor
        it.setHasLines(false)
        it.setHasPoints(false)
        it.strokeWidth = 6
        it.pointStrokeColor = pointGapColor
    }.let { line ->
        if (this.isNullOrEmpty()) {
            listOf(1f, 3f, 2f, 4f, 2f).apply {
                line.lineGradient = null
            }.forEachIndexed { i, v -> line.values.add(ChartPoint(i.toFloat(), v)) }
        } else {
            // Fewer entries than slots are right-aligned.
            val offset = (MAX_ITEMS - this.size).let { if (it < 0) 0f else it.toFloat() }
            var maxValue = Float.NEGATIVE_INFINITY
            var minValue = Float.POSITIVE_INFINITY
            this.forEachIndexed { i, t ->
                format(t).let {
                    line.values.add(ChartPoint(i + offset, it))
                    maxValue = max(it, maxValue)
                    minValue = min(it, minValue)
                }
            }
            if (this.size < MAX_ITEMS) {
                // The connector is inserted at index 0, so afterwards lines.first() is the
                // connector and the styled data line is second.
                data.lines.add(0, ChartLine().also {
                    // A single item starts the connector at 0. Otherwise it starts midway between
                    // the extremes, so values 2 and 6 start it at 4. Its second point is the first
                    // real item at x = offset.
                    val value = if (this.size == 1) 0f else (maxValue + minValue) / 2
                    it.color = Palette.chartInactive.getColor()
                    it.setHasLabels(false)
                    it.strokeWidth = 0
                    it.pointRadius = 4
                    it.pointStrokeWidth = 0
                    it.values.add(ChartPoint(0f, value))
                    it.values.add(ChartPoint(offset, format(this.first())))
                })
            }
        }
    }
    data
}

/**
 * Adds one gradient column per item, then zero-valued inactive columns up to MAX_ITEMS. Two items,
 * for example, get three filler columns. A list of five or more gets none, because the filler
 * range is then empty.
 */
fun <T> List<T>?.buildBarChartData(format: (T) -> Float): ChartData = newBarChartData().also {
    it.isHasLabels = false
}.also { data ->
    this?.forEach {
        data.columns.add(ChartSeries().apply {
            isFilled = true
            isOutlined = false

            values.add(ChartColumnValue(format(it)).also {
                it.gradient = createColumnGradient()
                it.isLabelVisible = true
            })
        })
    }
    for (i in 0 until MAX_ITEMS - this.sizeOrZero()) {
        data.columns.add(ChartSeries().apply {
            isFilled = true
            isOutlined = false

            values.add(ChartColumnValue(0f).apply {
                isLabelVisible = true
                color = Palette.chartInactive.getColor()
            })
        })
    }
}

/**
 * The standard column fill, a vertical gradient from the top colour to the bottom colour over the
 * full height. buildStatsChart and buildBarChartData use it as their default.
 */
fun createColumnGradient(): ChartGradient = ChartGradient { _, height, _, _ ->
    LinearGradient(0f, 0f, 0f, height, AppUtil.getColor(AppColors.columnTop), AppUtil.getColor(AppColors.columnBottom), Shader.TileMode.CLAMP)
}

fun createAltColumnGradient(): ChartGradient = ChartGradient { _, height, _, _ ->
    LinearGradient(0f, 0f, 0f, height, AppUtil.getColor(AppColors.altColumnTop), AppUtil.getColor(AppColors.altColumnBottom), Shader.TileMode.CLAMP)
}

/**
 * Gives each buildStatsChart column the point colour fading to the point shade down its height.
 */
fun createPointGradient(): ChartGradient = ChartGradient { _, height, _, _ ->
    LinearGradient(0f, 0f, 0f, height, AppUtil.getColor(AppColors.point), AppUtil.getColor(AppColors.pointShade), Shader.TileMode.CLAMP)
}

/**
 * Only NINE_HOLES gives "9". Every other hole type gives "18".
 */
fun RoundStatistics2Filter.PlayHoleType.holeCountLabel(): String = when (this) {
    RoundStatistics2Filter.PlayHoleType.NINE_HOLES -> "9"
    else -> "18"
}

/**
 * The first and last labels always show: day over month when every entry falls in one month,
 * otherwise month over year. Middle labels appear only when the whole chart has ten entries or
 * fewer; longer charts label just their ends. A single entry matches both end cases.
 */
private fun formatDateLabel(index: Int, dataSize: Int, time: Long, lastTime: Long, allSameMonth: Boolean): String = when (index) {
    0, dataSize - 1 -> when {
        allSameMonth -> DateUtil.formatPattern("dd\nMMM", time)
        else -> DateUtil.formatPattern("MMM\n''yy", time)
    }
    else -> when {
        index < 10 && dataSize <= 10 -> when {
            allSameMonth -> DateUtil.formatPattern("dd", time)
            DateUtil.isSameYear(time, lastTime) -> DateUtil.formatMonthName(time)
            else -> DateUtil.formatPattern("MMM\n''yy", time)
        }
        else -> ""
    }
}

/**
 * Meters read "m" for putts and other shots alike. Only the yards setting switches putts to "ft".
 */
fun distanceUnitLabel(isPutt: Boolean) = SettingManager.getInstance().let {
    when (it.getDistanceUnit()) {
        Setting.DistanceUnit.METERS -> "m"
        Setting.DistanceUnit.YARDS -> if (isPutt) "ft" else "yds"
        else -> ""
    }
}

/**
 * Null and any range not listed both give the unset text. The exact HDCP values show as bare
 * numbers, while the ranges get the handicap prefix.
 */
fun HandicapRangeType?.describeHandicapRange(): String = this?.let {
    when (it) {
        HandicapRangeType.ALL -> Strings.handicapRangeAll.getString()
        HandicapRangeType.HDCP_0 -> "0"
        HandicapRangeType.HDCP_5 -> "5"
        HandicapRangeType.HDCP_10 -> "10"
        HandicapRangeType.HDCP_15 -> "15"
        HandicapRangeType.HDCP_20 -> "20"
        HandicapRangeType.HDCP_30 -> "30"
        HandicapRangeType.LESS_THAN_0 -> "${Strings.handicapPrefix.getString()} < 0"
        HandicapRangeType.BETWEEN_0_TO_10 -> "${Strings.handicapPrefix.getString()} 0~10"
        HandicapRangeType.BETWEEN_10_TO_20 -> "${Strings.handicapPrefix.getString()} 10~20"
        HandicapRangeType.BETWEEN_20_TO_30 -> "${Strings.handicapPrefix.getString()} 20~30"
        HandicapRangeType.GREATER_THAN_30 -> "${Strings.handicapPrefix.getString()} >30"
        else -> Strings.handicapRangeUnset.getString()
    }
} ?: Strings.handicapRangeUnset.getString()

/**
 * A null option or any hole type other than NINE_HOLES reads as eighteen holes. A null or empty
 * name reads as all rounds.
 */
fun RoundStatisticsOption?.describeFilter(): String =
        (this?.takeIf { it.playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES }?.let {
            "${Strings.nineHoles.getString()}, ${if (it.name.isNullOrEmpty()) Strings.allRounds.getString() else it.name}"
        } ?: "${Strings.eighteenHoles.getString()}, ${if (this?.name.isNullOrEmpty()) Strings.allRounds.getString() else this?.name}")

/**
 * The sign comes from comparing with zero, and the digits from the absolute value. With maxDixit
 * of 0 or less, the integer part is cut toward zero, so -2.7 gives "-2". When
 * ignoreZeroAfterDecimalPoint is set, the "0.##"-style pattern rounds and drops trailing zeros, so
 * -1.567 with 2 gives "-1.57" and 2.0 gives "+2".
 */
fun formatSignedValue(myParValue: Float, maxDixit: Int, ignoreZeroAfterDecimalPoint: Boolean = true): String = (if (myParValue < 0) "-" else if (myParValue > 0) "+" else "") + maxDixit.takeIf {
    it > 0
}?.let {
    if (ignoreZeroAfterDecimalPoint) {
        DecimalFormat(buildString {
            if (it > 0) {
                append("0.")
                repeat(it) { append("#") }
            } else {
                append("0")
            }
        }).format(abs(myParValue))
    } else {
        // This cuts digits rather than rounding: 1.567 with 2 digits becomes 156 / 100.0, which
        // prints as 1.56.
        abs((myParValue * 10.0.pow(it)).toInt() / 10.0.pow(it))
    }.toString()
} ?: abs(myParValue.toInt()).toString()

// Without premium, a saved filter is reset to all rounds.
fun currentStatsOption(isMyStatsOverview: Boolean): RoundStatisticsOption? {
    // Only the my-stats overview reads the saved option. Every other caller gets null.
    if (isMyStatsOverview) {
        val option = UserManager.getRoundStatisticsOption()
        if (option != null) {
            // The loaded option object is changed in place and then saved, and the event is posted
            // so other screens can reload with all rounds. The changed option is returned.
            if (!IabManager.instance.isPremium() && !option.isAllRounds()) {
                option.setAllRounds(Strings.allRounds.getString())
                UserManager.saveRoundStatisticsOption(option, null)
                EventBus2.post("EVENT_STATS_FILTER_UPDATED")
            }
            return option
        }
    }
    return null
}

/**
 * Returns null when there are no columns or lines, or when the chart has no data. Columns are
 * searched when the line has at most maxColumnSize points, which matches the ten-column cap in
 * buildStatsChart; otherwise the line is searched. A given round time is matched from the newest
 * entry backwards against the payload dateTime, and no match gives null. Without a time, the last
 * column or point is selected.
 */
fun ChartData2.findSelectedValue(roundStartTime: Long?, maxColumnSize: Int = 10): SelectedValue? {
    if (columnChartData.columns.isNullOrEmpty() || lineChartData.lines.isNullOrEmpty()) return null
    return if (hasData()) {
        val useColumns = lineChartData.lines[0].values.sizeOrZero() <= maxColumnSize
        if (roundStartTime != null) {
            if (useColumns) {
                columnChartData.columns?.let { series ->
                    (series.size - 1 downTo 0).firstOrNull {
                        (series[it].values[0].payload as? StatsChartView.LabelPayload)?.dateTime == roundStartTime
                    }?.let {
                        return SelectedValue(it, 0, SelectedValue.SelectedValueType.COLUMN)
                    }
                }
            } else {
                lineChartData.lines[0].values.let { points ->
                    (points.size - 1 downTo 0).firstOrNull {
                        (points[it].payload as? StatsChartView.LabelPayload)?.dateTime == roundStartTime
                    }?.let {
                        return SelectedValue(0, it, SelectedValue.SelectedValueType.LINE)
                    }
                }
            }
            null
        } else {
            if (useColumns) {
                SelectedValue(findLastColumnIndex(this), 0, SelectedValue.SelectedValueType.COLUMN)
            } else {
                SelectedValue(0, lineChartData.lines[0].values.size - 1, SelectedValue.SelectedValueType.LINE)
            }
        }
    } else {
        null
    }
}

// A zero-valued column with a false payload marks the first empty slot; the column before it is the last real one.
private fun findLastColumnIndex(chart: ChartData2) = chart.columnChartData.columns.indexOfFirst {
    it.values.getOrNull(0)?.value == 0f && it.values.getOrNull(0)?.payload == false
}.let {
    when {
        // For example, an empty slot at index 3 selects column 2. A slot at index 0 selects 0, and
        // when there is no slot the last column is selected.
        it > 0 -> it - 1
        it == 0 -> 0
        else -> chart.columnChartData.columns.size - 1
    }
}

/**
 * The slot count shared by buildLineChartData and buildBarChartData.
 */
private const val MAX_ITEMS = 5

/**
 * The text shown for missing percentages.
 */
private const val DASH = "-"

/**
 * The win/loss history chart: a column and a point per entry. Each column's gradient is chosen
 * against the average of all entries' values; avgColumnLabeProvider formats the y-axis labels
 * the same way as that average.
 */
fun buildWinLossChart(userId: UserId?,
                      winLossHistoryEntries: List<RoundStatistics.WinLossHistoryEntry>,
                      benchmark: Float?,
                      columnGradientProvider: (Float, Float) -> ChartGradient,
                      columnLabelProvider: (RoundStatistics.WinLossHistoryEntry) -> CharSequence,
                      userColumnValueProvider: (RoundStatistics.WinLossHistoryEntry) -> Float,
                      avgColumnLabeProvider: (Float) -> String): ChartData2 {
    // An empty history averages to NaN, but then no column is built, so the gradient provider is
    // never called with it.
    val average = winLossHistoryEntries.map(userColumnValueProvider).average().toFloat()
    // The y-axis is forced to whole-number labels. The columns' maxValue is ignored in favour of
    // the average.
    return buildStatsChart(userId, winLossHistoryEntries, benchmark, true,
            { value, _ -> columnGradientProvider(value, average) },
            columnLabelProvider, userColumnValueProvider, avgColumnLabeProvider)
}
