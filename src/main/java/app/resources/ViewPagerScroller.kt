package app.resources

import android.content.Context
import android.widget.Scroller

/** A pager scroller whose page scrolls all take the fixed duration, once one is set. */
class ViewPagerScroller(context: Context) : Scroller(context) {

    private var fixedDuration = -1

    fun setFixedDuration(duration: Int) {
        fixedDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, if (fixedDuration >= 0) fixedDuration else duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        if (fixedDuration >= 0) super.startScroll(startX, startY, dx, dy, fixedDuration)
        else super.startScroll(startX, startY, dx, dy)
    }
}
