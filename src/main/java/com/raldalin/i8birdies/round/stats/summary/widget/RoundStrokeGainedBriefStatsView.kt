/*
 * Shows two round stats, average first-putt distance (label2/bar2) and average approach distance
 * (label1/bar1), each as a value with a unit and a bar. resetView sets the unit-dependent titles,
 * bar maxima and scale labels. It runs once at construction and again whenever a measure-unit
 * change event arrives while the view is attached. bindData wires the taps to the details screen
 * and then fills in values for one player. It falls back to dashes and empty bars when that player
 * has no strokes.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.selvoza.framework.event.EventBus as EventCenter
import app.math.MathUtils
import com.raldalin.i8birdies.R
import app.resources.appendSizedLightText
import app.resources.setClickListener
import app.ui.binding.StatsSummaryBinding4
import app.view.formatFloatOrDash
import app.view.getAppString
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.statistics.StatsDetailsActivity
import com.raldalin.i8birdies.scoring.getHoleCount
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil

class RoundStrokeGainedBriefStatsView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedConstraintLayout(ctx, attrs, defStyle), StatsSummaryWidget, EventCenter.EventListener {

    /**
     * The binding inflates into this layout, and resetView runs right away so titles and scales
     * exist before any data is bound.
     */
    private val viewBinding: StatsSummaryBinding4 = StatsSummaryBinding4.inflate(inflaterFromView(this), this).also {
        resetView(it)
    }

    private fun resetView(viewBinding: StatsSummaryBinding4) {
        viewBinding.button2.text = getAppString(R.string.avg_first_putt_distance_title, StatsChartHelper.distanceUnitLabel(true))
        viewBinding.button1.text = getAppString(R.string.avg_approach_distance_title, StatsChartHelper.distanceUnitLabel(false))

        // The first-putt bar's maximum is always 15 meters converted to yards, whatever the unit
        // setting; only the tick labels below differ per unit.
        val maxYardage = PlayUtil.meters2Yardages(15.0)
        viewBinding.bar2.setMax(maxYardage.toInt())
        if (SettingManager.getInstance().distanceUnit == Setting.DistanceUnit.METERS) {
            viewBinding.bar2.setScale(0f, 5f, 10f, 15f)
        } else {
            viewBinding.bar2.setScale(0f, 25f, 50f)
        }
        // The approach bar has max 150 and labels 50 to 200, so its progress is measured from a
        // floor of 50 (see the offset in bindData).
        viewBinding.bar1.setMax(150)
        viewBinding.bar1.setScale(50f, 100f, 150f, 200f)
    }

    override fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?) {
        // Each tap opens the details screen for the matching stat type, using the scoring context
        // captured at this bind.
        viewBinding.firstPuttAction.setClickListener {
            StatsDetailsActivity.launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.AVERAGE_FIRST_PUTT_DISTANCE)
        }
        viewBinding.approachAction.setClickListener {
            StatsDetailsActivity.launchForScoring(iViewHelper.tActivity, scoringContext, StatsType.AVERAGE_APPROACH_DISTANCE)
        }

        // Without any stroke for this player, both stats show "-" and empty bars.
        if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            val holeSize = scoringContext.getHoleCount()

            (0 until holeSize).forEach { holeIndex ->
                StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex, playerIndex).forEach {
                    // This runs for every stroke on every hole before the averages are read, so
                    // each record's category is refreshed against that hole's par.
                    it.refreshStrokeCategoryField(scoringContext.getParForHole(holeIndex))
                }
            }

            var average1st2HoleDistance = PlayUtil.getAvg1stPuttsToHoleDistance(scoringContext.round, playerIndex)
            // A null conversion becomes -1, which sends the label to the dash branch below.
            var bestDistance = StatsChartHelper.convertDistance(average1st2HoleDistance, true) ?: -1f
            viewBinding.label2.text = if (bestDistance < 0f) {
                "-"
            } else {
                SpannableStringBuilder(bestDistance.formatFloatOrDash())
                        .appendSizedLightText(StatsChartHelper.distanceUnitLabel(true), 11)
            }
            if (bestDistance >= 0f) {
                // The bar is fed the average as PlayUtil returned it, not the converted
                // bestDistance.
                viewBinding.bar2.setProgress(MathUtils.toProgress(average1st2HoleDistance))
            } else {
                viewBinding.bar2.setProgress(0)
            }

            val map = PlayUtil.buildHoleIndexAndStrokeDistancesMap(scoringContext.round, scoringContext.club2, playerIndex)
            // The variable is reused: from here it holds the average approach distance, computed
            // from the per-hole stroke distance map.
            average1st2HoleDistance = PlayUtil.getAvgApproachDistance(map, scoringContext.round, playerIndex)
            bestDistance = StatsChartHelper.convertDistance(average1st2HoleDistance, false) ?: -1f
            viewBinding.label1.text = if (bestDistance < 0f) {
                "-"
            } else {
                SpannableStringBuilder(bestDistance.formatFloatOrDash())
                        .appendSizedLightText(StatsChartHelper.distanceUnitLabel(false), 11)
            }
            // Values under 50 leave the bar empty; otherwise 50 is subtracted, so a value whose
            // progress is 120 fills 70 of the 150 maximum.
            if (bestDistance >= 50f) {
                viewBinding.bar1.setProgress(MathUtils.toProgress(bestDistance) - 50)
            } else {
                viewBinding.bar1.setProgress(0)
            }
        } else {
            showNoData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering only while attached means detached views get no unit-change events and are
        // not held by the event bus after detach.
        EventCenter.register("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.unregister("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onEvent(eventType: String?, data: Bundle?) {
        when (eventType) {
            "EVENT_MEASURE_UNIT_CHANGE" -> {
                // Only titles, maxima and scale labels are rebuilt here; the shown values stay as
                // they were until bindData runs again.
                resetView(viewBinding)
            }
        }
    }

    /**
     * Public so callers can clear both stats without a scoring context.
     */
    fun showNoData() {
        viewBinding.label1.text = "-"
        viewBinding.label2.text = "-"
        viewBinding.bar1.setProgress(0)
        viewBinding.bar2.setProgress(0)
    }
}
