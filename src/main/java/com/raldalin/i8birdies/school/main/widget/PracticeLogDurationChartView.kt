/*
 * Keeps a list of duration entries and a monthly flag, then paints them in onDraw. bindChartData
 * replaces both and invalidates. onDraw splits the content width into one cell per entry, scales
 * each bar against the largest minute value, and writes a date label below each bar.
 */
package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogResponseData.PracticeLogDurationChart
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Practice minutes per period as bars, the tallest bar filling the height, each labelled under it
 * with its date: the month for a monthly chart, else the day of the month.
 */
class PracticeLogDurationChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entries: List<PracticeLogDurationChart.DurationWithDate> = emptyList()
    private var isMonthly = false

    private val density = resources.displayMetrics.density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = AppUtil.getColor(R.color.progress)
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = LABEL_SIZE_SP * resources.displayMetrics.scaledDensity
        color = AppUtil.getColor(R.color.textSecondary)
    }

    /** Shows [chart]'s bars; [monthly] picks month labels instead of day labels. */
    fun bindChartData(chart: PracticeLogDurationChart?, monthly: Boolean) {
        entries = chart?.durationWithDates.orEmpty()
        isMonthly = monthly
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no entries nothing is drawn.
        if (entries.isEmpty()) return
        val labelHeight = labelPaint.fontSpacing
        val chartTop = paddingTop.toFloat()
        // The bars end above a strip one font-spacing tall, which is reserved for the labels.
        val chartBottom = height - paddingBottom - labelHeight
        // For example, 300px of content with 6 entries gives 50px cells.
        val cell = (width - paddingLeft - paddingRight) / entries.size.toFloat()
        // The bar is half its cell, capped at 16dp. At density 2 the cap is 32px, so a 50px cell
        // gets a 25px bar.
        val barWidth = (cell / 2f).coerceAtMost(BAR_MAX_WIDTH_DP * density)
        // The floor of 1 avoids dividing by zero. When every entry is 0 minutes, all bars have
        // zero height.
        val maxMinutes = entries.maxOf { it.minutes }.coerceAtLeast(1)
        // Built on each draw in the default locale. "MMM" gives an abbreviated month, and "d"
        // gives the day without padding.
        val format = SimpleDateFormat(if (isMonthly) "MMM" else "d", Locale.getDefault())
        entries.forEachIndexed { index, entry ->
            val cx = paddingLeft + cell * index + cell / 2f
            // With 200px of chart height, 30 minutes against a maximum of 60 puts the top 100px
            // above chartBottom.
            val top = chartBottom - (chartBottom - chartTop) * entry.minutes / maxMinutes
            canvas.drawRect(cx - barWidth / 2f, top, cx + barWidth / 2f, chartBottom, barPaint)
            // Date(long) reads entry.date as epoch milliseconds. The baseline sits one descent
            // above the bottom padding, so descenders stay inside the view.
            canvas.drawText(format.format(Date(entry.date)), cx, height - paddingBottom - labelPaint.descent(), labelPaint)
        }
    }

    companion object {
        private const val LABEL_SIZE_SP = 11
        private const val BAR_MAX_WIDTH_DP = 16
    }
}
