/*
 * Turns recycler view scroll callbacks into four abstract events: start edge reached, end edge
 * reached, scrolling back and scrolling forward. Edge checks take precedence over direction, and
 * subclasses can read the horizontal distance scrolled since the last idle state.
 */
package app.scoring.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.util.AppUtil;

/**
 * Reports horizontal scroll direction and reaching either edge of a recycler view.
 */
public abstract class HorizontalScrollWatcher extends RecyclerView.OnScrollListener {
    /**
     * Converted from 2 dp once, when the class loads.
     */
    private static final int edgeThreshold = AppUtil.dpToPx(2F);
    protected int scrollOffset;
    protected RecyclerView recyclerView;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.recyclerView = recyclerView;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The offset restarts at zero on each idle state, so it measures only the current
            // gesture or fling.
            scrollOffset = 0;
        }

        if (!recyclerView.canScrollHorizontally(-edgeThreshold)) {
            onReachStart();
        } else if (!recyclerView.canScrollHorizontally(edgeThreshold)) {
            onReachEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerView = recyclerView;
        scrollOffset += dx;

        if (!recyclerView.canScrollHorizontally(-edgeThreshold)) {
            onReachStart();
        } else if (!recyclerView.canScrollHorizontally(edgeThreshold)) {
            onReachEnd();
        } else if (dx < 0) {
            onScrollBack();
        } else if (dx > 0) {
            onScrollForward();
        }
    }

    public abstract void onScrollBack();
    public abstract void onReachStart();
    public abstract void onScrollForward();
    public abstract void onReachEnd();
}
