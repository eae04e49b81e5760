/*
 * Shows a panel of hole buttons that lets the user jump to another hole or finish the round. setup
 * runs once from init and fixes the layout, background, top padding and tap-to-close behaviour.
 * Each bind call makes the panel visible, shows the finish-round action only when needsUserAction
 * says so, and builds the buttons from a HoleStatusProvider that reads hole state from the
 * ScoringContext. Picking a hole hides the panel, records the switch, notifies StrokeGainedManager
 * and then calls the caller's callback, in that order.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleInfoProvider
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.holeCount
import com.raldalin.i8birdies.scoring.needsUserAction
import com.raldalin.i8birdies.scoring.setupHoleButtons
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FlexTagsBinding
import extensions.dp
import bindingext.setRootVisible
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.setOnClickAction

class HoleSelectorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

  private val binding: FlexTagsBinding = FlexTagsBinding.inflate(inflaterFromView(), this)

  init {
    setup()
  }

  /**
   * holeIndex is the hole being left and is only passed on to tracking as the from-hole; source is
   * an optional tag for the same tracking call. bindingCallback runs last, so any change it makes
   * to the binding overrides the defaults set here.
   */
  fun bind(
    scoringContext: ScoringContext,
    holeIndex: Int,
    source: String? = null,
    bindingCallback: ((FlexTagsBinding) -> Unit)? = null,
    onHoleSelected: ((Int) -> Unit)? = null
  ) {
    setVisible(true)
    binding.finishRoundTv.setVisible(needsUserAction(scoringContext))
    binding.finishRoundTv.setOnClickAction { onFinishRoundClick(scoringContext) }
    // The trailing lambda gets the chosen hole index, which is forwarded as selectedHole together
    // with the hole this bind was called for.
    binding.flexboxLayout.setupHoleButtons(
      infoProvider = HoleStatusProvider(scoringContext),
    ) {
      onHoleSelectedFromDropdown(scoringContext, holeIndex, source, onHoleSelected, it)
    }
    bindingCallback?.invoke(binding)
  }

  private fun setup() {
    orientation = VERTICAL
    setBackgroundResource(ColorRes.panelBackground)

    setPaddingTop(110.dp)

    // Tapping outside the hole buttons closes the selector
    setOnClickAction {
      setVisible(false)
    }
  }

  private fun onFinishRoundClick(scoringContext: ScoringContext) {
    // The hole switch is delegated to RoundUtil with the hosting BaseActivity, then the panel is
    // hidden and the finish is tracked under the "switch_hole" tag.
    RoundUtil.switchHole(iViewHelper.getActivity<BaseActivity>(), scoringContext)
    binding.setRootVisible(false)
    StatisticsUtil.trackFinishRound("switch_hole", scoringContext)
  }

  private fun onHoleSelectedFromDropdown(
    scoringContext: ScoringContext,
    currentHole: Int,
    source: String?,
    onHoleSelected: ((Int) -> Unit)?,
    selectedHole: Int
  ) {
    // The panel hides before anything else, and StrokeGainedManager is notified before
    // onHoleSelected runs, so the caller's callback sees the manager already on the new hole.
    binding.setRootVisible(false)
    StatisticsUtil.trackHoleSwitchingWithSource(
      scoringContext,
      "by_dropdown",
      source,
      currentHole,
      selectedHole
    )
    StrokeGainedManager.notifyHoleChanged(context, selectedHole)
    onHoleSelected?.invoke(selectedHole)
  }

  private class HoleStatusProvider(
    private val scoringContext: ScoringContext
  ) : HoleInfoProvider {
    override val holeCount: Int
      get() = scoringContext.holeCount

    /**
     * With no round loaded this returns false, so every hole shows as not played.
     */
    override fun isHolePlayed(holeIndex: Int): Boolean {
      return scoringContext.round?.let {
        val holeRecord = it.getHoleRecord(holeIndex)
        holeRecord.isFinished(it.type, it.scrambleSetting)
      } ?: false
    }

    /**
     * The value reported here is the raw hole index that getRawHoleIndex maps holeIndex to.
     */
    override fun getHoleScore(holeIndex: Int): Int {
      return scoringContext.getRawHoleIndex(holeIndex)
    }
  }
}
