package com.raldalin.i8birdies.base

import android.view.MotionEvent
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.AppUtil

/**
 * A screen closed by a swipe to the right that starts at its left edge, as Back does; a screen
 * that must not be left that way answers true to forceNoSwipeback.
 */
abstract class BaseSwipeBackActivity : BaseActivity() {

    private var swipeStartX = -1f
    private var swipeStartY = 0f

    /** True keeps the screen from closing on a swipe. */
    open fun forceNoSwipeback(): Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!forceNoSwipeback()) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    swipeStartX = if (ev.x <= AppUtil.dpToPx(EDGE_WIDTH_DP)) ev.x else -1f
                MotionEvent.ACTION_UP -> {
                    val dx = ev.x - swipeStartX
                    val dy = Math.abs(ev.y - swipeStartY)
                    if (swipeStartX >= 0 && dx > window.decorView.width / 3 && dy < dx) {
                        swipeStartX = -1f
                        onBackPressed()
                        return true
                    }
                    swipeStartX = -1f
                }
            }
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) swipeStartY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }

    private companion object {
        /** How far from the left edge a swipe may start. */
        const val EDGE_WIDTH_DP = 24f
    }
}
