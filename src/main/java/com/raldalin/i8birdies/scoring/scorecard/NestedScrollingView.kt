/*
 * Extends NestedScrollView to report drag and idle transitions to one ScrollListener, using
 * RecyclerView's scroll-state constants, and passes each scroll-position change to the same
 * listener. Dragging is signalled both when this view starts a nested scroll itself and when a
 * descendant starts one inside it. Idle is signalled when its nested scroll stops.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class NestedScrollingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    
    /**
     * State changes are dropped while no listener is set.
     */
    private var scrollListener: ScrollListener? = null
    
    interface ScrollListener {
        fun onScrolled(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
        fun onScrollStateChanged(state: Int)
    }
    
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        notifyScrollState(RecyclerView.SCROLL_STATE_DRAGGING)
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }
    
    override fun stopNestedScroll() {
        super.stopNestedScroll()
        notifyScrollState(RecyclerView.SCROLL_STATE_IDLE)
    }
    
    override fun startNestedScroll(axes: Int): Boolean {
        val result = super.startNestedScroll(axes)
        notifyScrollState(RecyclerView.SCROLL_STATE_DRAGGING)
        return result
    }
    
    /**
     * Calling this again replaces both the state listener and the view's scroll-change listener
     * with the new one.
     */
    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            scrollListener.onScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }
    
    private fun notifyScrollState(state: Int) {
        scrollListener?.onScrollStateChanged(state)
    }
}
