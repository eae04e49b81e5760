/*
 * Shows one player's swing-and-club panel for a round: typical distances for three clubs, a prompt
 * to record or confirm clubs, and a tap target that opens full swing-and-club stats. bind decides
 * visibility from the player's shot count and fills each distance from the supplied entry list.
 * findStickEntry picks each club's entry by number and type, and StickDistanceUtil formats it. The
 * premium flag is read from IabManager at bind time and passed to each formatter call.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.selvoza.framework.getActivity
import com.selvoza.framework.layoutInflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.selvoza.golf.common.bean.domain.play.RoundCounter
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.statistics.StickDistanceUtil
import com.raldalin.i8birdies.round.stats.statistics.SwingAndClubStatsActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStickConfirmed
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStrokesRecorded
import com.raldalin.i8birdies.scoring.strokegained.widget.StrokesGainedConfirmDialog
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.SummaryPanelBinding2
import app.resources.appendSizedLightText
import app.resources.onClick

class SummarySwingClubStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding: SummaryPanelBinding2 = SummaryPanelBinding2.inflate(layoutInflaterOf(this), this)

  /**
   * A lone dash means there is no distance, so it gets no unit. Any other text, such as "250",
   * gets the distance unit label appended at size 11.
   */
  private fun formatStickValue(text: String): CharSequence {
    if (text == "-") return text
    val builder: SpannableStringBuilder = SpannableStringBuilder(text)
    return appendSizedLightText(builder, StatsChartHelper.distanceUnitLabel(false), 11)
  }

  fun bind(
    playerIndex: Int,
    scoringContext: ScoringContext,
    roundCounter: RoundCounter?,
    sampleStickStatsEntries: List<StickStatsEntry>?,
  ) {

    // A null counter, a null list or an index past the list's end all count as zero shots, and the
    // panel is hidden. The rest of bind still runs.
    val shotCount = roundCounter?.shotOfPlayers?.getOrNull(playerIndex) ?: 0
    setVisible(this, shotCount > 0)

    //
    // Club distances.
    //
    val bag = binding
    // The three lookups are a wood numbered "1", an iron numbered "7", and an iron or wedge
    // numbered "P".
    bag.valueTwo.setText(formatStickValue(StickDistanceUtil.formatDistance(findStickEntry(sampleStickStatsEntries, arrayOf(Stick.Type.WOOD), "1"), IabManager.instance.isPremium, true)))
    bag.valueFour.setText(formatStickValue(StickDistanceUtil.formatDistance(findStickEntry(sampleStickStatsEntries, arrayOf(Stick.Type.IRON), "7"), IabManager.instance.isPremium, true)))
    bag.valueSix.setText(formatStickValue(StickDistanceUtil.formatDistance(findStickEntry(sampleStickStatsEntries, arrayOf(Stick.Type.IRON, Stick.Type.WEDGE), "P"), IabManager.instance.isPremium, true)))

    //
    // Confirm clubs label + click event.
    //
    val label = bag.confirmClubsTv
    // The label appears only once every stroke is recorded; its text then says whether every club
    // has also been confirmed.
    setVisible(label, hasAllStrokesRecorded(scoringContext, playerIndex))
    if (label.isVisible) {
      label.setText(if (hasAllStickConfirmed(scoringContext, playerIndex)) R.string.clubs_recorded else R.string.record_clubs)
      label.onClick { view ->
        StatisticsUtil.trackRoundSummaryClick("confirm_clubs")
        // The view's context is cast to BaseActivity, so the dialog opens only when the panel sits
        // directly in one.
        StrokesGainedConfirmDialog.startScoring(context as BaseActivity, scoringContext)
      }
    }
    // The stats screen opens for the round's sharer, falling back to the signed-in user. The local
    // round id is null when the context has no round.
    this.onClick { view ->
      val activity: Activity = getActivity(context)
      val sharerId: UserId? = scoringContext.sharerId ?: UserManager.instance.userId
      SwingAndClubStatsActivity.launchWithOptions(
          activity,
          sharerId,
          localRoundId = scoringContext.round?.localId
      )
    }
  }

  // First entry whose stick has the given number and, if types are given, one of those types.
  private fun findStickEntry(input: List<StickStatsEntry>?, typesOfInterest: Array<Stick.Type>, number: String): StickStatsEntry? {
    // Without a list there is nothing to match, so the lookup returns null.
    input ?: return null
    for (entry in input) {
      val stickNumber = entry.stickEntry?.stick?.number
      // Numbers are compared as exact strings, so an entry with no stick (null number) never
      // matches.
      if (stickNumber != number) continue
      // An empty types array accepts any type. For example, "P" with [IRON, WEDGE] matches a wedge
      // "P" but not a wood "P".
      if (typesOfInterest.isNotEmpty()) {
        val type = entry.stickEntry?.stick?.type
        if (type == null || !typesOfInterest.contains(type)) continue
      }
      return entry
    }
    return null
  }
}
