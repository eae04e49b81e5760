/*
 * ConstraintLayout whose own drawing and child drawing both go through drawRound whenever
 * roundRadius reports rounding, and which otherwise draws as a plain layout.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class RoundedConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RoundableView<RoundedConstraintLayout> {

    override fun getView() = this

    init {
        initRoundedView(attrs)
    }

    override fun draw(canvas: Canvas) {
       if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A layout with nothing of its own to draw can skip draw and only dispatch, so children
        // are routed through drawRound here as well.
        if (roundRadius.isRounded()) drawRound(canvas) { super.dispatchDraw(canvas) } else super.dispatchDraw(canvas)
    }
}
