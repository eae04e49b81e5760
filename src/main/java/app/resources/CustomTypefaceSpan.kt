/*
 * A span that sets the given font on the paint for both measuring and drawing.
 */
package app.resources

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val font: Typeface?,
                         private val applyOldStyle: Boolean = true) : MetricAffectingSpan() {

    private fun applyTypeface(tp: TextPaint?) {

        // With applyOldStyle, the font is recreated with the current typeface's style, so bold
        // stays bold. If the paint has no typeface, the font is used as is.
        if (applyOldStyle) {
            tp?.run { tp.typeface = tp.typeface?.run { Typeface.create(this@CustomTypefaceSpan.font, this.style) } ?: this@CustomTypefaceSpan.font }
        } else {
            tp?.run { tp.typeface = this@CustomTypefaceSpan.font }
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) = applyTypeface(textPaint)

    override fun updateDrawState(textPaint: TextPaint?) = applyTypeface(textPaint)
}
