/*
 * Shifts the baseline by half the sum of ascent and descent so that text sits vertically centered,
 * applied alike when measuring and drawing.
 */
package app.resources

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class VerticalCenterSpan : MetricAffectingSpan() {

    private fun centerOffset(tp: TextPaint): Int {
        val top = tp.ascent()
        val bottom = tp.descent()
        // Ascent is negative, e.g. ascent -20 and descent 6 give (6 - 20) / 2 = -7, so the
        // baseline moves by -7.
        return ((bottom + top) / 2.0f).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += centerOffset(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift += centerOffset(textPaint)
    }
}
