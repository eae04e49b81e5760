/*
 * Classic pull-to-refresh header with its own spinner and arrow drawables that can also scale a
 * chosen view as the header is pulled.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.view.getDimensionPixelSize
import com.scwang.smart.refresh.header.ClassicsHeader
import com.raldalin.i8birdies.R.color as ColorRes
import pullrefresh.ArrowDrawable
import pullrefresh.SpinnerDrawable

class SmartRefreshLightHeader : ClassicsHeader {
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        this.mProgressView.setImageDrawable(SpinnerDrawable())
        this.mArrowView.setImageDrawable(ArrowDrawable())
        mTitleText.setTextColor(getDimensionPixelSize(ColorRes.light, context))
        mLastUpdateText.setTextColor(getDimensionPixelSize(ColorRes.light, context))
    }

    var scaleInteractView: View? = null
        set(value) {
            field = value
            field?.let {
                // An unmeasured view is measured without limits so that its width is known for the
                // pivot.
                if (it.measuredWidth == 0) {
                    it.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                }
                // Pivot at top-center, so the view grows downward and stays centered horizontally.
                it.pivotY = 0f
                it.pivotX = (it.measuredWidth/2.0).toFloat()
            }
        }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        scaleInteractView?.let {
            // Scale is (height + offset) / height: a 200 px view pulled 50 px scales to 1.25, and
            // returns to 1 at offset 0.
            val scale = ((it.height+offset).toFloat())/it.height
            it.scaleY = scale
            it.scaleX = scale
        }
    }
}
