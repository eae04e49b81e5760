/*
 * Edit text that reads rounding and aspect-ratio attributes at construction, draws through
 * drawRound when rounded, measures with specs from calcMeasureSize, and adds the no-suggestions
 * flag to every input type set.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class RoundedEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), RoundableView<RoundedEditText>, AspectRatioView {
    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
        // Re-applies the flag to the type already set from XML; for example, TYPE_CLASS_TEXT (0x1)
        // becomes 0x80001.
        super.setInputType(inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }
    override fun getView() = this

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun setInputType(type: Int) {
        // Any type a caller sets also gets the flag, so callers cannot turn suggestions back on.
        super.setInputType(type or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }
}
