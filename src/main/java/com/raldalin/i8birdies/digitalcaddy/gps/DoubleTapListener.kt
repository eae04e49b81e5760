/*
 * Gesture listener that tracks whether the current touch sequence ended a double tap. onDown
 * clears the flag at each new press, and a double-tap ACTION_UP sets it.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {

    @get:JvmName("isDoubleTapped")
    var doubleTapped: Boolean = false
        private set

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        // Masking strips the pointer-index bits, so only the action code is compared.
        if ((e.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            doubleTapped = true
        }
        return super.onDoubleTapEvent(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        doubleTapped = false
        return super.onDown(e)
    }
}
