/*
 * FrameLayout that reads rounding attributes at construction, routes both its own drawing and its
 * children's drawing through drawRound when rounded, and measures with the width and height specs
 * returned by calcMeasureSize.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

open class RoundedFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RoundableView<RoundedFrameLayout>, AspectRatioView {
    override fun getView() = this
    init {
        initRoundedView(attrs)
    }
    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.dispatchDraw(canvas) } else  super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The adjusted pair replaces the parent's specs, so FrameLayout lays out its children
        // against these sizes.
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }
}
