/*
 * Mirrors the horizontal scroll of whichever recycler view is moving onto every other listed view.
 * While one view scrolls, the others lose their scroll listeners and get touch forwarders that
 * redirect touches to the active view, so they neither echo the scroll back nor act on their own.
 * On idle, every listed view gets this listener back and the forwarders are removed. Each callback
 * is then passed to an optional delegate, and both callbacks iterate the list given to
 * setScrollables.
 */
package app.scoring.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.view.MyRecyclerView;

import app.util2.CollectionUtils;

import com.raldalin.i8birdies.view.MyRecyclerView.OnInterceptTouchListener;

import java.util.List;

/**
 * Keeps horizontally scrolling recycler views in sync by forwarding the scrolls and touches
 * of the active one to the others.
 */
public class ScorecardScrollSync extends RecyclerView.OnScrollListener {
    /**
     * onScrolled copies movement only while this is not idle.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    private RecyclerView activeScroller;
    private List<MyRecyclerView> scrollables;
    private RecyclerView.OnScrollListener delegate;

    /**
     * Sends a touch to the active view or, with no active view, to the first listed view that is
     * not the source; nothing happens if the list is empty or holds only the source.
     */
    public void forwardTouch(View sourceView, MotionEvent event) {
        if (activeScroller != null) {
            activeScroller.onTouchEvent(event);
        } else if (!CollectionUtils.isEmpty(scrollables)) {
            for (MyRecyclerView scrollable : scrollables) {
                if (sourceView == scrollable) {
                    continue;
                }
                scrollable.onTouchEvent(event);
                break;
            }
        }
    }

    public void setDelegate(RecyclerView.OnScrollListener delegate) {
        this.delegate = delegate;
    }

    public void setScrollables(List<MyRecyclerView> scrollables) {
        this.scrollables = scrollables;
    }

    private final View.OnTouchListener touchForwarder = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches on a follower go to the active view and are always consumed, so followers
            // ignore their own touches until idle.
            if (activeScroller != null && activeScroller != v) {
                activeScroller.onTouchEvent(event);
            }
            return true;
        }
    };

    private final OnInterceptTouchListener interceptForwarder = new OnInterceptTouchListener() {
        @Override
        public void onInterceptTouch(View v, MotionEvent event) {
            if (activeScroller == null || v == activeScroller) {
                return;
            }
            activeScroller.onInterceptTouchEvent(event);
        }
    };

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // once idle, every scrollable gets its own listeners back
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activeScroller = null;
            for (MyRecyclerView scrollable : scrollables) {
                scrollable.clearOnScrollListeners();
                scrollable.addOnScrollListener(this);
                scrollable.setOnTouchListener(null);
                scrollable.setOnInterceptTouchListener(null);
            }
        }
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            // The view reporting movement becomes the active one, which the others follow and
            // receive touches for.
            activeScroller = recyclerView;

            for (MyRecyclerView scrollable : scrollables) {
                if (scrollable.equals(activeScroller)) {
                    continue;
                }
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    scrollable.clearOnScrollListeners();
                    scrollable.setOnTouchListener(touchForwarder);
                    scrollable.setOnInterceptTouchListener(interceptForwarder);
                    scrollable.scrollBy(dx, dy);
                }
            }
        } catch (Exception ignored) {
            if (activeScroller != null) {
                onScrollStateChanged(activeScroller, RecyclerView.SCROLL_STATE_IDLE);
                activeScroller = null;
            }
        }

        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }
}
