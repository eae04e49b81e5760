/*
 * Gives a stored listener first look at every touch, and setOnTouchListener keeps that listener
 * here instead of registering it on the view.
 */
package com.raldalin.i8birdies.scoring.strokegained.marker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class TouchableWrapperFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var touchListener: OnTouchListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a false result sends the event on to the usual dispatch; a true result consumes it
        // before any child sees it.
        return if (touchListener?.onTouch(this, ev) == false) {
            super.dispatchTouchEvent(ev)
        } else true
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        touchListener = l
    }
}
