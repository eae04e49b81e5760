/*
 * A text view that applies a numeric font weight, read from XML or set in code, by rebuilding its
 * typeface with that weight and the current italic state.
 */
package com.selvoza.framework.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selvoza.framework.StyleableIds
import androidx.core.graphics.TypefaceCompat

open class FontWeightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private companion object {
        private const val INVALID_FONT_WEIGHT: Int = -1
    }

    /**
     * -1 means no weight was set; applyFontWeight then leaves the typeface as it is.
     */
    private var fontWeight: Int = -1

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.FontWeightTextView)
        // The first attribute present wins, in the order fontWeight, textFontWeight,
        // defaultFontWeight; only the last one has a real default, 400.
        if (a.hasValue(StyleableIds.FontWeightTextView_fontWeight)) {
            fontWeight = a.getInt(StyleableIds.FontWeightTextView_fontWeight, INVALID_FONT_WEIGHT)
        } else if (a.hasValue(StyleableIds.FontWeightTextView_textFontWeight)) {
            fontWeight = a.getInt(StyleableIds.FontWeightTextView_textFontWeight, INVALID_FONT_WEIGHT)
        } else if (a.hasValue(StyleableIds.FontWeightTextView_defaultFontWeight)) {
            fontWeight = a.getInt(StyleableIds.FontWeightTextView_defaultFontWeight, 400)
        }
        a.recycle()
        applyFontWeight()
    }

    fun getFontWeight(): Int = fontWeight

    fun setFontWeight(weight: Int) {
        fontWeight = weight
        // The italic flag is carried over from the current typeface, so changing the weight keeps
        // italic text italic.
        typeface = TypefaceCompat.create(context, typeface, weight, typeface?.isItalic == true)
    }

    private fun applyFontWeight() {
        val weight = fontWeight
        if (weight == INVALID_FONT_WEIGHT) return
        setFontWeight(weight)
    }
}
