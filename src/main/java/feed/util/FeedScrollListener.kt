/*
 * Tracks which feed list positions have been fully seen while scrolling, and measures how far each
 * touch scroll moved. onScroll widens a remembered top and bottom position range only through
 * reportVisibleItem, which records a position once its row lies wholly inside the list padding and
 * refreshes FeedMessageView rows on the way. Any adapter data change resets that range, so rows
 * already seen are checked again. onScrollStateChanged separately reports the number of rows
 * moved, once scrolling goes idle.
 */
package feed.util

import android.database.DataSetObserver
import android.widget.AbsListView
import android.widget.ListAdapter
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment
import com.raldalin.i8birdies.feed.view.FeedMessageView
import com.raldalin.i8birdies.util.StatisticsUtil

class FeedScrollListener(adapter: ListAdapter, feedType: BaseFeedFragment.FeedType) : AbsListView.OnScrollListener {
    /**
     * Label sent with scroll statistics: explore and home feeds get their own names, and any other
     * feed type gets an empty label.
     */
    private val feedName: String
    /**
     * First visible position when the current touch scroll began; the idle position is compared
     * against it to get the distance.
     */
    private var lastScrollPosition = 0

    /**
     * impressionPositions records the range of positions that we have reported an impression event.
     * [0] is the top of the range, [1] is the bottom of the range.
     */
    val impressionPositions = intArrayOf(-1, -1)

    init {
        feedName = if (feedType == BaseFeedFragment.FeedType.EXPLORE) {
            "explore"
        } else if (feedType == BaseFeedFragment.FeedType.HOME) {
            "following"
        } else
        ""

        // A data change invalidates stored positions, so both ends return to -1 and the next
        // onScroll re-checks every visible row.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                impressionPositions[0] = -1
                impressionPositions[1] = -1
            }
        })
    }

    /**
     * Stores position in slot rangeIndex (0 top, 1 bottom) only when the row is on screen and
     * fully inside the padded area; otherwise the range stays as it was.
     */
    private fun reportVisibleItem(view: AbsListView, position: Int, rangeIndex: Int) {
        val start = view.firstVisiblePosition
        val end = view.lastVisiblePosition
        if (position < start || position > end) {
            return
        }

        // Children are indexed from the first visible row, so position 12 with first visible 10 is
        // child 2.
        val item = view.getChildAt(position - start)
        if (item == null) {
            return
        }

        val visibleTop = view.getPaddingTop()
        val visibleBottom = view.getHeight() - view.getPaddingBottom()
        // A partly clipped row is skipped here and checked again on a later scroll, since the
        // range end did not move past it.
        if (item.top < visibleTop || item.bottom > visibleBottom) {
            return
        }

        if (item is FeedMessageView) {
            item.refresh()
        }

        impressionPositions[rangeIndex] = position
    }

    /**
     * Example from a fresh range (-1, -1) with rows 0 to 4 visible: the top just moves to 0
     * without a check, while rows 0 to 4 are checked in order and the bottom ends at the last
     * fully shown one.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (visibleItemCount == 0 || totalItemCount == 0) {
            // list view is empty, no need to process it.
            return
        }

        val lastVisibleItem = firstVisibleItem + visibleItemCount - 1
        // Scrolling up exposes rows above the top; they are checked from nearest to farthest, so
        // the top ends at the lowest fully shown position.
        if (firstVisibleItem < impressionPositions[0]) {
            for (i in impressionPositions[0] - 1 downTo firstVisibleItem) {
                reportVisibleItem(view, i, 0)
            }
        } else if (firstVisibleItem > impressionPositions[0]) {
            impressionPositions[0] = firstVisibleItem
        }

        // Same on the bottom: shrinking only moves the end, while growing checks each newly
        // exposed row up to lastVisibleItem inclusive.
        if (lastVisibleItem < impressionPositions[1]) {
            impressionPositions[1] = lastVisibleItem
        } else if (lastVisibleItem > impressionPositions[1]) {
            for (i in (impressionPositions[1] + 1) until lastVisibleItem + 1) {
                reportVisibleItem(view, i, 1)
            }
        }
    }

    /**
     * Fling is not handled, so the start from the touch is kept until the list goes idle; a scroll
     * starting at 3 and idling at 10 reports 7 rows.
     */
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> lastScrollPosition = view!!.firstVisiblePosition
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> StatisticsUtil.trackScrollInFeed(
                Math.abs(view!!.firstVisiblePosition - lastScrollPosition), feedName
            )
        }
    }
}
