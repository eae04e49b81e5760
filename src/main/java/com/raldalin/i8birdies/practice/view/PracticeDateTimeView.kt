/*
 * Shows a Practice's date and duration as two tappable fields and edits them directly on that same
 * Practice object. A tap opens either a date picker or a single-choice dialog. The chosen value is
 * written to the practice, and setPractice runs again to refresh both labels and rebind the
 * listeners, which capture the practice and the current duration index. The duration choices and
 * their labels are built once, lazily, in the companion object.
 */
package com.raldalin.i8birdies.practice.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.PairedFieldsBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.showDatePicker
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.resources.ResourceIds4
import app.resources.showSingleChoiceDialog
import com.annimon.stream.Stream

/**
 * View that allows editing of practice date and duration.
 */
class PracticeDateTimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
        ViewHelperProvider {

    private val binding = PairedFieldsBinding.inflate(inflaterOf(), this, true)

    /**
     * Supplies this view to ViewHelperProvider; onDurationClicked reaches its activity through
     * that helper.
     */
    override fun getView() = this

    fun setPractice(practice: Practice) {
        binding.dateText.text = DateUtil.instance.formatDate(practice.timestamp)
        binding.dateLayout.setOnClickListener { onDateClicked(this, practice, it) }

        // A duration missing from the options gives an indexOf of -1, clamped to 0. The first
        // option's label then shows while the practice keeps its own value, so 45 minutes displays
        // the 10-minute label.
        val selectedDuration = Math.max(0, minuteOptions.indexOf(practice.durationInMinutes))
        binding.durationText.text = labelOptions[selectedDuration]
        binding.durationLayout.setOnClickListener { onDurationClicked(this, selectedDuration, practice, it) }

    }

    private fun onDateClicked(pdtView: PracticeDateTimeView, practice: Practice, v: View) {
        // The earliest selectable date is parsed from a fixed string with the given pattern.
        pdtView.context.showDatePicker(practice.timestamp, DateUtil.instance.parseDateMillis("01/01/2000", "MM/dd/yyyy", 1L), null) { onDateSelected(practice, pdtView, it) }
    }

    private fun onDateSelected(practice: Practice, pdtView: PracticeDateTimeView, selectedDate: Long) {
        practice.timestamp = selectedDate
        pdtView.setPractice(practice)
    }

    private fun onDurationClicked(pdtView: PracticeDateTimeView, selectedDuration: kotlin.Int, practice: Practice, v: View) {
        // The dialog's activity comes from the view helper's tActivity, not from the view's
        // context.
        val activity: Activity = pdtView.getIViewHelper().tActivity
        activity.showSingleChoiceDialog(ResourceIds4.practiceDurationTitle, labelOptions, selectedDuration) { onDurationSelected(practice, pdtView, it) }
    }

    private fun onDurationSelected(practice: Practice, pdtView: PracticeDateTimeView, index: kotlin.Int) {
        // index is a position in labelOptions, which is built in the same order as minuteOptions.
        practice.durationInMinutes = minuteOptions[index]
        pdtView.setPractice(practice)
    }

    companion object {

        private fun buildDurationOptions(): List<Int> {
            // Stream.range excludes its end, so the options are 10, 20, ..., 110: eleven choices.
            return Stream.range(10, 120).filter { isMultipleOfTen(it) }.toList()
        }

        private fun buildDurationLabels(): List<String> {
            return minuteOptions.map { formatDuration(it) }
        }

        private fun isMultipleOfTen(value: kotlin.Int): Boolean {
            return value % 10 == 0
        }

        fun formatDuration(durationTime: kotlin.Int): String {
            // Example: 90 gives 1 hour and 30 minutes, the hours-minutes format; 60 gives the
            // hours format; 40 gives the minutes format. Zero or a negative value returns "0"
            // without a resource.
            return if (durationTime <= 0) "0"
            else {
                val hours = durationTime / 60
                val minutes = durationTime % 60
                if (hours == 0) {
                    AppUtil.formatString(ResourceIds4.durationMinutes, durationTime)
                } else if (minutes == 0) {
                    AppUtil.formatString(ResourceIds4.durationHours, hours)
                } else {
                    AppUtil.formatString(ResourceIds4.durationHoursMinutes, hours, minutes)
                }
            }
        }

        /**
         * durationLabel and formatDurationMinutes both return exactly what formatDuration returns.
         */
        fun durationLabel(durationTime: kotlin.Int) = formatDuration(durationTime)

        fun formatDurationMinutes(durationTime: kotlin.Int) = formatDuration(durationTime)

        private val minuteOptions: List<Int> by lazy { buildDurationOptions() }

        /**
         * Lazy and built from minuteOptions, so the formatted strings are computed once, on first
         * access.
         */
        private val labelOptions: List<String> by lazy { buildDurationLabels() }
    }
}
