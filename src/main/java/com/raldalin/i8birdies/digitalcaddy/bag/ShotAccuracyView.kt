/*
 * Renders a rounded card of aim-accuracy figures for a club: four percentage labels, an average
 * and a deviation distance, an aim plot and a range-selection button. bindEntry sets visibility
 * and the range label, then passes either fixed sample numbers or the entry's aim points and
 * statistics to bindStatistics. bindStatistics builds each label as a SpannableStringBuilder with
 * a header line and a light, sized value. The premium tag, the range button for non-premium users
 * and the locked distance values all invoke premiumCallback, so those taps do nothing until a host
 * assigns it.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.raldalin.i8birdies.R
import app.resources.appendColoredResourceSized
import app.resources.appendColoredText
import app.resources.appendFormattedResource
import app.resources.appendLightResource
import app.resources.appendLightSizedText
import app.resources.appendLightText
import resources.appendStyledResource
import app.resources.getConfigValueH
import app.view.setDebouncedClickCallback
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics.AccuracyRangeType
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotAccuracyEntry
import com.raldalin.i8birdies.util.UnitConversions
import app.ui.binding.ClubAimBinding
import app.geo.getDistanceUnitSuffix
import app.math.MathUtils.roundToInt as roundDouble
import app.view.setFormattedHtmlText
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class ShotAccuracyView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var premiumCallback: (() -> Unit)? = null

    /**
     * Inflated straight into this layout, so the bound views are children of the card from
     * construction on.
     */
    private val binding: ClubAimBinding = ClubAimBinding.inflate(inflaterOf(), this)

    init {
        // Built once here because it does not depend on bound data: a header, two line breaks,
        // then the unit text in the light style.
        SpannableStringBuilder()
                .appendFormattedResource(R.string.common_percentage_accurate)
                .append("\n").append("\n")
                .let { binding.unit.text = it.appendLightResource(R.string.common_percentage_accurate_unit) }

        binding.premium.setFormattedHtmlText(R.string.common_publish_trial_premium_tag_long)
        binding.premium.setDebouncedClickCallback { onPremiumClick() }

        // Checked only at construction, so a unit change afterwards keeps the icon background
        // chosen here.
        if (UnitConversions.isMetricUnits()) {
            binding.icon.setBackgroundResource(R.drawable.img_dc_coach_unabled_metric)
        }
    }

    fun bindEntry(isPremium: Boolean,
                  accuracyRangeType: AccuracyRangeType,
                  entry: ShotAccuracyEntry?,
                  showSample: Boolean = true,
                  accuracyTypeCallback: (AccuracyRangeType) -> Unit) {
        // The percentage labels are hidden only when the user is not premium and showSample is
        // false; every other combination shows them.
        binding.accurateValue.setVisibleOrGone(isPremium || showSample)
        binding.missLeftValue.setVisibleOrGone(isPremium || showSample)
        binding.missRightValue.setVisibleOrGone(isPremium || showSample)
        binding.miss30Value.setVisibleOrGone(isPremium || showSample)

        binding.premium.setVisibleOrGone(!isPremium)
        // Rebound on every call so the click captures the current isPremium, range type and
        // callback rather than those of an earlier bind.
        binding.accurateStep.setDebouncedClickCallback { onAccurateStepClick(isPremium, accuracyRangeType, accuracyTypeCallback) }
        // The range value is cut to an Int with toInt, so 7.8 shows as 7. Non-premium users also
        // get the auto-detect image appended.
        SpannableStringBuilder()
                .appendColoredResourceSized(R.string.common_maxM, getConfigValueH())
                .appendColoredText(" - ", getConfigValueH())
                .apply { if (UnitConversions.isMetricUnits()) appendFormattedResource(R.string.common_percentage_accurate_in_m, accuracyRangeType.value.toInt())
                else appendFormattedResource(R.string.common_percentage_accurate_in_yard, accuracyRangeType.value.toInt()) }
                .apply { if (!isPremium) appendStyledResource(R.drawable.common_percentage_auto_detect) }
                .let { binding.accurateStep.text = it }

        // In this branch the entry is ignored entirely, and the aim view keeps whatever points it
        // already had.
        if (isPremium.not() && showSample) {
            // Non-premium users see fixed sample statistics
            binding.icon.setImageResource(R.drawable.img_dc_coach_enabled)
            bindStatistics(isPremium = false,
                    showSample = true,
                    accurate = 25.0,
                    missLeft = 25.0,
                    missRight = 45.0,
                    outside30 = 5.0,
                    average = 22.0,
                    deviation = 4.0)
            binding.sampleData.setVisible()
        } else {
            binding.icon.setImageDrawable(null)
            // Null when there is no entry; setPoints receives that null as it is.
            binding.aimView.setPoints(entry?.getAimOffsetPoints())
            binding.aimView.setAccurate(accuracyRangeType)
            binding.sampleData.setGone()
            // Plain let rather than ?.let, so bindStatistics still runs when the entry or its
            // statistics are null; every value is then null and shows as "-".
            entry?.aimOffsetStatistics.let {
                bindStatistics(isPremium = isPremium,
                        showSample = showSample,
                        accurate = it?.getAccurate(),
                        missLeft = it?.missLeft,
                        missRight = it?.missRight,
                        outside30 = it?.outside30,
                        average = it?.average,
                        deviation = it?.standardDeviation)
            }
        }
    }

    /**
     * Null or negative gives "-"; otherwise the float is rounded with Math.round, so 24.5 shows as
     * "25%" and 45.0 as "45%".
     */
    private fun formatPercent(number: Number?): String = if (number == null || number.toFloat() < 0) "-" else "${Math.round(number.toFloat())}%"

    /**
     * Public, so it can also be called without bindEntry; it rewrites all six labels and the click
     * handlers of the two distance labels on each call.
     */
    fun bindStatistics(isPremium: Boolean, showSample: Boolean, accurate: Double?, missLeft: Double?, missRight: Double?, outside30: Double?, average: Double?, deviation: Double?) {
        SpannableStringBuilder()
                .appendFormattedResource(R.string.common_maxM)
                .append("\n")
                .let { it.appendLightSizedText(formatPercent(accurate), 17) }
                .let { binding.accurateValue.text = it }

        SpannableStringBuilder()
                .appendFormattedResource(R.string.button_wind_caps)
                .append("\n")
                .let { it.appendLightSizedText(formatPercent(missLeft), 17) }
                .let { binding.missLeftValue.text = it }

        SpannableStringBuilder()
                .appendFormattedResource(R.string.round_live_slope_title)
                .append("\n")
                .let { it.appendLightSizedText(formatPercent(missRight), 17) }
                .let { binding.missRightValue.text = it }


        // Only this header depends on the unit setting; the value below it is formatted the same
        // way as the other percentages.
        SpannableStringBuilder()
                .apply { if (UnitConversions.isMetricUnits()) appendFormattedResource(R.string.common_miss_over_30m) else appendFormattedResource(R.string.common_miss_over_30_yards) }
                .append("\n")
                .apply { appendLightSizedText(formatPercent(outside30), 17) }
                .let { binding.miss30Value.text = it }

        SpannableStringBuilder()
                .appendFormattedResource(R.string.common_average_distance)
                .append("\n").append("\n")
                .apply {
                    // Locked state: a lock image and the unit suffix with no number, and a tap
                    // leads to premiumCallback.
                    if (!isPremium && !showSample) {
                        binding.averageValue.setDebouncedClickCallback { onAverageClick() }
                        appendStyledResource(R.drawable.common_premium_lock_icon).append(" ")
                        appendLightText(getDistanceUnitSuffix())
                    } else {
                        // Clears any lock click left over from an earlier locked bind of the same
                        // view.
                        binding.averageValue.setOnClickListener(null)
                        // A negative average is treated like a missing one and shows "-" with no
                        // unit suffix.
                        if (average != null && !(average < 0.0)) {
                            appendLightSizedText(roundDouble(average).toString(), 24).append(" ")
                            appendLightText(getDistanceUnitSuffix())
                        } else {
                            appendLightSizedText("-", 24)
                        }
                    }
                }
                .let { binding.averageValue.text = it }

        SpannableStringBuilder()
                .appendFormattedResource(R.string.common_standard_distance)
                .append("\n").append("\n")
                .apply {
                    if (!isPremium && !showSample) {
                        binding.deviationValue.setDebouncedClickCallback { onDeviationClick() }
                        appendStyledResource(R.drawable.common_premium_lock_icon).append(" ")
                        appendLightText(getDistanceUnitSuffix())
                    } else {
                        // Same rules as the average: the listener is cleared, and a null or
                        // negative value shows as "-".
                        binding.deviationValue.setOnClickListener(null)
                        if (deviation != null && !(deviation < 0.0)) {
                            appendLightSizedText(roundDouble(deviation).toString(), 24).append(" ")
                            appendLightText(getDistanceUnitSuffix())
                        } else {
                            appendLightSizedText("-", 24)
                        }
                    }
                }
                .let { binding.deviationValue.text = it }
    }

    private fun onPremiumClick() {
        premiumCallback?.invoke()
    }

    private fun onAccurateStepClick(isPremium: Boolean, type: AccuracyRangeType, function: (AccuracyRangeType) -> Unit) {
        // For premium users the dialog opens on the current type, and the type picked there is
        // forwarded to the bindEntry callback.
        if (isPremium) AccuracyRangeDialog(context, type) { function.invoke(it) }.show()
        else premiumCallback?.invoke()
    }

    private fun onAverageClick() {
        premiumCallback?.invoke()
    }

    private fun onDeviationClick() {
        premiumCallback?.invoke()
    }
}
