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
import fd.d_2
import fd.f_2
import fd.g_2
import fd.i_2
import fd.j_2
import fd.m_2
import fd.o_2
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
     * Lazy, so height is read when the shader is first used rather than during construction.
     */
    private val guidelineShader: LinearGradient by lazy { createGuidelineShader() }
    private val benchmarkLabel: RobotoCondensedMediumTextView
    private val paint: Paint
    private val gestureDetector: GestureDetector
    private var scrolling = false
    private var lastDownTime: Long = 0
    private var showGuidelines = false
    private var basePaddingLeft = 0
    var benchmark: StatsBenchmark? = null
        set(benchmark) {
            val old = field
            field = benchmark
            // The clamp runs on every assignment. A redraw is posted only when the value changes.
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
        // The label never joins a parent, so it is measured and laid out by hand here and drawn
        // straight onto the chart canvas.
        benchmarkLabel.measure(
            View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST)
        )
        benchmarkLabel.layout(0, 0, benchmarkLabel.measuredWidth, benchmarkLabel.measuredHeight)
        paint = Paint()
        // Dashes are 2dp on and 4dp off.
        paint.pathEffect = DashPathEffect(floatArrayOf(dpToPx(2), dpToPx(4)), 0f)
        paint.strokeWidth = dpToPx(1).toFloat()
        paint.isAntiAlias = true

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                lastDownTime = System.currentTimeMillis()
                scrolling = false
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return this@StatsChartView.e.i(e.x, e.y)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (scrolling) {
                    showGuidelines = this@StatsChartView.e.m(e2.x, e2.y, true)
                }
                return true
            }
        })
        p = true
        setScrollEnabled(false)
        gestureDetector.setIsLongpressEnabled(false)
        setChartRenderer(ComboRenderer(context, this, y, z))

        w = { d, f -> this.openSummaryForLabel(context, d, f) }
    }

    private fun updateDataRange(data: i_2?) {
        if (data == null || !data.K() || data.J() == null || data.J().I() == null ||
            data.J().I().isEmpty()
        ) {
            return
        }

        // Only the first line series sets the range. The guard above ensures it exists.
        var lower = data.J().I()[0].o().minOf { it.f() }
        val upper = data.J().I()[0].o().maxOf { it.f() }
        val range = upper - lower
        // Worked example: values 70 to 90 give a range of 20, so lower becomes 60. Values 4 to 20
        // give 16, lower becomes -4 and is clamped to 0. A flat or single value series starts at
        // 0.
        if (!(range <= 0)) {
            lower -= range / 2
            if (lower < 0) {
                lower = 0f
            }
        } else {
            lower = 0f
        }

        // A benchmark value of -100 is ignored
        data.J().L(Math.min(lower, benchmark?.takeUnless { it.value == -100f }?.value ?: lower))
        data.I().S(data.J().l())
    }

    private fun createGuidelineShader(): LinearGradient {
        return LinearGradient(
            0f, 0f, paint.strokeWidth.toFloat(), height.toFloat(),
            R.color.chart_line.dimensionPixelSize(), R.color.chart_line_fade.dimensionPixelSize(),
            Shader.TileMode.CLAMP
        )
    }

    private fun clampViewportToBenchmark() {
        val benchmark = benchmark ?: return
        if (benchmark.value == -100f) {
            return
        }

        val data = x
        if (data == null || !data.K()) {
            return
        }

        // This either moves c toward the benchmark or lowers e to it, so the benchmark line stays
        // inside the viewport.
        if (maximumViewport.c < benchmark.value) {
            // Half the label height is subtracted because the label is drawn centred on the
            // benchmark line.
            val yOfSparse = (e.n().y - benchmarkLabel.measuredHeight / 2).toFloat()
            val d = a.d(benchmark.value - maximumViewport.c)
            if (d > yOfSparse) {
                // Worked example: e = 0, benchmark 80 and yOfSparse half of a.m().height() give c
                // = 0 + 80 * (1 - 0.5) = 40.
                maximumViewport.c = maximumViewport.e +
                        (benchmark.value - maximumViewport.e) *
                        (1 - yOfSparse / a.m().height())
                // Assigning the object back runs the property setter, which editing its fields
                // does not. The current viewport then follows it.
                maximumViewport = maximumViewport
                currentViewport = maximumViewport
            }
        } else if (currentViewport.e > benchmark.value) {
            maximumViewport.e = benchmark.value
            maximumViewport = maximumViewport
            currentViewport = maximumViewport
        }
    }

    private fun drawBenchmarkLine(canvas: Canvas) {
        val data = x
        if (data == null || !data.K()) {
            return
        }

        val benchmark = benchmark ?: return
        if (benchmark.value == -100f) {
            return
        }

        // The paint is shared with the selection guidelines, which set a gradient shader.
        paint.shader = null
        paint.color = ThemeColors.benchmarkLine.dimensionPixelSize()
        val benchmarkY = a.f(benchmark.value)
        canvas.drawLine(0f, benchmarkY, width.toFloat(), benchmarkY, paint)

        // Draw the benchmark label at the left end of the benchmark line
        val count = canvas.save()
        canvas.clipRect(
            0f, benchmarkY - benchmarkLabel.measuredHeight / 2,
            benchmarkLabel.measuredWidth.toFloat(), benchmarkY + benchmarkLabel.measuredHeight / 2
        )
        canvas.translate(
            0f,
            benchmarkY - benchmarkLabel.measuredHeight / 2
        )
        benchmarkLabel.text = SpannableStringBuilder(
            (StatsChartHelper.describeHandicapRange(benchmark.handicapRangeType).toString() + " HDCP\n")
                .withTextSize(8)
                .withColor(ThemeColors.benchmarkLabel.dimensionPixelSize())
        ).appendColoredSpan(
            benchmark.valueText, ThemeColors.benchmarkValue.dimensionPixelSize(), 14
        )
        benchmarkLabel.draw(canvas)
        canvas.restoreToCount(count)
    }

    private fun drawSelectionGuidelines(canvas: Canvas) {
        if (!showGuidelines || !e.h()) {
            return
        }

        val point = persistent.J()
            ?.I()
            ?.getOrNull(selectedValue.b())
            ?.o()
            ?.getOrNull(selectedValue.c())
            ?: return

        paint.shader = guidelineShader
        val pointX = a.e(point.e())
        val pointY = a.f(point.f())
        canvas.drawLine(pointX, pointY, pointX, a.m().bottom.toFloat(), paint)
        canvas.drawLine(a.m().left.toFloat(), pointY, a.m().right.toFloat(), pointY, paint)
    }

    // Add invisible dummy points/values if the data is less than 10 data points
    private fun padChartData(data: i_2) {
        val chartData = data.I()
        if (chartData?.J() == null || data.J()?.I() == null) {
            return
        }

        // Do not add dummy points if has more than 10 data points
        if (data.I().J().size >= 10 && data.J().I().isNotEmpty() &&
            data.J().I()[0].o().size > 10
        ) {
            data.h()?.D(false)
            return
        }

        // Make sure there is at least one line
        if (data.J().I().isEmpty()) {
            data.J().I().add(j_2().apply {
                G(false)
                E(true)
                P(4)
                y(R.color.chart_line.dimensionPixelSize())
                I(R.color.chart_line.dimensionPixelSize())
                L(2)
                M(4)
            })
        }

        // Pad the data up to 10 columns and points
        for (i in 0..9) {
            if (data.I().J().size > i) {
                continue
            }

            data.x(null)
            data.I().J().add(g_2().apply {
                g(false)
                h(true)
                c().add(o_2(0f).apply {
                    q(true)
                    o(ThemeColors.placeholderColumn.dimensionPixelSize())
                    b(false)
                })
            })
            data.J().I()[0].o().add(m_2((10 - i - 1).toFloat(), 0f))
            data.h()?.s()?.add(fd.c_2(0f, ""))
        }

        if (data.I().J().size <= 10) {
            data.x(null)
        }

        // Renumber the axis values unless the tenth one is already at 9 or beyond
        if (data.h()?.s()?.getOrNull(9)?.b()?.let { it >= 9 } != false) {
            return
        }

        data.h().s().forEachIndexed { index, axisValue ->
            axisValue.d(index)
        }
    }

    // Charts with at most 10 points are drawn as columns instead of a line
    val isSparse: Boolean
        get() {
            val data = x
            // Null data counts as zero points and is therefore sparse. Padded data with 10 points
            // is sparse too.
            return sizeOrZero(data?.J()?.I()?.getOrNull(0)?.o()) <= 10
        }

    override fun h() {
        val data = x
        if (data != null) {
            // Padding runs before the range update so the range sees the padded points. The
            // benchmark clamp runs after super.h() so it corrects whatever viewport that call
            // leaves.
            padChartData(data)
            updateDataRange(data)
        }

        if (isSparse) {
            setPaddingLeft(this, basePaddingLeft)
        } else {
            // The offset is added to the padding captured in onFinishInflate, so repeated calls
            // never stack the 30dp.
            setPaddingLeft(this, basePaddingLeft + dpToPxInt(30))
        }

        super.h()
        clampViewportToBenchmark()
    }

    override fun i(canvas: Canvas) {
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        if (isEnabled) {
            c.d(canvas)
            if (d()) {
                e.a(canvas)
            } else {
                val clipSave = canvas.save()
                canvas.clipRect(a.m())
                e.a(canvas)
                canvas.restoreToCount(clipSave)
            }
            c.e(canvas)
            // The benchmark line is drawn whether the chart is enabled or not.
            drawBenchmarkLine(canvas)
            e.l(canvas)
        } else {
            canvas.drawColor(jd.b_2.a)
            drawBenchmarkLine(canvas)
        }
        canvas.restoreToCount(count)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Guidelines are drawn after the chart so they sit on top of it.
        drawSelectionGuidelines(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        basePaddingLeft = paddingLeft
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        clampViewportToBenchmark()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Sparse charts and the other excluded cases keep the default touch handling.
        if (event == null || !p || f() || isSparse) {
            return super.onTouchEvent(event)
        }

        var shouldRedraw = false
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            shouldRedraw = true
            showGuidelines = false
            scrolling = false
            parent.requestDisallowInterceptTouchEvent(false)
        } else if (event.action == MotionEvent.ACTION_MOVE
            && !scrolling && System.currentTimeMillis() - lastDownTime > LONG_PRESS_THRESHOLD_TIME
        ) {
            scrolling = true
            parent.requestDisallowInterceptTouchEvent(true)
            shouldRedraw = e.m(event.x, event.y, true)
        }

        // Every event still goes to the gesture detector. A redraw follows if either the detector
        // or the scrub start asks for one.
        if (gestureDetector.onTouchEvent(event) || shouldRedraw) {
            postInvalidate()
        }
        return true
    }

    inner class ComboRenderer(
        ctx: Context, chart: kd.b_2,
        columnChartDataProvider: gd.a_2, lineChartDataProvider: gd.b_2
    ) : hd.e_2(ctx, chart) {
        private val lineRenderer = hd.g_2(ctx, chart, lineChartDataProvider)
        private val columnRenderer = hd.d_2(ctx, chart, columnChartDataProvider)

        override fun k(selectedValue: SelectedValue) {
            if (selectedValue.d() == SelectedValue.SelectedValueType.LINE) {
                lineRenderer.k(selectedValue)
            } else if (selectedValue.d() == SelectedValue.SelectedValueType.COLUMN) {
                columnRenderer.k(selectedValue)
            }

            super.k(selectedValue)
        }

        override fun p() {
            // The list is rebuilt on each call and holds one renderer. Columns are used when there
            // is no data or the chart is sparse.
            v.clear()
            if ((a.chartData as i_2?) == null) {
                v.add(columnRenderer)
                super.p()
                return
            }

            if (isSparse) {
                v.add(columnRenderer)
            } else {
                v.add(lineRenderer)
            }
            super.p()
        }
    }

    private fun openSummaryForLabel(context: Context, d: d_2, f: f_2) {
        (f.a() as? LabelPayload)?.let { payload ->
            payload.roundId?.let {
                SummaryActivity.launchWithDefaults(
                    context.getActivity() as BaseActivity, it, payload.shareId
                )
            }
        }
    }

    class LabelPayload(
        override val label: CharSequence,
        val dateTime: Long, val roundId: LocalRoundId?, val shareId: UserId? = null
    ) : ChartLabelRenderer.LabelPayload {
        /**
         * Worked example: this exposes the round id and formats dateTime as an ISO date for the
         * sub-label.
         */
        override var extraData: Any? = roundId
        override var subLabelPayload: CharSequence? = DateUtil.formatIsoDate(dateTime)
    }

    companion object {
        /**
         * Milliseconds.
         */
        private const val LONG_PRESS_THRESHOLD_TIME = 150L
    }
}
