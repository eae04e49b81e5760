package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scrolling content of a dialog that is itself dragged (ScrollVerticalLinearLayout): after
 * each scroll it tells whether it now rests at its top and at its bottom edge.
 */
class DialogInsertScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    fun interface OnScrollToTopListener {
        fun onScrollToTop(isScrollToTop: Boolean)
    }

    fun interface OnScrollToBottomListener {
        fun onScrollToBottom(isScrollToBottom: Boolean)
    }

    private var maxHeight = Int.MAX_VALUE

    /** The height the content would take at this view's width, padding included. */
    val measureMaxHeight: Int
        get() {
            val child = getChildAt(0) ?: return paddingTop + paddingBottom
            child.measure(
                MeasureSpec.makeMeasureSpec(Math.max(width - paddingLeft - paddingRight, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            return child.measuredHeight + paddingTop + paddingBottom
        }

    /** The view grows with its content up to this height, then scrolls. */
    fun setMaxHeight(height: Int) {
        maxHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val capped = if (maxHeight == Int.MAX_VALUE) heightMeasureSpec
        else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            MeasureSpec.getSize(heightMeasureSpec) <= maxHeight) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, capped)
    }

    private var topListener: OnScrollToTopListener? = null
    private var bottomListener: OnScrollToBottomListener? = null

    fun setOnScrollToTopListener(listener: OnScrollToTopListener?) {
        topListener = listener
    }

    fun setOnScrollToBottomListener(listener: OnScrollToBottomListener?) {
        bottomListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        topListener?.onScrollToTop(!canScrollVertically(-1))
        bottomListener?.onScrollToBottom(!canScrollVertically(1))
    }
}
