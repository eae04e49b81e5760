/*
 * LinearLayout that reads rounding and aspect-ratio attributes at construction, sends both its own
 * and its children's drawing through drawRound when roundRadius reports rounding, and measures
 * with specs from calcMeasureSize.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

open class RoundedLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RoundableView<RoundedLinearLayout>, AspectRatioView {

    /**
     * Returns the view as its concrete type for the RoundableView code that the init and draw
     * calls rely on.
     */
    override fun getView() = this
    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.dispatchDraw(canvas) } else super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }
}
