/*
 * Plain view that reads rounding and aspect-ratio attributes at construction, draws through
 * drawRound when rounded, and measures with specs from calcMeasureSize.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class RoundedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RoundableView<RoundedView>, AspectRatioView {

    override fun getView() = this

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun draw(canvas: Canvas) {
        // drawRound receives super.draw as a lambda, so the normal drawing runs inside it; an
        // unrounded view calls super.draw directly.
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }
}
