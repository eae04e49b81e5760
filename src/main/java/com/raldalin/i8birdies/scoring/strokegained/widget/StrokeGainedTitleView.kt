/*
 * Fills a scorecard-style cell for one hole with the hole number, the number of strokes on the
 * green, the number of other strokes, and the player's stroke text in a small grey style. bind
 * splits the hole's stroke records from StrokeGainedManager by whether each one is on the green,
 * so the two counts always add up to the total number of records. After the stroke text is bound,
 * it is resized and recoloured, and its handicap-strokes view is hidden.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.view.RoundedFrameLayout
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndex
import com.raldalin.i8birdies.scoring.getHoleNumberForIndex
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import app.ui.binding.ScorecardCellBinding
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.R.color as ColorRes
import activityresult.isOnGreen
import app.util.trimmedText
import com.selvoza.framework.StringIds
import app.resources.createAbsoluteSizeSpan
import app.resources.createColorResourceSpan
import app.resources.formatStyledArg
import app.view.setTextColorRes
import app.resources.setTextSizeSp

class StrokeGainedTitleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RoundedFrameLayout(context, attrs, defStyleAttr) {

  private val binding: ScorecardCellBinding = ScorecardCellBinding.inflate(inflaterFromView(), this, true)

  /**
   * Gives callers read-only access to the same binding that bind fills.
   */
  val viewBinding: ScorecardCellBinding
    get() = binding

  fun bind(
    scoringContext: ScoringContext,
    holeIndex: Int,
    playerIndex: Int = scoringContext.getCurrentPlayerIndex(),
    bindingCallback: ((ScorecardCellBinding) -> Unit)? = null
  ) {
    // For example, 5 records with 2 on the green give strokesOnGreen = 2 and remainingStrokes = 3.
    val strokeRecords = StrokeGainedManager.getHoleStrokeRecords(scoringContext, holeIndex)
    val strokeRecordsOnGreen = strokeRecords.filter { it.isOnGreen }
    val strokesOnGreen = strokeRecordsOnGreen.size
    val remainingStrokes = strokeRecords.size - strokesOnGreen

    with (binding) {
      // The label shows the round's hole number for this index rather than the index itself.
      firstLabel.text = scoringContext.round.getHoleNumberForIndex(holeIndex).toString()
      // A count of zero is shown as "-" instead of "0"; both counts are styled with the same
      // 20-size span and text colour.
      thirdLabel.text = formatStyledArg(
        StringIds.givingStrokesText,
        remainingStrokes.let { if (it > 0) it.toString() else "-" },
        createAbsoluteSizeSpan(20),
        createColorResourceSpan(ColorRes.textColor)
      )
      secondLabel.text = formatStyledArg(
        StringIds.strokesCountText,
        strokesOnGreen.let { if (it > 0) it.toString() else "-" },
        createAbsoluteSizeSpan(20),
        createColorResourceSpan(ColorRes.textColor)
      )
      // The restyling runs inside bind's trailing lambda, after the stroke text has been filled
      // in, so it is applied on top of the SMALL_GREY style.
      strokeText.bind(scoringContext, playerIndex, holeIndex, StrokeTextView.Style.SMALL_GREY) {
        strokeText.styleStrokeText()
      }

      bindingCallback?.invoke(binding)
    }
  }

  // The stroke cell's views are the ones its score binding fills (see bindHoleScore).
  private fun ViewGroup.styleStrokeText() {
    val strokeTv = findViewById<TextView>(ViewIds.STROKE_TEXT)
    // Text longer than one character after trimming, such as "10", is set to 16sp; a single
    // character such as "4" stays at 20sp.
    strokeTv.setTextSizeSp(if (strokeTv.trimmedText.length > 1) 16 else 20)
    strokeTv.setTextColorRes(ColorRes.neutralColor)
    findViewById<View>(ViewIds.HANDICAP_STROKES).setVisible(false)
  }
}
