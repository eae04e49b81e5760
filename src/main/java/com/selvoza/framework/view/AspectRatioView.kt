package com.selvoza.framework.view

import android.util.AttributeSet
import app.util.castOrNull
import com.selvoza.framework.ViewIds

interface AspectRatioView : ViewHelperProvider {

  // Returns a pair of this view's width and height measure specs, adjusted to
  // the aspect ratio.
  fun calcMeasureSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
    // The specs pass through unchanged unless a positive aspect ratio is set.
    return aspectRationViewHelper.measure(widthMeasureSpec, heightMeasureSpec)
  }


  fun initAspectRatioView(attrs: AttributeSet?) {
    aspectRationViewHelper.readAttributes(attrs)
  }


  fun setAspectRatio(aspectRatio: Float) {
    aspectRationViewHelper.setAspectRatio(aspectRatio)
  }


  companion object

  // The helper is stored as a tag on the view, created on first use.
  val aspectRationViewHelper: AspectRatioViewHelper
    get() {
      val tagId = ViewIds.aspectRatioViewHelperTag
      var helper = view.getTag(tagId).castOrNull(
        AspectRatioViewHelper::class.java
      )
      // An interface cannot hold state, so the helper lives in a view tag. Later calls reuse the
      // same instance.
      if (helper == null) {
        helper = AspectRatioViewHelper(this)
        view.setTag(tagId, helper)
      }
      return helper
    }

}
