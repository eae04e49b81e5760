package com.raldalin.i8birdies.round

import android.view.MotionEvent

/**
 * Callback interface that receives touch MotionEvents through its onMapTouchEvent method.
 */
public interface TouchEventListener {
    fun onMapTouchEvent(ev: MotionEvent)
}
