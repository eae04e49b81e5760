package scorecard

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps side-by-side lists scrolled together: whatever the user scrolls one of them by, the
 * others follow. Only the list being dragged or flung passes its offset on, so the followers'
 * own scrolling does not echo back.
 */
class ScrollSynchronizer(private val recyclerViews: List<RecyclerView>) {

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
            recyclerViews.filter { it !== recyclerView }.forEach { it.scrollBy(dx, dy) }
        }
    }

    fun sync() {
        recyclerViews.forEach {
            it.removeOnScrollListener(listener)
            it.addOnScrollListener(listener)
        }
    }
}
