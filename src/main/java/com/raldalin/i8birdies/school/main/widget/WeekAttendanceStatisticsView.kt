/*
 * Holds a week attendance value and draws seven dots across the content width. Setting the
 * property, directly or through setWeekAttendance, invalidates the view. onMeasure asks for one
 * dot's height plus padding. onDraw fills each dot whose day offset is in attendedDays and
 * outlines the rest.
 */
package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.golfschool.practice.WeeklyPracticeStatisticsEntry

/**
 * One dot per day of the week, in a row: filled for the days practised, outlined for the others.
 * The attended days are the week's day offsets (0 for the week's first day).
 */
class WeekAttendanceStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Renaming the Java setter keeps it from clashing with setWeekAttendance, which has the same
     * JVM signature.
     */
    @set:JvmName("updateWeekAttendance")
    var weekAttendance: WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Shows [attendance] (null: no day practised). */
    fun setWeekAttendance(attendance: WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics?) {
        weekAttendance = attendance
    }

    private val density = resources.displayMetrics.density

    private val attendedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = AppUtil.getColor(R.color.progress)
    }

    private val missedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = AppUtil.getColor(R.color.progressBackground)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is always the spec's size, whatever its mode.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // resolveSize keeps the wanted height unless the spec forces or caps it. At density 2 with
        // no padding, 48px is asked for.
        val height = resolveSize((DOT_SIZE_DP * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val attended = weekAttendance?.attendedDays.orEmpty()
        val contentWidth = width - paddingLeft - paddingRight
        val cell = contentWidth / DAYS_IN_WEEK.toFloat()
        // The radius is half the smaller of the cell width and the content height, minus the
        // stroke width so the outline stays inside. It is capped at 12dp. With 50px cells, 48px of
        // height and density 2: 24 - 3 = 21px.
        val radius = (minOf(cell, (height - paddingTop - paddingBottom).toFloat()) / 2f - missedPaint.strokeWidth)
            .coerceAtMost(DOT_SIZE_DP * density / 2f)
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (day in 0 until DAYS_IN_WEEK) {
            val cx = paddingLeft + cell * day + cell / 2f
            // Offsets outside 0 to 6 in attendedDays never fill a dot.
            canvas.drawCircle(cx, cy, radius, if (day in attended) attendedPaint else missedPaint)
        }
    }

    companion object {
        private const val DAYS_IN_WEEK = 7
        private const val DOT_SIZE_DP = 24
    }
}
