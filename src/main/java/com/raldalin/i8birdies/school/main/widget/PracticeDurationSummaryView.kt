/*
 * Builds three equal-width columns, each a value above its title, and fills the values from a
 * practice duration summary. Each column field calls addColumn while the view is being built, and
 * each call appends to this horizontal layout. setDurationSummary later rewrites only the kept
 * value views.
 */
package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.school.main.SchoolManager
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDurationSummary

/**
 * The practice minutes of a period in three columns: the total, the home drills and the range
 * drills (assessments count as range practice).
 */
class PracticeDurationSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These initializers run in declaration order, so they fix the left-to-right order: total,
     * home, range.
     */
    private val totalColumn = addColumn(context.getString(R.string.label_total))
    private val homeColumn = addColumn(SchoolManager.getDrillTypeLabel(PracticeDrill.Type.HOME))
    private val rangeColumn = addColumn(SchoolManager.getDrillTypeLabel(PracticeDrill.Type.RANGE))

    init {
        orientation = HORIZONTAL
    }

    /**
     * Only the value view is returned and kept; the title is set here once. Width 0 with weight 1
     * splits the width evenly among the columns.
     */
    private fun addColumn(title: CharSequence): TextView {
        val column = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val value = TextView(context).apply { gravity = Gravity.CENTER }
        val label = TextView(context).apply {
            gravity = Gravity.CENTER
            text = title
        }
        column.addView(value)
        column.addView(label)
        addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return value
    }

    /** Shows the minutes of [summary]; null shows zero everywhere. */
    fun setDurationSummary(summary: PracticeDurationSummary?) {
        // A null summary or a missing field falls back to 0, which still goes through
        // durationMinutesFormat.
        totalColumn.text = formatMinutes(summary?.total ?: 0)
        homeColumn.text = formatMinutes(summary?.totalHomeDrill ?: 0)
        rangeColumn.text = formatMinutes(summary?.totalRangeAndAssessmentDrill ?: 0)
    }

    private fun formatMinutes(minutes: Int): String = context.getString(R.string.durationMinutesFormat, minutes)
}
