/*
 * Card shown while a shot is being tracked. bindShot prints the start-to-end distance and the
 * formatted club detail, and three tappable areas forward to the save, delete and edit callbacks
 * that the owner assigns. A red dot blinks through a runnable that reposts itself on ThreadUtils;
 * the owner starts and stops it, and detaching the view also stops it.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.ItemProfileBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.manager.formatShotStick
import com.raldalin.i8birdies.util.StatisticsUtil
import app.geo.getDistanceUnitSuffix
import app.geo.yardsBetweenLocations
import app.resources.appendMediumText
import app.resources.appendSizedLightText
import app.resources.setDebouncedClickListener
import app.util.ThreadUtils
import app.view.applyWindowInsets
import app.view.isVisible

class TrackingShotView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

  var clickSaveShot: (() -> Unit)? = null
  var clickDeleteShot: (() -> Unit)? = null
  var clickEditShot: (() -> Unit)? = null

  private var blinking = false
  val viewBinding = ItemProfileBinding.inflate(inflaterOf(this), this, true)

  init {
    viewBinding.trackingSave.setDebouncedClickListener { view ->
      clickSaveShot?.invoke()
      // Save taps are also reported to statistics after the owner callback runs.
      StatisticsUtil.trackSaveShotClick(true)
    }

    viewBinding.trackingDelete.setDebouncedClickListener { view ->
      clickDeleteShot?.invoke()
    }

    viewBinding.trackingShotDetail.setDebouncedClickListener { view ->
      clickEditShot?.invoke()
    }
    // Insets are applied in a posted block after construction, then a fresh inset dispatch is
    // requested so the navigation bar inset reaches this view.
    post {
      applyWindowInsets(typeMask = WindowInsetsCompat.Type.navigationBars())
      ViewCompat.requestApplyInsets(this)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancelling the queued post keeps the blink chain from outliving the view.
    stopBlinking()
  }

  fun startBlinking() {
    if (blinking) return
    blinking = true
    // Clearing any queued post first keeps a single chain alive.
    ThreadUtils.removeCallbacks(blinkRunnable)
    scheduleBlink()
  }

  fun stopBlinking() {
    if (!blinking) return
    blinking = false
    ThreadUtils.removeCallbacks(blinkRunnable)
  }

  private fun scheduleBlink() {
    ThreadUtils.postDelayed(blinkRunnable, 500L)
  }

  fun bindShot(shot: Shot) {
    // location
    val startLocation = shot.startLocation
    val endLocation = shot.endLocation
    // yards
    val yards = startLocation.yardsBetweenLocations(endLocation, true)
    viewBinding.infoText.text = SpannableStringBuilder().appendMediumText(yards.toString())
      .append(" ").appendSizedLightText(getDistanceUnitSuffix(), 14)
    // stick
    viewBinding.trackingShotDetail.text = shot.detail.formatShotStick()
  }

  // toggles the red dot every 500 ms while blinking
  private val blinkRunnable = object : Runnable {
    override fun run() {
      viewBinding.trackingRedDot.run {
        setInvisibleOrShow(this.isVisible)
      }
      // Each run posts itself again 500 ms later, so only stopBlinking or detach ends the cycle.
      scheduleBlink()
    }
  }

}
