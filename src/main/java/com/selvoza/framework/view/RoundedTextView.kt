/*
 * Text view on FontWeightTextView that reads rounding and aspect-ratio attributes at construction,
 * draws through drawRound when rounded, measures with specs from calcMeasureSize, and reports
 * selection changes through an optional callback.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

open class RoundedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FontWeightTextView(context, attrs, defStyleAttr), RoundableView<RoundedTextView>, AspectRatioView {
    override fun getView() = this

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }

    var onSelectedStatedChanged: ((Boolean) -> Unit)? = null
    override fun setSelected(selected: Boolean) {
        // The xor passes only when the new state differs, so repeated setSelected(true) calls fire
        // the callback once, and redundant calls skip super entirely.
        if (selected.xor(this.isSelected)) {
            super.setSelected(selected)
            onSelectedStatedChanged?.invoke(selected)
        }
    }
}
