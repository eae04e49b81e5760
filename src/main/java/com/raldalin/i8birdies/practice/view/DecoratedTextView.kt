/*
 * Draws an optional drawable over the text's top-right corner, but only while the view is
 * selected. Setting the drawable by resource id loads it and requests a redraw.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class DecoratedTextView(context: Context) : AppCompatTextView(context) {
    private var decoratedDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isSelected) {
            decoratedDrawable?.let {
                // The drawable keeps its intrinsic size, right-aligned to the view's width and
                // anchored at the top edge.
                it.setBounds(width - it.intrinsicWidth, 0, width, it.intrinsicHeight)
                it.draw(canvas)
            }
        }
    }

    fun setDecoratedDrawableResId(resId: Int) {
        decoratedDrawable = ContextCompat.getDrawable(context, resId)
        invalidate()
    }
}
