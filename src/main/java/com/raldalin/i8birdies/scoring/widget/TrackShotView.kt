/*
 * Card widget that moves a shot-tracking prompt between three looks: a plain track-shot button, a
 * true-distance panel that bindShot fills from a finished shot, and an estimate panel with a
 * blinking red dot that showEstimate opens. The estimating flag links them. While it is set,
 * hideTrueDistance does nothing and button taps report true to clickTrackShot. The button is
 * enlarged whenever a panel is shown and shrinks back when panels close. Blinking is a runnable
 * that reposts itself on ThreadUtils and is cancelled on detach.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ui.binding.CardItemBinding2
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setSize
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.digitalcaddy.bag.TrueDistanceDialog
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import app.geo.adjustedDistance
import app.geo.createFromShot
import app.geo.getDistanceUnitSuffix
import app.geo.shotDistanceYards
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as Strings
import app.resources.appendFormattedResource
import app.resources.appendMediumText
import resources.appendResourceWithOffset
import app.resources.appendSizedLightText
import resources.getHighlightColor
import app.resources.setDebouncedClickListener
import app.util.ThreadUtils
import app.view.collapseVertically as collapseVerticallyDefault
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible

class TrackShotView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

  val viewBinding = CardItemBinding2.inflateInto(inflaterOf(this), this)
  var disableEstimateCallback: (() -> Unit)? = null
  /**
   * Receives the estimating flag at the moment the track-shot button is tapped.
   */
  var clickTrackShot: ((isInitialShot: Boolean) -> Unit)? = null

  private var blinking = false
  /**
   * Set between showEstimate and hideEstimate or detach; blocks repeat showEstimate calls and
   * hideTrueDistance.
   */
  private var estimating = false

  /**
   * Only the button and listeners are set up here; blinkRunnable is declared below this block, so
   * blinking must not start from init.
   */
  init {
    resetTrackShotButton()
    viewBinding.trueDistanceClose.setDebouncedClickListener { view -> onTrueDistanceCloseClick(view) }
    viewBinding.estimatedClose.setDebouncedClickListener { view -> onEstimatedCloseClick(view) }
    viewBinding.trackShot.setDebouncedClickListener { view -> onTrackShotClick(view) }
  }

  /**
   * Cancelling the queued post stops the runnable from rescheduling itself, and clearing
   * estimating lets a reattached view show an estimate again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopBlinking()
    estimating = false
  }

  /**
   * Prominent form used while a panel is shown: 56 dp tall on the highlight colour, a plus icon at
   * a -8 dp offset, then the given text.
   */
  private fun showTrackShotButton(@StringRes textResId: Int) {
    viewBinding.trackShot.apply {
      setVisible()
      setSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = 56.dpToPxInt())
      setBackgroundColor(getHighlightColor())
      text = SpannableStringBuilder().appendResourceWithOffset(ResourceIds.ICB_FA_PLUS, (-8).dpToPxInt())
        .appendFormattedResource(textResId)
    }
  }

  /**
   * Default form: 44 dp tall and transparent, with the plain track-shot label.
   */
  private fun resetTrackShotButton() {
    viewBinding.trackShot.apply {
      setVisible()
      setSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = 44.dpToPxInt())
      setBackgroundColor(Color.TRANSPARENT)
      text = SpannableStringBuilder().appendResourceWithOffset(ResourceIds.ICB_FA_PLUS, (-8).dpToPxInt())
        .appendFormattedResource(Strings.track_shot)
    }
  }

  private fun startBlinking() {
    if (blinking) return
    blinking = true
    // Clearing any queued post first keeps a single runnable chain alive.
    ThreadUtils.removeCallbacks(blinkRunnable)
    scheduleBlink()
  }

  private fun stopBlinking() {
    if (!blinking) return
    blinking = false
    ThreadUtils.removeCallbacks(blinkRunnable)
  }

  private fun scheduleBlink() {
    ThreadUtils.postDelayed(blinkRunnable, 500L)
  }

  /**
   * Collapses only a visible panel, so calling this when the panel is already hidden leaves the
   * button as it is.
   */
  fun hideTrueDistance() {
    if (estimating) return
    if (viewBinding.trueDistanceLayout.isVisible) {
      viewBinding.trueDistanceLayout.setGone()
      resetTrackShotButton()
    }
  }

  /**
   * Returns early and changes nothing when the shot has no end or the wind offset check fails;
   * otherwise fills the panel and enlarges the button.
   */
  fun bindShot(shot: Shot) {
    // requires an end location
    if (shot.endLocation == null) return
    val shotContext = shot.createFromShot()
    // nothing to show while the wind offset is Int.MIN_VALUE
    val coordinate = shotContext.offsetMap[ClubRecOffsetType.WIND]
    if (coordinate == Integer.MIN_VALUE.toDouble()) return
    // show true distance panel
    viewBinding.trueDistanceLayout.let { panel ->
      panel.setVisible()
      // A tap opens the distance dialog for this shot's club and context, then hides the panel
      // unless an estimate is showing.
      panel.setDebouncedClickListener { view ->
        TrueDistanceDialog(context, shot.stickTypeAndNumber, shotContext).show()
        hideTrueDistance()
      }
    }
    // calculate the distance
    if (IabManager.instance.isPremium()) {
      val distance = shotContext.adjustedDistance(true, true)
      viewBinding.note.setText(Strings.distance_adjusted_for_conditions)
      viewBinding.hint.text = SpannableStringBuilder().appendMediumText(distance.toString())
        .append(" ").appendSizedLightText(getDistanceUnitSuffix(), 14)
    } else {
      val distance = shotContext.shotDistanceYards(true)
      viewBinding.note.setText(Strings.upgrade_whatsapp_description)
      viewBinding.hint.text = SpannableStringBuilder().appendMediumText(distance.toString())
        .append(" ").appendSizedLightText(getDistanceUnitSuffix(), 14)
    }
    showTrackShotButton(Strings.add_this_shot_in)
  }

  /**
   * Picks the badge text by first shot, enlarges the button, swaps the true-distance panel for the
   * estimate panel and starts the dot blinking.
   */
  fun showEstimate(isFirstShot: Boolean) {
    if (estimating) return
    estimating = true
    if (isFirstShot) {
      viewBinding.badge.setText(Strings.tracking_first_shot)
    } else {
      viewBinding.badge.setText(Strings.tracking_shot)
    }
    showTrackShotButton(Strings.track_this_shot_in)
    viewBinding.estimatedLayout.setVisible()
    viewBinding.trueDistanceLayout.setGone()
    startBlinking()
  }

  fun hideEstimate() {
    if (!estimating) return
    estimating = false
    // A visible true-distance panel keeps its enlarged button; only otherwise is the button reset.
    if (!viewBinding.trueDistanceLayout.isVisible) resetTrackShotButton()
    viewBinding.estimatedLayout.setGone()
    stopBlinking()
  }

  fun setDistanceText(distance: Int) {
    viewBinding.label.text = SpannableStringBuilder().appendMediumText(distance.toString())
      .append(" ").appendSizedLightText(getDistanceUnitSuffix(), 14)
  }

  private fun onTrueDistanceCloseClick(view: View) {
    viewBinding.trueDistanceLayout.collapseVerticallyDefault()
    resetTrackShotButton()
  }

  private fun onEstimatedCloseClick(view: View) {
    // The owner is notified before the panel collapses and the button shrinks.
    disableEstimateCallback?.invoke()
    viewBinding.estimatedLayout.collapseVerticallyDefault()
    resetTrackShotButton()
  }

  private fun onTrackShotClick(view: View) {
    clickTrackShot?.invoke(estimating)
  }

  // toggles the red dot every 500 ms while estimating
  private val blinkRunnable = object : Runnable {
    override fun run() {
      viewBinding.estimatedRedDot.run {
        setInvisibleOrShow(this.isVisible)
      }
      // Reposting at the end of each run keeps the cycle going until stopBlinking or detach
      // cancels it.
      scheduleBlink()
    }
  }

}
