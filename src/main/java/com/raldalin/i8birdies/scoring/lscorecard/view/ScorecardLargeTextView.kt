/*
 * A text view whose size follows a global large-text setting. It holds a normal and a large size
 * in dp, read from XML attributes or set in code. It applies one of them depending on
 * LandscapeScorecardActivity.isLargeTextStyle(). It listens on the event bus for the style-changed
 * event and then reapplies the size.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.selvoza.framework.view.IViewHelperProvider
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.scoring.lscorecard.LandscapeScorecardActivity
import app.event.EventBus2
import com.raldalin.i8birdies.R.styleable as StyleableRes
import widget.setTextSizeUnit

class ScorecardLargeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedTextView(context, attrs, defStyleAttr), IViewHelperProvider, EventBus2.EventListener {
  /**
   * -1 means unset. While either size is not positive, updateTextSize does nothing and the view
   * keeps its XML text size.
   */
  private var largeTextSize = -1
  private var normalTextSize = -1

  init {
    // get attribute
    if (attrs != null) {
      getView().context.obtainStyledAttributes(attrs, StyleableRes.ScorecardLargeTextView).also { array ->
        largeTextSize = array.getInteger(StyleableRes.ScorecardLargeTextView_largeTextSize, -1)
        normalTextSize = array.getInteger(StyleableRes.ScorecardLargeTextView_normalTextSize, -1)
        // The typed array is recycled once both values are read.
        array.recycle()
      }
    }

    this.gravity = Gravity.CENTER

    EventBus2.register("EVENT_SCORECARD_LARGE_TEXT_STYLE_CHANGED", this)
    // Applies the XML sizes right away, before the view is attached.
    updateTextSize()
  }

  private fun updateTextSize() {
    if (largeTextSize > 0 && normalTextSize > 0)
      // For example, with normal 14 and large 18, the text is 18 dp while the large style is on
      // and 14 dp otherwise.
      setTextSizeUnit(TypedValue.COMPLEX_UNIT_DIP, if (LandscapeScorecardActivity.isLargeTextStyle()) largeTextSize else normalTextSize)
  }

  /**
   * Sets both sizes and applies them at once. If either value is not positive, nothing is applied.
   */
  fun setTextSizes(normalTextSize: Int, largeTextSize: Int) {
    this.normalTextSize = normalTextSize
    this.largeTextSize = largeTextSize

    updateTextSize()
  }

  override fun getView(): ScorecardLargeTextView = this

  // Listens only while attached, so the bus keeps no detached view; a change missed meanwhile is applied on attach.
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    EventBus2.register("EVENT_SCORECARD_LARGE_TEXT_STYLE_CHANGED", this)
    updateTextSize()
  }

  override fun onDetachedFromWindow() {
    EventBus2.unregister("EVENT_SCORECARD_LARGE_TEXT_STYLE_CHANGED", this)
    super.onDetachedFromWindow()
  }

  override fun onEvent(event: String, extra: Bundle?) {
    // Any other event name is ignored.
    if ("EVENT_SCORECARD_LARGE_TEXT_STYLE_CHANGED" == event) {
      updateTextSize()
    }
  }
}
