/*
 * Keeps one view's aspect ratio, from XML attributes or code, and rewrites its measure specs so
 * height equals width times the ratio. readAttributes fills the ratio once, setAspectRatio stores
 * it and requests layout, and measure applies it on each pass.
 */
package com.selvoza.framework.view

import android.util.AttributeSet
import android.view.View.MeasureSpec
import com.selvoza.framework.StyleableIds

class AspectRatioViewHelper(private val view: AspectRatioView) {

  /**
   * Zero or below leaves measuring unchanged; -1 also marks the ratio as not yet read.
   */
  private var aspectRatio = -1f


  fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
    var widthMeasureSpec = widthMeasureSpec
    var heightMeasureSpec = heightMeasureSpec
    if (aspectRatio > 0) {
      val width = MeasureSpec.getSize(widthMeasureSpec)
      val height = MeasureSpec.getSize(heightMeasureSpec)
      val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
      // if height is specified without width,
      // calculate its corresponding width on the given aspect ratio.
      if (height > 0 && hSpecMode == MeasureSpec.EXACTLY && width == 0) {
        // Example: height 300 EXACTLY, width 0, ratio 1.5 gives width 200 EXACTLY.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
          (height / aspectRatio).toInt(),
          MeasureSpec.EXACTLY
        )
      } else if (width > 0) {
        // if  width is specified, calculate is corresponding height on the given aspect ratio.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          (width * aspectRatio).toInt(),
          MeasureSpec.EXACTLY
        )
      }
    }
    return Pair(widthMeasureSpec, heightMeasureSpec)
  }


  fun readAttributes(attrs: AttributeSet?) {
    // Skipped once a ratio of zero or more is set, so a value from code is not overwritten.
    if (aspectRatio < 0 && attrs != null) {
      val a = view.view.context.obtainStyledAttributes(
        attrs,
        StyleableIds.aspectRatioView
      )
      setAspectRatio(
        aspectRatio = a.getFloat(
          StyleableIds.aspectRatioViewAspectRatio,
          -1f
        )
      )
      a.recycle()
    }
  }

  fun setAspectRatio(aspectRatio: Float) {
    // Equal values cause no layout pass.
    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio
      view.view.requestLayout()
    }
  }

}
