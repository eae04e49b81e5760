package com.selvoza.framework.view

import android.view.GestureDetector
import android.view.MotionEvent

class ScrollTapListener(private val scrollView: HorizontalNestedScrollView) : GestureDetector.SimpleOnGestureListener() {

  //we need to call performClick method when a single tap occurs to perform click listener.
  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    // Only called once the detector has ruled out a double tap. Returning true consumes the event.
    scrollView.performClick()
    return true
  }

}
