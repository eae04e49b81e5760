/*
 * Gates a ViewPager's paging behind one flag: when swipeable is false, every touch and
 * horizontal-scroll hook returns false instead of delegating, so drags never page. Calls such as
 * setCurrentItem are not overridden and still work.
 */
package com.raldalin.i8birdies.school.indoor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Extended ViewPager that can be swipeable or not
 */
class SwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Read on every event, so changing it takes effect on the next touch.
     */
    var swipeable = true

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (swipeable) {
            super.canScrollHorizontally(direction)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeable) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeable) {
            super.onTouchEvent(event)
        } else false
    }
}
