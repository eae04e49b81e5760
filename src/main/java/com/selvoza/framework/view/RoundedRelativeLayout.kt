/*
 * RelativeLayout that reads rounding and aspect-ratio attributes in init, sends both drawing
 * passes through drawRound when rounded, and measures with the specs that calcMeasureSize returns.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

open class RoundedRelativeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RoundableView<RoundedRelativeLayout>, AspectRatioView {

    override fun getView() = this

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.dispatchDraw(canvas) } else  super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // calcMeasureSize returns a Pair of measure specs, with first as width and second as
        // height, and both go to RelativeLayout as they are.
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }
}
