/*
 * A ConstraintLayout Group that supports an aspect ratio and rounded corners. The RoundableView
 * and AspectRatioView helpers read their attributes during init. onMeasure passes the specs from
 * calcMeasureSize to the superclass, and draw wraps super.draw in drawRound only when a radius is
 * set.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * Group which allows corner radius.
 */
class ClickableGroup
@JvmOverloads
constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Group(ctx, attrs, defStyle),
    RoundableView<ClickableGroup>,
    AspectRatioView {

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun getView(): ClickableGroup =
        this

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (width, height) = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(width, height)
    }

    // Intentionally left empty.
    override fun updatePostLayout(layout: ConstraintLayout) { }

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        // With this flag the helper's onMeasure measures the group as a normal view instead of
        // forcing a zero size, which the aspect-ratio specs rely on.
        mUseViewMeasure = true
    }

    override fun draw(canvas: Canvas) {
        // Unrounded groups skip drawRound and draw directly.
        if (roundRadius.isRounded()) {
            drawRound(canvas) { super.draw(canvas) }
        } else {
            super.draw(canvas)
        }
    }
}
