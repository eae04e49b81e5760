/*
 * Shows a round's average first putt distance and average approach distance as two progress bars,
 * each with a value, a unit label and comparison text, and passes taps on either row to a
 * caller-supplied callback. Titles, bar maximums and tick scales are set by resetView, which runs
 * at construction and again whenever the measure-unit event arrives while the view is attached.
 * bindData fills in progress, values and comparisons from the round statistics.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.ui.binding.StatsProgressBinding
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.convertDistance
import com.raldalin.i8birdies.round.stats.distanceUnitLabel
import com.raldalin.i8birdies.round.stats.formatCompareResult
import app.event.EventBus2
import java.io.Serializable
import app.view.formatFloatOrDash
import app.view.getAppString
import com.selvoza.framework.StringIds
import app.resources.appendSizedLightText
import app.resources.onClick

class StrokeGainedInsightBriefStatsView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AbsBriefStatsView(ctx, attrs, defStyleAttr),
    EventBus2.EventListener {
    private val viewBinding = StatsProgressBinding.inflate(inflaterFromView(), this)

    constructor(ctx: Context) : this(ctx, null, 0)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    init {
        resetView(viewBinding)
    }

    /**
     * Depends only on the current distance unit setting, so it can rerun at any time; it never
     * touches progress or value text.
     */
    private fun resetView(viewBinding: StatsProgressBinding) {
        viewBinding.apply {
            secondIconText.text =
                getAppString(StringIds.firstPuttDistanceTitle, distanceUnitLabel(true))
            firstIconText.text =
                getAppString(StringIds.approachDistanceTitle, distanceUnitLabel(false))
            // The maximum comes from the same conversion in both units; only the tick scale below
            // depends on the unit.
            secondBar.max = PlayUtil.meters2Yardages(15.0).toInt()
            if (SettingManager.getInstance()
                    .distanceUnit == Setting.DistanceUnit.METERS
            ) {
                secondBar.setScale(0f, 5f, 10f, 15f)
            } else {
                secondBar.setScale(0f, 25f, 50f)
            }

            // The scale starts at 50 and the max is 150, matching the 50 offset that bindData
            // subtracts from the approach distance.
            firstBar.max = 150
            firstBar.setScale(50f, 100f, 150f, 200f)
        }
    }

    override fun bindData(
        roundStatistics: RoundStatisticsSummary?,
        strokeGained: StrokeGainStatisticsSummaryBrief?,
        isPremium: Boolean,
        clickCallback: (
            statsType: StatsType, extra: Serializable?
        ) -> Unit
    ) {
        // Missing statistics fall back to -1, so both the bar and the text treat them as empty.
        val nonPuttFirstShotDistance =
            roundStatistics?.firstPuttDistance?.value ?: -1f

        // Progress uses the raw value, not the converted one; a negative value clamps to 0.
        viewBinding.secondBar.progress = (if (nonPuttFirstShotDistance >= 0) {
            nonPuttFirstShotDistance.toInt()
        } else 0)
        // Zero also shows "-": a value of 0f gives progress 0 and a dash.
        viewBinding.secondValueText.text = if (nonPuttFirstShotDistance > 0) {
            SpannableStringBuilder(
                nonPuttFirstShotDistance.convertDistance(isPutt = true).formatFloatOrDash()
            ).appendSizedLightText(
                distanceUnitLabel(isPutt = true), 11
            )
        } else "-"
        viewBinding.secondLabelText.text =
            roundStatistics?.firstPuttDistance?.compareResult.formatCompareResult { sp, f ->
                sp.append(f.convertDistance(isPutt = true).formatFloatOrDash())
            }
        val avgApproachDistance =
            roundStatistics?.approachDistance?.value ?: -1f
        // The approach bar starts at 50, so the progress is offset by 50
        val progressValue: Number =
            if (avgApproachDistance <= 50f) 0
            else if (SettingManager.getInstance()
                    .distanceUnit == Setting.DistanceUnit.METERS
            ) PlayUtil.yardages2meters(
                avgApproachDistance
            ) - 50
            else avgApproachDistance - 50
        viewBinding.firstBar.progress = progressValue.toInt()
        // The text checks > 0, while the bar treats anything up to 50 as 0, so a value of 30 shows
        // text but an empty bar.
        viewBinding.firstValueText.text = if (avgApproachDistance > 0) {
            SpannableStringBuilder(
                avgApproachDistance.convertDistance(isPutt = false).formatFloatOrDash()
            ).appendSizedLightText(
                distanceUnitLabel(isPutt = false), 11
            )
        } else "-"
        viewBinding.labelText.text =
            roundStatistics?.approachDistance?.compareResult.formatCompareResult { sp, f ->
                sp.append(f.convertDistance(isPutt = false).formatFloatOrDash())
            }

        // Listeners are replaced on every bindData call, and the callback's extra is always null.
        viewBinding.firstPuttAction.onClick {
            clickCallback(StatsType.AVERAGE_FIRST_PUTT_DISTANCE, null)
        }
        viewBinding.approachAction.onClick {
            clickCallback(StatsType.AVERAGE_APPROACH_DISTANCE, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistering on detach, so only attached views react to the
        // event.
        EventBus2.register("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.unregister("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    /**
     * Only titles and scales are rebuilt; progress and values keep their last bound state until
     * bindData runs again.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        if (event == "EVENT_MEASURE_UNIT_CHANGE") {
            resetView(viewBinding)
        }
    }
}
