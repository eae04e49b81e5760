/*
 * Fills a compact stroke-gained card with the overall and tee-to-green values and their comparison
 * deltas, a per-category column chart, and a handicap-baseline label, and switches the intro and
 * learn texts on when every category lacks data for a premium user. bindData does all the filling.
 * While the view is attached, an observer on the inherited viewModel's summary data calls bindData
 * again. Taps open either the baseline dialog or the detail screen for premium users, and show
 * stroke-gain tips otherwise. A baseline-update event from the round event bus reloads the stored
 * baseline type into viewModel.baselineTypeData.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.view2.setOnSafeClickListener
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.isAlive
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainStatisticsSummaryBriefResponseData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStatsActivity
import com.raldalin.i8birdies.round.stats.formatCompareDelta as toDiffText
import app.ui.binding.StatsChartBinding
import app.event.EventBus2
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import views.setDrawableWithGravity as setDrawableWithGravityDefault
import java.io.Serializable
import com.raldalin.i8birdies.R.drawable as ResIds
import app.resources.ResourceIds
import app.resources.appendLightText
import app.resources.withTextSize
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.getActivity
import com.raldalin.i8birdies.activity.BaseActivity
import app.dialog3.setOnDelayedClickListener

class StrokeGainedBriefStatsView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBriefStatsView(ctx, attrs, defStyleAttr), EventBus2.EventListener {
    /**
     * The binding is inflated with this view as its parent, and the chart is made non-interactive
     * once, at construction.
     */
    private val viewBinding = StatsChartBinding.inflate(inflaterFromView(this), this).apply {
        chartView.setInteractive(false)
    }


    // A value of 100 marks a category without data
    private fun isAllDataInvalid(summary: StrokeGainStatisticsSummaryBrief?): Boolean {
        // A null summary counts as all invalid. Otherwise the result is true only when all six
        // categories equal 100f. A null category compares as null == 100f, which is false, so one
        // missing category makes the whole result false.
        if(summary == null) return true
        return summary.teeShot?.value == 100f
                && summary.approach?.value == 100f
                && summary.wedgePlay?.value == 100f
                && summary.aroundGreen?.value == 100f
                && summary.greenSideSand?.value == 100f
                && summary.putting?.value == 100f
    }


    override fun bindData(
        roundStatistics: RoundStatisticsSummary?,
        strokeGained: StrokeGainStatisticsSummaryBrief?,
        isPremium: Boolean,
        clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        with(StrokeGainedStats) {
            // The 100f no-data marker is turned into null before formatting, so it is never shown
            // as a number. toStrokeGainText is resolved from StrokeGainedStats through the
            // enclosing with block.
            viewBinding.rightStatsView.setValueAndDiff(
                strokeGained?.overall?.value?.takeIf { it != 100f }.toStrokeGainText(),
                strokeGained?.overall?.compareResult.toDiffText(),
            )
            viewBinding.leftStatsView.setValueAndDiff(
                strokeGained?.teeToGreen?.value?.takeIf { it != 100f }.toStrokeGainText(),
                strokeGained?.teeToGreen?.compareResult.toDiffText(),
            )
            // This one flag drives both the chart's empty state and the visibility rules below.
            val valueInvalid = isAllDataInvalid(strokeGained)
            // The lambdas look up each category's compare result and value on demand, and they
            // ignore their second argument.
            viewBinding.chartView.setColumnChartData(
                StrokeGainedStats.buildStrokeGainChart(
                    isAllInvalid = valueInvalid,
                    isPremium = isPremium,
                    compareResult = { categ, _ -> strokeGained?.getCategoryStatistics(categ)?.compareResult?.result },
                    columnValue = { categ, _ -> strokeGained?.getCategoryStatistics(categ)?.value }
                )
            )

            // If not premium, the sample badge and handicap text show and intro/learn stay hidden.
            // If premium with data, only the handicap text shows. If premium with all categories
            // at 100, the handicap text is hidden and intro plus learn show.
            viewBinding.sampleData.setVisible(!isPremium)
            viewBinding.strokeGainHandicapTv.setVisible(!valueInvalid || !isPremium)
            viewBinding.introTv.setVisible(valueInvalid && isPremium)
            viewBinding.strokeGainLearnTv.setVisible(valueInvalid && isPremium)

            viewBinding.strokeGainLearnTv.setOnSafeClickListener {
                StrokeGainedStats.openHelpPage(context.getActivity<BaseActivity>())
            }

            // The label is built in three parts: a prefix in a set text size, the "based on"
            // string plus a space, and the baseline label in light style.
            val sgWhatsThisRange = ResourceIds.stroke_gain_handicap.getStringFromContext()
                .withTextSize(ColorRes.stroke_gain_handicap_text_size.getDimensionPixelSize())
            val spanString = SpannableStringBuilder(sgWhatsThisRange).append(ResourceIds.stroke_gain_based_on.getStringFromContext() + " ")
            // The view model's baseline type wins. When that LiveData holds no value, the stored
            // baseline type is used.
            val handicapLabel =
                StrokeGainedStats.getHandicapBaselineLabel(viewModel.baselineTypeData.value ?: StrokeGainedStats.getHandicapBaselineType())
            viewBinding.strokeGainHandicapTv.text = spanString.appendLightText(handicapLabel)

            // Adds a 12dp by 12dp dropdown icon, passing 2 as the position argument.
            viewBinding.strokeGainHandicapTv.setDrawableWithGravityDefault(
                2,
                ResIds.ic_dropdown,
                dpToPxInt(12),
                dpToPxInt(12)
            )

            viewBinding.strokeGainHandicapTv.setOnSafeClickListener {
                if (isPremium) {
                    if (context.getActivity<BaseActivity>().isAlive()) {
                        // The dialog opens only while the activity is alive. The chosen type is
                        // saved first and then pushed into baselineTypeData.
                        context.getActivity<BaseActivity>().showBaselineFilterDialog { baselineType ->
                            StrokeGainedStats.saveHandicapBaselineType(baselineType)
                            viewModel.baselineTypeData.value = baselineType
                        }
                    }
                } else {
                    context.getActivity<BaseActivity>().showStrokeGainTips()
                }
            }

            // A click on the whole card is also premium-gated, the same way as the handicap text.
            viewBinding.setOnDelayedClickListener {
                if(isPremium) {
                    // A course filter is passed only when both the club and the courseId are set.
                    // If either is missing, the filter is null.
                    val courseFilter = if(viewModel.club != null && viewModel.courseId != null) {
                        viewModel.club!!.id to viewModel.courseId!!
                    } else {
                        null
                    }
                    // userId falls back to the logged-in user, and the !! throws if both are null.
                    // optionState must already hold a value here, or the !! on it throws too.
                    StrokeGainedStatsActivity.startWithFilter(
                        activity = context.getActivity<BaseActivity>(),
                        userId = (viewModel.userId ?: UserManager.instance.getUserId())!!,
                        courseInfo = courseFilter,
                        category = StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL,
                        filter = viewModel.optionState.value!!
                    )
                } else {
                    context.getActivity<BaseActivity>().showStrokeGainTips()
                }
            }
        }
    }


    private val summaryObserver = Observer<GetStrokeGainStatisticsSummaryBriefResponseData> {
        // Premium status comes from the view model, and the click callback is a no-op.
        bindData(null, it.summaryBrief, viewModel.isPremium, {_, _ -> })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach adds the observer bound to the view tree's owner, and detach removes it;
        // this throws if the view has no lifecycle owner. No round statistics or click callback
        // are passed here.
        viewModel.strokeGainSummaryData.observe(findViewTreeLifecycleOwner()!!, summaryObserver)
        // This registration is matched by unregister in onDetachedFromWindow, so events are
        // handled only while the view is attached.
        EventBus2.RoundEventBusRegistry.register("EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.RoundEventBusRegistry.unregister("EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE", this)
        // Removing the observer stops summary updates from rebinding a view that is off screen.
        viewModel.strokeGainSummaryData.removeObserver(summaryObserver)
    }


    /**
     * Only the baseline-update event is handled, and any other event is ignored. It reloads the
     * stored type so that baselineTypeData matches it.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        when(event) {
            "EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE" -> {
                viewModel.baselineTypeData.value = StrokeGainedStats.getHandicapBaselineType()
            }
        }
    }
}
