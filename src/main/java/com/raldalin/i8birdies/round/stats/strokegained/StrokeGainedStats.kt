package com.raldalin.i8birdies.round.stats.strokegained

import android.app.Activity
import android.content.Context
import chart.AxisValue
import chart.ChartColumnValue
import chart.ChartData
import chart.ChartSeries
import app.event.EventBus2
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R
import app.resources.applyColorResourceSpan
import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.createAltColumnGradient
import com.raldalin.i8birdies.round.stats.createColumnGradient
import com.raldalin.i8birdies.round.stats.newBarChartData
import com.raldalin.i8birdies.round.stats.newBoldAxis
import com.raldalin.i8birdies.round.stats.statistics.StatisticItem
import com.raldalin.i8birdies.round.stats.statistics.StatsFilterDialog
import com.raldalin.i8birdies.util.StatisticsUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object StrokeGainedStats {

    /**
     * Locale.US keeps '.' as the decimal separator, so roundToDisplayPrecision can parse the
     * formatted text back with toFloat(). For example, 1.236f formats as "1.24" and -0.5f as
     * "-0.5".
     */
    private val decimalFormat by lazy { DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)) }


    // Rounds to the displayed precision and turns -0 into 0
    val Float.roundToDisplayPrecision: Float
        get() = decimalFormat.format(this).toFloat().run {
            // Without this, a value like -0.001 would round to -0.0 and formatSignedValue would
            // print "-0" instead of "0".
            if (this == 0f) 0f else this
        }


    /**
     * A null or UNKNOWN stored setting falls back to PGA_PLAYERS, so callers never receive either
     * value.
     */
    fun getHandicapBaselineType(): StrokeGainHandicapBaselineType
            = UserManager.instance.setting.strokeGainHandicapBaselineType.takeIf {
                it != null && it != StrokeGainHandicapBaselineType.UNKNOWN
              } ?: StrokeGainHandicapBaselineType.PGA_PLAYERS


    /** The baseline type in use, as getHandicapBaselineType gives it. */
    val handicapBaselineType: StrokeGainHandicapBaselineType
        @JvmName("currentHandicapBaselineType") get() = getHandicapBaselineType()

    fun currentSetting(): StrokeGainHandicapBaselineType = getHandicapBaselineType()

    fun getBaseLine(): StrokeGainHandicapBaselineType = getHandicapBaselineType()

    @JvmName("handicapBaselineLabelOf")
    fun getHandicapBaselineLabel(type: StrokeGainHandicapBaselineType?): String = type.handicapBaselineLabel

    @JvmName("formatSignedValueOf")
    fun formatSignedValue(value: Float?, callback: ((Float, text: CharSequence) -> CharSequence)? = null): CharSequence =
        value.formatSignedValue(callback)

    @JvmName("showBaselineFilterDialogFor")
    fun showBaselineFilterDialog(context: Context, source: String = "stats_page",
                                 callback: (type: StrokeGainHandicapBaselineType) -> Unit) =
        context.showBaselineFilterDialog(source, callback)

    fun saveHandicapBaselineType(type: StrokeGainHandicapBaselineType) {
        val userManager = UserManager.instance

        // This compares against the raw stored value. When nothing is stored, choosing the
        // PGA_PLAYERS default still saves it and publishes the event.
        if (type != userManager.setting.strokeGainHandicapBaselineType) {
            userManager.setting.apply {
                strokeGainHandicapBaselineType = type
                userManager.saveSetting(this)
            }

            // The event is published only after the setting is saved, so listeners see the new
            // type through getHandicapBaselineType.
            EventBus2.post("EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE")
        }
    }

    /**
     * GREEN_SIDE_SAND reads the same aroundGreen entry as AROUND_THE_GREEN. Any category not
     * listed throws.
     */
    fun StrokeGainStatisticsSummary.getCategoryEntry(category: StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory)
            = when(category) {
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.OVERALL -> this.overall
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.TEE_TO_GREEN -> this.teeToGreen
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.TEE_SHOT -> this.teeShot
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.APPROACH -> this.approach
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> this.wedgePlay
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> this.aroundGreen
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> this.aroundGreen
                StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING -> this.putting

                else -> throw RuntimeException(" StrokeGainStatisticsSummary.getDistributionEntry ")
            }

    /**
     * Every category except OVERALL and TEE_TO_GREEN counts as a subcategory.
     */
    fun StrokeGainStatisticsSummaryCategory.isSubCategory() =
        this != StrokeGainStatisticsSummaryCategory.OVERALL && this != StrokeGainStatisticsSummaryCategory.TEE_TO_GREEN


    /**
     * Any category not listed, including PUTTING, falls through to putting, so this never throws.
     */
    fun StrokeGainStatisticsSummaryBrief.getCategoryStatistics(category: StrokeGainStatisticsSummaryCategory): RoundStatisticsSummary.StatisticsData
                = when (category) {
                        StrokeGainStatisticsSummaryCategory.OVERALL -> overall
                        StrokeGainStatisticsSummaryCategory.TEE_TO_GREEN -> teeToGreen
                        StrokeGainStatisticsSummaryCategory.TEE_SHOT -> teeShot
                        StrokeGainStatisticsSummaryCategory.APPROACH -> approach
                        StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> wedgePlay
                        StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> aroundGreen
                        StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> greenSideSand
                        else -> putting
                    }

    /**
     * This throws ClassCastException when the entry for the category is not a
     * StrokeGainDistanceDistributionEntry.
     */
    fun StrokeGainStatisticsSummary.getDistributionEntry(category: StrokeGainStatisticsSummaryCategory)
            = getCategoryEntry(category) as StrokeGainStatisticsSummary.StrokeGainDistanceDistributionEntry


    fun getHandicapBaselineTypes(): List<StrokeGainHandicapBaselineType> =
        StrokeGainHandicapBaselineType.entries.filter { it != StrokeGainHandicapBaselineType.UNKNOWN }


    fun Context.showBaselineFilterDialog(
        source: String = "stats_page",
        callback: (type: StrokeGainHandicapBaselineType) -> Unit
    ) {
        val filters = getHandicapBaselineTypes().map { Filter(it) }
        val selectedType = getHandicapBaselineType()
        // This cannot fail, because getHandicapBaselineType never returns null or UNKNOWN, and
        // UNKNOWN is the only type missing from the filters.
        val filter = filters.first { it.type == selectedType }

        // The context must belong to a BaseActivity; otherwise this cast throws
        // ClassCastException.
        StatsFilterDialog(getActivity() as BaseActivity, getStringFromContextDefault(R.string.round_stats_baseline_type), filters, filter, "Range",
        isPremium = IabManager.instance.isPremium) {
            // The selection is tracked and saved before the callback runs. The callback fires even
            // when the same type is chosen again, but the update event does not.
            StatisticsUtil.trackEditSmartTrackingBaseline(it.type.handicapBaselineLabel, source)

            saveHandicapBaselineType(it.type)

            callback(it.type)
        }.show()
    }

    private class Filter(val type: StrokeGainHandicapBaselineType): StatisticItem {
        override val layoutRatio: Float? = null
        override val requirePremium: Boolean = false
        override val label: String = type.handicapBaselineLabel
    }

    val StrokeGainHandicapBaselineType?.handicapBaselineLabel: String
        get() {
            val handicap = when (this) {
                StrokeGainHandicapBaselineType.HANDICAP_0 -> 0
                StrokeGainHandicapBaselineType.HANDICAP_5 -> 5
                StrokeGainHandicapBaselineType.HANDICAP_10 -> 10
                StrokeGainHandicapBaselineType.HANDICAP_15 -> 15
                StrokeGainHandicapBaselineType.HANDICAP_20 -> 20
                else -> -1
            }

            // PGA_PLAYERS, UNKNOWN and null all reach the -1 branch and show the PGA players
            // label.
            return if (handicap == -1)
                getStringFromContextDefault(R.string.round_stats_baseline_pga_players)
            else
                getAppString(R.string.round_stats_baseline_handicap_format, handicap)
        }

    // show chart

    fun buildStrokeGainChart(isAllInvalid: Boolean = false, showValueLabel: Boolean = false, isPremium: Boolean,
                             compareResult: ((StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory, index: Int) -> Float?)? = null,
                             columnValue: (StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory, index: Int) -> Float?): ChartData {
        // Placeholder values shown to non-premium users
        val fakePreviewRestrictValue = arrayOf(+(-1f), -1.8f, +1f, -1f, 0.8f, -1.3f)
        return newBarChartData().apply {
            setBarWidth(0.8f)

            axisXBottom = newBoldAxis().apply {
                setHasLabels(true)
                tickCount = 2
                maxLabelChars = 10
            }

            val distributionEntry = arrayOf(
                StrokeGainStatisticsSummaryCategory.TEE_SHOT,
                StrokeGainStatisticsSummaryCategory.APPROACH,
                StrokeGainStatisticsSummaryCategory.WEDGE_PLAY,
                StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN,
                StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND,
                StrokeGainStatisticsSummaryCategory.PUTTING
            )

            // The index is both the x-axis value and the index into fakePreviewRestrictValue, so
            // both arrays must keep the same six entries in the same order.
            distributionEntry.forEachIndexed { distributionIndex, distribution ->
                getColumns() += ChartSeries().apply {
                    barSpacing = 10
                    isVisible = true
                    setHasLabels(showValueLabel)

                    val restrictTeeShot = compareResult?.invoke(distribution, distributionIndex)
                    val actualTeeShot  = columnValue(distribution, distributionIndex)

                    // A value of exactly 100f is drawn as a hidden zero-height column, while a
                    // null value is drawn as a visible zero column. When isAllInvalid is set, bars
                    // alternate +1 and -1 as a placeholder shape. Non-premium users always see the
                    // fake values.
                    getValues() += ChartColumnValue(run {
                        if (isPremium) {
                            if (isAllInvalid) {
                                if (distributionIndex % 2 == 0)
                                    1f
                                else -1f
                            }
                            else (actualTeeShot ?: 0f).takeIf { it != 100f } ?: 0f

                        } else {
                            fakePreviewRestrictValue[distributionIndex]
                        }
                    }).apply {
                        isLabelVisible = showValueLabel
                        isVisible = actualTeeShot != 100f
                        width = getDimensionPixelSizeDefault(ColorRes.stats_column_width)
                        gradient = if (isAllInvalid && isPremium)
                            null
                        else if (value < 0 && restrictTeeShot == null)
                            createAltColumnGradient()
                        else
                            createColumnGradient()
                    }

                    // Each series holds one column, or two when a premium user has a comparison
                    // value other than 100f.
                    if (restrictTeeShot != null && 100f != restrictTeeShot && isPremium) {
                        getValues() += ChartColumnValue(restrictTeeShot).apply {
                            isLabelVisible = showValueLabel
                            isVisible = true
                            gradient = createAltColumnGradient()
                        }
                    }
                }

                axisXBottom.getValues() += AxisValue(distributionIndex.toFloat(), distribution.categoryTitle())
            }
        }
    }

    @JvmName("categoryNameOf")
    fun getCategoryName(category: StrokeGainStatisticsSummaryCategory): String = category.categoryName

    /**
     * Any category not listed gets the putting string.
     */
    val StrokeGainStatisticsSummaryCategory.categoryName
        get() =
            getStringFromContextDefault(when (this) {
                StrokeGainStatisticsSummaryCategory.OVERALL -> R.string.round_stats_overall
                StrokeGainStatisticsSummaryCategory.TEE_TO_GREEN -> R.string.round_stats_teetogreen
                StrokeGainStatisticsSummaryCategory.TEE_SHOT -> R.string.round_stats_teeshot
                StrokeGainStatisticsSummaryCategory.APPROACH -> R.string.round_stats_approach_mixed
                StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> R.string.round_stats_wedge_play
                StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> R.string.round_stats_around_green
                StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> R.string.round_stats_green_side_sand
                else -> R.string.round_stats_putting
            })

    fun StrokeGainStatisticsSummaryCategory.categoryTitle(singleLine: Boolean = false): String {
        val title = getStringFromContextDefault(when (this) {
            StrokeGainStatisticsSummaryCategory.TEE_SHOT -> R.string.round_stats_chart_tee_shot
            StrokeGainStatisticsSummaryCategory.APPROACH -> R.string.round_stats_approach_mixed
            StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> R.string.round_stats_wedge_play
            StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> R.string.round_stats_chart_around_green
            StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> R.string.round_stats_chart_green_side_sand
            else -> R.string.round_stats_putting
        })

        // Chart titles may contain line breaks, which are replaced with spaces for single-line
        // use.
        return if (singleLine) title.replace("\n", " ") else title
    }

    /**
     * OVERALL and TEE_TO_GREEN have no distance filters and return an empty list.
     */
    fun StrokeGainStatisticsSummaryCategory.getCategoryFilterTitles(): List<String> {
        return when(this) {
            StrokeGainStatisticsSummaryCategory.TEE_SHOT -> StrokeGainStatisticsSummary.TEE_SHOT_ENTRY_FILTER_TITLES
            StrokeGainStatisticsSummaryCategory.APPROACH -> StrokeGainStatisticsSummary.APPROACH_ENTRY_FILTER_TITLES
            StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> StrokeGainStatisticsSummary.WEDGE_PLAY_ENTRY_FILTER_TITLES
            StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> StrokeGainStatisticsSummary.AROUND_GREEN_ENTRY_FILTER_TITLES
            StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> StrokeGainStatisticsSummary.AROUND_GREEN_ENTRY_FILTER_TITLES
            StrokeGainStatisticsSummaryCategory.PUTTING -> StrokeGainStatisticsSummary.PUTTING_ENTRY_FILTER_TITLES

            else -> listOf()
        }
    }

    fun Float.formatValueWithColors(colors: Pair<Int, Int> = ColorRes.stroke_gain_positive to ColorRes.stroke_gain_negative): CharSequence
        = formatSignedValue { value: Float, formattedValueText: CharSequence ->
            formattedValueText.applyColorResourceSpan(when {
                // Zero uses the positive color.
                value >= 0 -> colors.first
                else -> colors.second
            })
        }

    fun Float?.formatSignedValue(
        callback: ((
            Float,
            text: CharSequence
        ) -> CharSequence)? = null
    ): CharSequence = when {
            // Null and 100f both print "-". The callback receives the rounded value, so 1.234f
            // gives "+1.23" and -0.001f gives "0".
            this != null && this != 100f ->
                roundToDisplayPrecision.let { value ->
                StringBuilder().run {
                    // Only positive values get a "+"; the format already supplies the minus sign
                    // for negatives.
                    append(if (value > 0) "+" else "")
                    append(decimalFormat.format(value))
                }.let { text ->
                    callback?.invoke(value, text) ?: text
                }
            }

            else -> "-"
        }

    fun Context.openHelpPage() {
        BaseWebActivity.startWebPage(getActivity(), getString(R.string.round_stats_smart_shot_w_tracking), getString(R.string.shot_tracking_card_url))
    }

    fun Context.showStrokeGainTips(callback: ((Boolean) -> Unit)? = null) {
        // The callback receives true only when the tip card finishes with RESULT_OK.
        TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.StrokeGainStats, getActivity() as BaseActivity, TipCardManager.Type.STROKE_GAIN_STATS, 0, TipCardManager.Scenario.OUTSIDE_ROUND, { callback?.invoke(it.resultCode == Activity.RESULT_OK) })
    }

    fun Context.showHowToImprove(callback: ((Boolean) -> Unit)? = null) {
        TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.TipCard_How_To_Improve, getActivity() as BaseActivity, TipCardManager.Type.TIPS_PERFORMANCE, 0, TipCardManager.Scenario.OUTSIDE_ROUND, { callback?.invoke(it.resultCode == Activity.RESULT_OK) })
    }

    /** The baseline the stats are computed against by default: the one the user chose. */
    fun defaultCategory(): StrokeGainHandicapBaselineType = getHandicapBaselineType()

    /** The value at display precision, without a sign for positive values: 1.236f gives "1.24". */
    fun formatValue(value: Float): String = decimalFormat.format(value.roundToDisplayPrecision)

    fun formatValueWithSign(value: Float): CharSequence = value.formatSignedValue()

    fun Float?.toStrokeGainText(): CharSequence = formatSignedValue()

    fun categoryName(category: StrokeGainStatisticsSummaryCategory): String = category.categoryName

    fun getCategoryTitle(category: StrokeGainStatisticsSummaryCategory, singleLine: Boolean = false): String =
        category.categoryTitle(singleLine)

    fun showStrokeGainInfo(context: Context) = context.showStrokeGainTips()

    @JvmName("openHelpPageFor")
    fun openHelpPage(context: Context) = context.openHelpPage()

    /** The category chart without comparison values. */
    fun buildColumnChartData(isAllInvalid: Boolean, isPremium: Boolean,
                             columnValue: (StrokeGainStatisticsSummaryCategory, index: Int) -> Float?): ChartData =
        buildStrokeGainChart(isAllInvalid = isAllInvalid, isPremium = isPremium, columnValue = columnValue)

    // The extensions above in plain call form, for callers outside this object's scope.
    @JvmName("isSubCategoryOf")
    fun isSubCategory(category: StrokeGainStatisticsSummaryCategory) = category.isSubCategory()

    @JvmName("categoryFilterTitlesOf")
    fun getCategoryFilterTitles(category: StrokeGainStatisticsSummaryCategory): List<String> = category.getCategoryFilterTitles()

    @JvmName("distributionEntryOf")
    fun getDistributionEntry(summary: StrokeGainStatisticsSummary, category: StrokeGainStatisticsSummaryCategory) =
        summary.getDistributionEntry(category)

    @JvmName("categoryEntryOf")
    fun getCategoryEntry(summary: StrokeGainStatisticsSummary, category: StrokeGainStatisticsSummaryCategory) =
        summary.getCategoryEntry(category)
}
