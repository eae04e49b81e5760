/*
 * A frame that keeps a side view pinned to the right of a scorecard whose columns scroll
 * horizontally across several RecyclerViews. One shared scroll listener mirrors each user-driven
 * scroll onto the other lists. It hides the side view once a forward scroll passes a threshold and
 * shows it again after a backward scroll past it or at either end. Subclasses supply the lists,
 * the vertical scroll views and the side view. attachScrollListeners must run to place the side
 * view and install the listener; scrollToIndex centres a column, and attachScrollSync aligns the
 * vertical scroll views.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.round.ScoringContext
import app.scoring.ScoringContextListener
import app.round.ScoringCardHelper.getScrollThreshold
import app.scoring.ui.HorizontalScrollWatcher
import app.view.hide
import app.view.removeFromParent
import app.view.setVisible as show

/**
 * Side view that always stay on the right side of scorecard.
 */
abstract class ScorecardSideLayout(context: Context) : FrameLayout(context), ScoringContextListener {

    protected var scoringContext: ScoringContext? = null

    private val scrollListener = object : HorizontalScrollWatcher() {

        // Lets each gesture toggle the side view at most once; the flag is cleared at either end
        // or when scrolling goes idle.
        private var handledScrolling = false

        override fun onScrollBack() {
            // Backward offsets are negative, so with a threshold of 50 an offset of -60 shows the
            // view and -40 does not.
            if (!handledScrolling && scrollOffset <= -getScrollThreshold()) {
                handledScrolling = true
                this@ScorecardSideLayout.sideView.show()
            }
        }

        override fun onReachStart() {
            this@ScorecardSideLayout.sideView.show()
            handledScrolling = false
        }

        override fun onScrollForward() {
            if (!handledScrolling && scrollOffset >= getScrollThreshold()) {
                handledScrolling = true
                this@ScorecardSideLayout.sideView.hide()
            }
        }

        override fun onReachEnd() {
            this@ScorecardSideLayout.sideView.show()
            handledScrolling = false
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // State 0 is RecyclerView's idle state, marking the end of a gesture or fling.
            if (newState == 0) {
                handledScrolling = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only scrolls in a non-idle state are mirrored. The scrollBy calls on the other lists
            // leave them idle, so their own callbacks do not mirror the scroll back.
            if (recyclerView.scrollState != 0) {
                try {
                    for (scrollView: RecyclerView in recyclerViews) {
                        if (scrollView != recyclerView) {
                            scrollView.scrollBy(dx, dy)
                        }
                    }
                } catch (e: Throwable) {
                    // Reset the listeners if syncing the scroll fails
                    for (scrollView: RecyclerView in recyclerViews) {
                        scrollView.clearOnScrollListeners()
                    }
                    // Reattaching also re-adds the side view, along with a fresh listener on every
                    // list.
                    attachScrollListeners()
                }
            }
        }
    }

    abstract val recyclerViews: List<RecyclerView>

    abstract val scrollViews: List<NestedScrollView>

    abstract val sideView: View

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
    }

    private fun attachSideView() {
        // The side view is removed and re-added so repeated calls do not fail on an existing
        // parent; being added last, it draws above the lists at the right edge.
        sideView.removeFromParent()
        sideView.bringToFront()
        val layoutParams = FrameLayout.LayoutParams(ScorecardLayout.getSideWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.RIGHT
        addView(sideView, layoutParams)
    }

    fun scrollToIndex(index: Int) {
        for (recyclerView: RecyclerView in recyclerViews) {
            // Listeners are removed during the jump, so the programmatic scroll neither mirrors
            // between lists nor toggles the side view; they are reattached at the end.
            recyclerView.clearOnScrollListeners()
        }
        // Scroll so that the column at the given index is centered in the visible area
        val visibleWidth = ScorecardLayout.getTotalWidth() - ScorecardLayout.getSideWidth() - ScorecardLayout.getColumnWidth()
        // scrollBy is relative, so each list's current offset is subtracted. For example, total
        // 1000, side 200 and column 100 give visible 700. Index 5 then gives x = 500 - 350 = 150.
        val x = index * ScorecardLayout.getColumnWidth() - visibleWidth / 2
        for (recyclerView: RecyclerView in recyclerViews) {
            // Subtracting each list's own current offset moves every list to the same absolute x,
            // even if they had drifted apart.
            recyclerView.scrollBy(x - recyclerView.computeHorizontalScrollOffset(), 0)
        }
        attachScrollListeners()
    }

    fun attachScrollListeners() {
        attachSideView()
        for (recyclerView: RecyclerView in recyclerViews) {
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    fun attachScrollSync() {
        val listener = NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            for (other: NestedScrollView in scrollViews) {
                if (other != v) {
                    other.scrollTo(scrollX, scrollY)
                }
            }
        }
        for (scrollView: NestedScrollView in scrollViews) {
            scrollView.setOnScrollChangeListener(listener)
        }
    }
}
