package com.selvoza.framework.view

import android.graphics.Canvas
import android.util.AttributeSet
import app.util.castOrNull
import com.selvoza.framework.ViewIds

interface RoundedView2 : ViewHelperProvider {

  /**
   * onSuperDraw runs inside an offscreen layer, and the corners are cut from its output
   * afterwards.
   */
  fun drawRound(canvas: Canvas, onSuperDraw: () -> Unit) {
    roundedViewHelper.drawWithRounding(canvas, onSuperDraw)
  }


  fun initRoundedView(attrs: AttributeSet?) {
    roundedViewHelper.readAttributes(attrs)
  }


  fun setCornerPercentage(cornerPercentage: Float) {
    roundedViewHelper.setCornerPercentage(cornerPercentage)
  }

  fun setCornerRadius(radius: Float) {
    roundedViewHelper.setCornerRadius(radius)
  }

  /** The radius in whole pixels. */
  fun setCornerRadius(radius: Int) = setCornerRadius(radius.toFloat())

  /**
   * One radius for all four corners, in pixels, given as an Int or a Float; reads the top left
   * corner.
   */
  var cornerRadius: Number
    get() = roundRadius.topLeft
    set(value) = setCornerRadius(value.toFloat())

  /**
   * Any corner left out becomes 0, which means square.
   */
  fun setCornerRadius(
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = 0f
  ) {
    roundedViewHelper.setCornerRadii(
      topLeft = topLeftRadius,
      topRight = topRightRadius,
      bottomLeft = bottomLeftRadius,
      bottomRight = bottomRightRadius
    )
  }


  // The helper is stored as a tag on the view, created on first use.
  val roundedViewHelper: RoundedViewHelper
    get() {
      val tagId = ViewIds.roundedViewHelperTag
      // The helper is kept in a view tag because the interface cannot hold it. If the tag holds no
      // helper, a new one is stored and reused afterwards.
      var helper = view.getTag(tagId).castOrNull(RoundedViewHelper::class.java)
      if (helper == null) {
        helper = RoundedViewHelper(this)
        view.setTag(tagId, helper)
      }
      return helper
    }


  val roundRadius: CornerRadii
    get() = roundedViewHelper.radius

}
