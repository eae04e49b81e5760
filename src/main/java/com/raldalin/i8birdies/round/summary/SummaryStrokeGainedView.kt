/*
 * Fills a round-summary card with one player's strokes-gained figures: a total and tee-to-green
 * text, a non-interactive column chart, a suggestion view and a sample-data label. bind reads the
 * round from the ScoringContext and fetches one overall distribution entry for the resolved
 * player. Every later step reads that entry. Taps on the title and the root are routed to the
 * summary layout's click, which opens the detailed strokes-gained screen. Non-premium users who
 * tap the root get the how-to-improve prompt instead.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.RoundSummaryStrokesGainedActivity
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.scoring.resolvePlayerIndex
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.StrokeGainedSummaryBinding
import galvatia.hasStrokesGained
import com.raldalin.i8birdies.R.color as AppColors
import app.resources.onClick
import app.resources.withTextColor
import app.resources.withTextSize
import app.view.getStringFromContext
import app.view.isVisible

class SummaryStrokeGainedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {

  /**
   * Links each strokes-gained category to the string resource used as its title.
   */
  enum class Type(@StringRes val titleResId: Int) {
    OFF_TEE(R.string.off_the_tee),
    PUTTING(R.string.surround_putt),
    APPROACH(R.string.surround_approach),
    TEE_TO_GREEN(R.string.t2g),
    AROUND_GREEN(R.string.around_the_green),
    TOT(R.string.tot)
  }

  /**
   * Inflated once, at construction, with this view as the parent; bind reuses the same child views
   * on every call.
   */
  private val binding: StrokeGainedSummaryBinding =
      StrokeGainedSummaryBinding.inflate(inflaterOf(this), this)

  /**
   * A negative playerIndex means "use the player the scoring context resolves to". The raw
   * playerIndex still decides visibility and is what the suggestion view receives.
   */
  fun bind(playerIndex: Int, scoringContext: ScoringContext) {
    val round: Round? = scoringContext.round
    // Without a round there is nothing to show, so bind stops before it touches any child view.
    if (round == null) {
      setGoneOrShow(this, true)
      return
    }
    // The card stays visible only if the round has strokes-gained data for this player; otherwise
    // bind returns and leaves the children as they were.
    setVisible(this, hasStrokesGained(round, playerIndex))
    if (!isVisible(this)) {
      return
    }

    //
    // Determine the player.
    //
    val index: Int = if (playerIndex < 0) scoringContext.resolvePlayerIndex() else playerIndex

    //
    // Strokes Gained Summary Data.
    //
    val summary: StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry? =
        round.getOverallStrokeGainDistributionEntry(index, StrokeGainedStats.handicapBaselineType)

    //
    // Strokes Gained total + tee to green.
    //
    val binding: StrokeGainedSummaryBinding = this.binding
    // From here on, summary must be non-null; a null entry throws NullPointerException at this
    // line.
    binding.totalTv.also { t -> setStatText(t, R.string.tot, summary!!.overallValue) }
    binding.teeToGreenTv.also { t -> setStatText(t, R.string.t2g, summary!!.teeToGreenValue) }

    //
    // Stats Chart
    //
    val isPar:Boolean = summary!!.distributions.all { userDist -> userDist.averageStrokeGain == 100f }
    binding.chartView.setInteractive(false)
    // The lambda takes values from summary by position, so the chart gets one value per
    // distribution entry it asks for.
    binding.chartView.columnChartData = StrokeGainedStats.buildColumnChartData(
        isPar,
        isPremium = IabManager.instance.isPremium
    ) { category, i -> getStrokeGainAt(summary, category, i) }

    //
    // Suggestion
    //
    binding.suggestionView.bindRound(round, playerIndex, IabManager.instance.isPremium)

    //
    // Sample data label
    //
    setVisible(binding.sampleData, !IabManager.instance.isPremium)

    //
    // Click events:
    //  - Summary layout.
    //  - Title.
    //  - Root.
    //
    binding.summaryLayout.onClick {view ->
      StatisticsUtil.trackRoundSummaryClick("stroke_gain_stats")
      // The host activity is cast to BaseActivity, so this click works only inside a BaseActivity.
      val activity: Activity = iViewHelper.tActivity
      RoundSummaryStrokesGainedActivity.start(activity as BaseActivity, scoringContext, index)
    }
    binding.titleTv.onClick { view -> binding.summaryLayout.callOnClick()  }
    // Premium users go on to the detail screen; everyone else sees the improvement prompt and no
    // navigation happens.
    binding.root.onClick { view ->
      if (!IabManager.instance.isPremium) {
        with(StrokeGainedStats) { iViewHelper.tActivity.showHowToImprove() }
        return@onClick
      }
      binding.summaryLayout.callOnClick()
    }
  }

  /**
   * Looks a value up by position only. With three distributions, clubIndex 5 gives null rather
   * than throwing.
   */
  private fun getStrokeGainAt(
      summary: StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry,
      type: StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory,
      clubIndex: Int
  ): Float? = summary.distributions.getOrNull(clubIndex)?.averageStrokeGain

  /**
   * Lets ViewHelperProvider supply iViewHelper, whose activity the click handlers use.
   */
  override fun getView() = this

  /**
   * Produces two lines: the title, then the signed value at size 24 in valueColor, e.g. "Total"
   * above a large "+1.2".
   */
  private fun setStatText(view: TextView, @StringRes resId: Int, value: Float) {
    view.text = SpannableStringBuilder(resId.getStringFromContext())
        .append("\n")
        .append(
            with(StrokeGainedStats) { value.formatSignedValue() }
                .withTextSize(24)
                .withTextColor(AppColors.valueColor)
        )
  }
}
