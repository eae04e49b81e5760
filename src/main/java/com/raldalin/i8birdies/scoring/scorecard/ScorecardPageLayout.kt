/*
 * Base layout for one scorecard tab. On every new ScoringContext it stores the context, syncs its
 * scroll views, and gives each ScorecardRowView in its tree the tab and default cell sizes. When
 * the tree holds more than one NestedScrollingView, a shared ScrollSyncListener keeps them at the
 * same scroll position. The companion converts fixed dp sizes to pixels once and exposes them.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.flattenViews
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import app.resources.DimenRes
import app.scoring.ScoringContextListener
import app.round.ScoringCardHelper.syncScrollViews

/**
 * One page of the scorecard for a single tab; all per-round setup happens in onScoringContextChanged,
 * not at construction.
 */
abstract class ScorecardPageLayout(
    context: Context, 
    val scorecardTab: ScorecardTab
) : RelativeLayout(context), ScoringContextListener, ViewHelperProvider {
    
    protected var scoringContext: ScoringContext? = null
    
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        syncScrollViews(this)
        // Runs on each context change and gives every scroll view a fresh listener, so offsets
        // from an earlier context never carry over.
        attachScrollSync()
        
        flattenViews(this)
            .filterIsInstance<ScorecardRowView>()
            .forEach { row ->
                row.scorecardTab = scorecardTab
                // Rows that already have valid widths keep them. Only the others get cellWidth and
                // rowHeight.
                if (!row.hasValidWidths()) {
                    row.setWidths(cellWidth, rowHeight)
                }
            }
    }
    
    private fun attachScrollSync() {
        val scrollViews = flattenViews(this)
            .filterIsInstance<NestedScrollingView>()
        // A single scroll view has nothing to follow, so no listener is attached.
        if (sizeOrZero(scrollViews) > 1) {
            val listener = ScrollSyncListener(scrollViews)
            scrollViews.forEach { it.setScrollListener(listener) }
        }
    }
    
    override fun getView(): ScorecardPageLayout
        = this
    
    companion object {
        private val cellWidth: Int = AppUtil.dpToPx(110F)
        private val rowHeight: Int = AppUtil.dpToPx(34F)
        private var labelWidth = AppUtil.dpToPx(90F)
        private var scrollThreshold = AppUtil.dpToPx(100F)
        private var titleSize = AppUtil.getDimensionOffset(DimenRes.rightSideViewWidth)
        private var sideColumnWidth = AppUtil.dpToPx(100F)
        private val sideMargin = AppUtil.dpToPx(30F)
        
        fun getCellWidth(): Int = cellWidth
        fun getRowHeight(): Int = rowHeight
        fun getSideColumnWidth(): Int = sideColumnWidth
        fun getScrollThreshold(): Int = scrollThreshold
        fun getLabelWidth(): Int = labelWidth
        fun getTitleSize(): Int = titleSize
        fun defaultRowHeight(): Int = rowHeight
        /** A betting game's footer takes the side column, as the betting page lays it out. */
        fun getGameFooterWidth(): Int = sideColumnWidth
        /** Other footers take the right side view's width. */
        fun getDefaultFooterWidth(): Int = titleSize
    }
    
    // Scrolls every other view of the group to the position of the one being scrolled.
    class ScrollSyncListener(
        private val views: List<NestedScrollingView>
    ) : NestedScrollingView.ScrollListener {
        
        private var scrollOffset = 0
        private var thresholdReached = false
        
        override fun onScrolled(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // canScrollVertically only checks the sign of its argument, so this is true while the
            // view is away from both its top and bottom edges. Reaching either edge resets the
            // tracking.
            if (v.canScrollVertically(2) && v.canScrollVertically(-2)) {
                val delta = scrollY - oldScrollY
                // Example with a sideMargin of 90px: scrolls of 40, 30 and 25px sum to 95, which
                // sets thresholdReached until an edge or the idle state resets it.
                scrollOffset += delta
                
                when {
                    !thresholdReached && scrollOffset >= sideMargin -> thresholdReached = true
                    !thresholdReached && scrollOffset <= -sideMargin -> thresholdReached = true
                }
            } else {
                scrollOffset = 0
                thresholdReached = false
            }
            
            // Followers fire their own callbacks and push the same position back. scrollTo makes
            // no change on a view that is already at that position, which ends the echo.
            views.filter { it != v }.forEach { it.scrollTo(scrollX, scrollY) }
        }
        
        override fun onScrollStateChanged(state: Int) {
            // Only the idle state resets the tracking. Dragging leaves the accumulated offset
            // alone.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                scrollOffset = 0
                thresholdReached = false
            }
        }
    }
}
