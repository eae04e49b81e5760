/*
 * Renders a stats chart on the hellocharts combo view: ten or fewer points are drawn as columns
 * padded out to ten, and longer series as a line, with a dashed benchmark line and a handicap
 * label drawn over them. When chart data changes, onChartDataChange pads the data, sets the base
 * value from the data and the benchmark, and adjusts the left padding. It then clamps the viewport
 * so the benchmark stays visible; the benchmark setter and size changes repeat that clamp. On line
 * charts, holding a touch briefly before moving starts a scrub that selects points and draws
 * crosshair guidelines, while tapping a value that carries a LabelPayload opens a round summary.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.getActivity
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setPaddingRight
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RobotoCondensedMediumTextView
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.util.DateUtil
import extensions.dimensionPixelSize
import app.view.dpToPx
import app.view.dpToPxInt
import chart.AxisValue
import chart.hasData
import chart.setHasLabels
import chart.ChartSeries
import lecho.lib.hellocharts.model.ComboLineColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.PointValue
import chart.ChartColumnValue
import lecho.lib.hellocharts.model.SelectedValue
import lecho.lib.hellocharts.view.ComboLineColumnChartView
import com.raldalin.i8birdies.R
import app.resources.appendColoredSpan
import app.resources.withColor
import app.resources.withTextSize
import com.raldalin.i8birdies.R.color as ThemeColors

class StatsChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ComboLineColumnChartView(context, attrs, defStyle) {
    /**
     * Built on first use from the view height at that moment, and then reused for every guideline
     * draw.
     */
    private val guidelineShader: LinearGradient by lazy { createGuidelineShader() }
    /**
     * Never added to the view hierarchy. It is measured, laid out and drawn by hand onto the
     * canvas in drawBenchmarkLine.
     */
    private val benchmarkLabel: RobotoCondensedMediumTextView
    /**
     * Shared by the benchmark line and the selection guidelines, so each drawer sets its own
     * shader and colour before drawing.
     */
    private val paint: Paint
    private val gestureDetector: GestureDetector
    /**
     * Becomes true once a move arrives after the press delay. While it is true, onScroll keeps
     * re-selecting the point under the finger.
     */
    private var scrolling = false
    /**
     * Wall-clock time of the last ACTION_DOWN, recorded by the gesture listener and compared
     * against LONG_PRESS_THRESHOLD_TIME on moves.
     */
    private var lastDownTime: Long = 0
    /**
     * Set by checkTouch results during a scrub and cleared on up or cancel. It gates
     * drawSelectionGuidelines.
     */
    private var showGuidelines = false
    /**
     * Left padding from the layout, captured once so onChartDataChange can add 30dp to it without
     * the extra building up.
     */
    private var basePaddingLeft = 0
    var benchmark: StatsBenchmark? = null
        set(benchmark) {
            val old = field
            field = benchmark
            // Runs on every assignment, even when the value is unchanged, so the viewport is
            // re-checked against the current data.
            clampViewportToBenchmark()
            if (benchmark != old) {
                postInvalidate()
            }
        }

    init {
        benchmarkLabel = RobotoCondensedMediumTextView(context)
        benchmarkLabel.setBackgroundResource(R.drawable.round_summary_score_spoty_view_background)
        benchmarkLabel.setPaddingRight(dpToPxInt(5))
        benchmarkLabel.gravity = Gravity.CENTER
        benchmarkLabel.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // AT_MOST with Integer.MAX_VALUE lets the label size itself to its content; the same
        // measure is repeated after each text change.
        benchmarkLabel.measure(
            View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST)
        )
        benchmarkLabel.layout(0, 0, benchmarkLabel.measuredWidth, benchmarkLabel.measuredHeight)
        paint = Paint()
        // Dash pattern of 2dp drawn and 4dp skipped, with no phase offset.
        paint.pathEffect = DashPathEffect(floatArrayOf(dpToPx(2), dpToPx(4)), 0f)
        paint.strokeWidth = dpToPx(1).toFloat()
        paint.isAntiAlias = true

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Stored here so onTouchEvent can tell a quick swipe from a press held before
                // moving.
                lastDownTime = System.currentTimeMillis()
                scrolling = false
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A tap selects whatever value the renderer finds under it and returns whether a
                // redraw is needed.
                return this@StatsChartView.chartRenderer.checkTouch(e.x, e.y)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Ignored until onTouchEvent has switched scrubbing on, so early moves do not
                // select points.
                if (scrolling) {
                    showGuidelines = this@StatsChartView.chartRenderer.checkTouch(e2.x, e2.y)
                }
                return true
            }
        })
        isValueSelectionEnabled = true
        // Built-in scrolling is off because moves are used for scrubbing the selection instead.
        setScrollEnabled(false)
        gestureDetector.setIsLongpressEnabled(false)
        // Replaces the default renderer so the chart can switch between column and line drawing in
        // ComboRenderer.onChartDataChanged.
        setChartRenderer(ComboRenderer(context, this, columnChartDataProvider, lineChartDataProvider))

        // Column and point selections share one handler. Values without a LabelPayload carrying a
        // round id do nothing.
        onValueTouchListener = object : lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener {
            override fun onColumnValueSelected(columnIndex: Int, subcolumnIndex: Int, value: lecho.lib.hellocharts.model.SubcolumnValue) =
                openSummaryForLabel(context, value)

            override fun onPointValueSelected(lineIndex: Int, pointIndex: Int, value: PointValue) =
                openSummaryForLabel(context, value)

            override fun onValueDeselected() {}
        }
    }

    /**
     * Sets the base value of the line and column data from the first line's y range, leaving half
     * the range as room below the lowest point. Empty or missing data leaves the base untouched.
     */
    private fun updateDataRange(data: ComboLineColumnChartData?) {
        if (data == null || !data.hasData() || data.lineChartData == null || data.lineChartData.lines == null ||
            data.lineChartData.lines.isEmpty() || data.lineChartData.lines[0].values.isEmpty()
        ) {
            return
        }

        // Example: y values 4 to 10 give range 6 and lower 4 - 3 = 1; y values 2 to 10 give 2 - 4
        // = -2, which is raised to 0.
        var lower = data.lineChartData.lines[0].values.minOf { it.y }
        val upper = data.lineChartData.lines[0].values.maxOf { it.y }
        val range = upper - lower
        // A flat series (range 0) puts the base at 0 instead of at the single value.
        if (!(range <= 0)) {
            lower -= range / 2
            if (lower < 0) {
                lower = 0f
            }
        } else {
            lower = 0f
        }

        // A benchmark value of -100 is ignored
        data.lineChartData.setBaseValue(Math.min(lower, benchmark?.takeUnless { it.value == -100f }?.value ?: lower))
        // Columns use the same base as the line, so both series start from one floor.
        data.columnChartData.setBaseValue(data.lineChartData.baseValue)
    }

    private fun createGuidelineShader(): LinearGradient {
        return LinearGradient(
            0f, 0f, paint.strokeWidth.toFloat(), height.toFloat(),
            R.color.chart_line.dimensionPixelSize(), R.color.chart_line_fade.dimensionPixelSize(),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Stretches the maximum viewport so the benchmark value fits on screen. Returns early with no
     * benchmark, a benchmark of -100, or empty data.
     */
    private fun clampViewportToBenchmark() {
        val benchmark = benchmark ?: return
        if (benchmark.value == -100f) {
            return
        }

        val data = comboLineColumnChartData
        if (data == null || !data.hasData()) {
            return
        }

        // Benchmark above the data: only act when the benchmark's pixel distance above the top is
        // larger than the label height minus half the benchmark label height.
        if (maximumViewport.top < benchmark.value) {
            val yOfSparse = ((chartRenderer as ComboRenderer).valueLabelArea().y - benchmarkLabel.measuredHeight / 2).toFloat()
            val d = chartComputator.computeRawDistanceY(benchmark.value - maximumViewport.top)
            if (d > yOfSparse) {
                // Places the new top a fraction of the way from the bottom toward the benchmark.
                // Example: bottom 0, benchmark 100, yOfSparse 50 and content height 500 give a top
                // of 0 + 100 * (1 - 0.1) = 90.
                maximumViewport.top = maximumViewport.bottom +
                        (benchmark.value - maximumViewport.bottom) *
                        (1 - yOfSparse / chartComputator.contentRectMinusAllMargins.height())
                // The edited viewport is passed back through the property setters, and the current
                // viewport is set to match, so the whole range is shown.
                maximumViewport = maximumViewport
                currentViewport = maximumViewport
            }
        } else if (currentViewport.bottom > benchmark.value) {
            // Benchmark below the visible bottom: lower the bottom to the benchmark value.
            maximumViewport.bottom = benchmark.value
            maximumViewport = maximumViewport
            currentViewport = maximumViewport
        }
    }

    /**
     * Draws a full-width horizontal line at the benchmark value, with the label centred on its
     * left end. It is skipped for empty data, a missing benchmark or a value of -100.
     */
    private fun drawBenchmarkLine(canvas: Canvas) {
        val data = comboLineColumnChartData
        if (data == null || !data.hasData()) {
            return
        }

        val benchmark = benchmark ?: return
        if (benchmark.value == -100f) {
            return
        }

        // Clears any guideline gradient left on the shared paint.
        paint.shader = null
        paint.color = ThemeColors.benchmarkLine.dimensionPixelSize()
        // Converts the benchmark value into a pixel y using the current viewport.
        val benchmarkY = chartComputator.computeRawY(benchmark.value)
        canvas.drawLine(0f, benchmarkY, width.toFloat(), benchmarkY, paint)

        // Draw the benchmark label at the left end of the benchmark line
        benchmarkLabel.text = SpannableStringBuilder(
            (StatsChartHelper.describeHandicapRange(benchmark.handicapRangeType).toString() + " HDCP\n")
                .withTextSize(8)
                .withColor(ThemeColors.benchmarkLabel.dimensionPixelSize())
        ).appendColoredSpan(
            benchmark.valueText, ThemeColors.benchmarkValue.dimensionPixelSize(), 14
        )
        // Measured and laid out again because the text, and so the size, changes with each
        // benchmark.
        benchmarkLabel.measure(
            View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST)
        )
        benchmarkLabel.layout(0, 0, benchmarkLabel.measuredWidth, benchmarkLabel.measuredHeight)
        // The clip and translate are undone by restoring to this count, so later drawing is not
        // shifted.
        val count = canvas.save()
        canvas.clipRect(
            0f, benchmarkY - benchmarkLabel.measuredHeight / 2,
            benchmarkLabel.measuredWidth.toFloat(), benchmarkY + benchmarkLabel.measuredHeight / 2
        )
        // Moves the origin so the label's vertical centre sits on the benchmark line.
        canvas.translate(
            0f,
            benchmarkY - benchmarkLabel.measuredHeight / 2
        )
        benchmarkLabel.draw(canvas)
        canvas.restoreToCount(count)
    }

    /**
     * Draws crosshair guidelines through the selected line point, only during a scrub while the
     * renderer reports a touch.
     */
    private fun drawSelectionGuidelines(canvas: Canvas) {
        if (!showGuidelines || !chartRenderer.isTouched()) {
            return
        }

        // A selection whose indices no longer exist in the current data draws nothing.
        val point = comboLineColumnChartData?.lineChartData
            ?.lines
            ?.getOrNull(selectedValue.firstIndex)
            ?.values
            ?.getOrNull(selectedValue.secondIndex)
            ?: return

        // The vertical gradient shader fades the guidelines over the view height.
        paint.shader = guidelineShader
        val pointX = chartComputator.computeRawX(point.x)
        val pointY = chartComputator.computeRawY(point.y)
        // Vertical guideline from the point down to the bottom of the content area.
        canvas.drawLine(pointX, pointY, pointX, chartComputator.contentRectMinusAllMargins.bottom.toFloat(), paint)
        // Horizontal guideline across the full content width at the point's height.
        canvas.drawLine(chartComputator.contentRectMinusAllMargins.left.toFloat(), pointY, chartComputator.contentRectMinusAllMargins.right.toFloat(), pointY, paint)
    }

    // Add invisible dummy points/values if the data is less than 10 data points
    private fun padChartData(data: ComboLineColumnChartData) {
        // Missing column or line lists leave the data unchanged.
        val chartData = data.columnChartData
        if (chartData?.columns == null || data.lineChartData?.lines == null) {
            return
        }

        // Do not add dummy points if has more than 10 data points
        if (data.columnChartData.columns.size >= 10 && data.lineChartData.lines.isNotEmpty() &&
            data.lineChartData.lines[0].values.size > 10
        ) {
            // Big data sets keep their points but hide the bottom axis labels.
            data.axisXBottom?.setHasLabels(false)
            return
        }

        // Make sure there is at least one line
        if (data.lineChartData.lines.isEmpty()) {
            // Placeholder points need a line to go into, so one styled line is created when none
            // exist.
            data.lineChartData.lines.add(Line().apply {
                setHasLabels(false)
                setHasPoints(true)
                setPointRadius(4)
                setColor(R.color.chart_line.dimensionPixelSize())
                setPointColor(R.color.chart_line.dimensionPixelSize())
                setStrokeWidth(2)
            })
        }

        // Pad the data up to 10 columns and points
        for (i in 0..9) {
            // Indices already covered by real columns are skipped, so only the missing slots from
            // the current count up to ten get placeholders.
            if (data.columnChartData.columns.size > i) {
                continue
            }

            // Any padding removes the left axis.
            data.axisYLeft = null
            data.columnChartData.columns.add(ChartSeries().apply {
                setHasLabels(false)
                isFilled = true
                values.add(ChartColumnValue(0f).apply {
                    isLabelVisible = true
                    color = ThemeColors.placeholderColumn.dimensionPixelSize()
                    payload = false
                })
            })
            // Placeholder x runs downward: with 7 columns, i = 7, 8, 9 add points at x = 2, 1, 0,
            // all with y 0.
            data.lineChartData.lines[0].values.add(PointValue((10 - i - 1).toFloat(), 0f))
            // Each placeholder gets a blank axis label at 0, which the renumbering below may move.
            data.axisXBottom?.values?.add(AxisValue(0f, ""))
        }

        // Charts that end up with ten or fewer columns also lose the left axis, even when nothing
        // was padded.
        if (data.columnChartData.columns.size <= 10) {
            data.axisYLeft = null
        }

        // Renumber the axis values unless the tenth one is already at 9 or beyond
        if (data.axisXBottom?.values?.getOrNull(9)?.value?.let { it >= 9 } != false) {
            return
        }

        // Example: 7 real labels at 0..6 plus 3 blank ones at 0 leave the tenth at 0, so all ten
        // are renumbered 0..9. A missing tenth label also skips this step.
        data.axisXBottom.values.forEachIndexed { index, axisValue ->
            axisValue.setValue(index.toFloat())
        }
    }

    // Charts with at most 10 points are drawn as columns instead of a line
    val isSparse: Boolean
        get() {
            // Counts only the first line's points, which include any placeholders added by
            // padChartData.
            val data = comboLineColumnChartData
            return sizeOrZero(data?.lineChartData?.lines?.getOrNull(0)?.values) <= 10
        }

    override fun onChartDataChange() {
        val data = comboLineColumnChartData
        if (data != null) {
            // Padding runs before the range update so the range sees the padded points. The
            // benchmark clamp runs after super.onChartDataChange() so it corrects whatever viewport that call
            // leaves.
            padChartData(data)
            updateDataRange(data)
        }

        // Line charts get 30dp of extra left padding; sparse column charts keep the inflated
        // padding.
        if (isSparse) {
            setPaddingLeft(basePaddingLeft)
        } else {
            setPaddingLeft(basePaddingLeft + dpToPxInt(30))
        }

        super.onChartDataChange()
        clampViewportToBenchmark()
    }

    private fun drawChart(canvas: Canvas) {
        // Offscreen layer over the whole view, merged back by restoreToCount.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // Order matters: axes background, series clipped to the content area, axes foreground, the
        // benchmark over them, then renderer parts that may draw outside the content area.
        if (isEnabled) {
            axesRenderer.drawInBackground(canvas)
            run {
                val clipSave = canvas.save()
                canvas.clipRect(chartComputator.contentRectMinusAllMargins)
                chartRenderer.draw(canvas)
                canvas.restoreToCount(clipSave)
            }
            axesRenderer.drawInForeground(canvas)
            drawBenchmarkLine(canvas)
            chartRenderer.drawUnclipped(canvas)
        } else {
            // A disabled chart shows a flat fill and the benchmark only, with no axes or series.
            canvas.drawColor(lecho.lib.hellocharts.util.ChartUtils.DEFAULT_COLOR)
            drawBenchmarkLine(canvas)
        }
        canvas.restoreToCount(count)
    }

    override fun onDraw(canvas: Canvas) {
        drawChart(canvas)
        // Guidelines are drawn after the chart layer is restored, so they sit on top of
        // everything.
        drawSelectionGuidelines(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Read after inflation so the XML padding is captured before onChartDataChange changes it.
        basePaddingLeft = paddingLeft
    }

    /**
     * The pixel distances used by the clamp depend on size, so the viewport is re-clamped after a
     * resize.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        clampViewportToBenchmark()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Sparse charts, zoomable charts and charts without value selection get the base chart's
        // touch handling instead of scrubbing.
        if (event == null || !isValueSelectionEnabled || isZoomEnabled || isSparse) {
            return super.onTouchEvent(event)
        }

        var shouldRedraw = false
        // Ending the gesture hides the guidelines, stops scrubbing and lets the parent intercept
        // touches again.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            shouldRedraw = true
            showGuidelines = false
            scrolling = false
            parent.requestDisallowInterceptTouchEvent(false)
        } else if (event.action == MotionEvent.ACTION_MOVE
            && !scrolling && System.currentTimeMillis() - lastDownTime > LONG_PRESS_THRESHOLD_TIME
        ) {
            // First move after the 150ms press delay starts a scrub and stops the parent from
            // taking the gesture as a scroll.
            scrolling = true
            parent.requestDisallowInterceptTouchEvent(true)
            shouldRedraw = chartRenderer.checkTouch(event.x, event.y)
        }

        // The gesture detector sees every event, including ACTION_DOWN, which sets lastDownTime
        // for the next move check.
        if (gestureDetector.onTouchEvent(event) || shouldRedraw) {
            postInvalidate()
        }
        // Always consumes the event, so the whole gesture stays with this view.
        return true
    }

    /**
     * Holds one line renderer and one column renderer and puts exactly one of them in the active
     * list, based on isSparse.
     */
    inner class ComboRenderer(
        ctx: Context, chart: lecho.lib.hellocharts.view.Chart,
        columnChartDataProvider: lecho.lib.hellocharts.provider.ColumnChartDataProvider, lineChartDataProvider: lecho.lib.hellocharts.provider.LineChartDataProvider
    ) : lecho.lib.hellocharts.renderer.ComboChartRenderer(ctx, chart) {
        /**
         * Created once and reused across data changes. Only the list of active renderers changes.
         */
        private val lineRenderer = lecho.lib.hellocharts.renderer.LineChartRenderer(ctx, chart, lineChartDataProvider)
        private val columnRenderer = lecho.lib.hellocharts.renderer.ColumnChartRenderer(ctx, chart, columnChartDataProvider)

        /**
         * The height a value label takes above its column (text plus the margins around it), as
         * a point whose y is that height.
         */
        fun valueLabelArea(): android.graphics.Point {
            labelPaint.getFontMetricsInt(fontMetrics)
            return android.graphics.Point(0, fontMetrics.descent - fontMetrics.ascent + 2 * labelMargin)
        }

        /**
         * Passes the selection to the sub-renderer matching its type before the combo renderer
         * records it.
         */
        override fun selectValue(selectedValue: SelectedValue) {
            if (selectedValue.type == SelectedValue.SelectedValueType.LINE) {
                lineRenderer.selectValue(selectedValue)
            } else if (selectedValue.type == SelectedValue.SelectedValueType.COLUMN) {
                columnRenderer.selectValue(selectedValue)
            }

            super.selectValue(selectedValue)
        }

        /**
         * With no chart data it falls back to the column renderer; otherwise sparse data draws
         * columns and larger data draws a line.
         */
        override fun onChartDataChanged() {
            renderers.clear()
            if ((chart.chartData as ComboLineColumnChartData?) == null) {
                renderers.add(columnRenderer)
                super.onChartDataChanged()
                return
            }

            if (isSparse) {
                renderers.add(columnRenderer)
            } else {
                renderers.add(lineRenderer)
            }
            super.onChartDataChanged()
        }
    }

    /**
     * Opens the round summary only when the touched value's payload is a LabelPayload with a
     * non-null roundId, passing its shareId along.
     */
    private fun openSummaryForLabel(context: Context, value: Any) {
        ((value as? chart.ChartValue)?.payload as? LabelPayload)?.let { payload ->
            payload.roundId?.let {
                SummaryActivity.launchWithDefaults(
                    context.getActivity() as BaseActivity, it, payload.shareId
                )
            }
        }
    }

    /**
     * Label data for a chart value. It keeps the round to open on tap, with the round id as extra
     * data and the date as a sub-label.
     */
    class LabelPayload(
        override val label: CharSequence,
        val dateTime: Long, val roundId: LocalRoundId?, val shareId: UserId? = null
    ) : ChartLabelRenderer.LabelPayload {
        override var extraData: Any? = roundId
        /**
         * Sub-label text is dateTime formatted by DateUtil.formatIsoDate.
         */
        override var subLabelPayload: CharSequence? = DateUtil.formatIsoDate(dateTime)
    }

    companion object {
        /**
         * Milliseconds a touch must stay down before a move starts scrubbing rather than passing
         * through as a swipe.
         */
        private const val LONG_PRESS_THRESHOLD_TIME = 150L
    }
}
