/*
 * Fills benchmark tables that compare a round with the player's average, the course average and a
 * percentile, with one recycled row per ranking type or stats type. The two binders reuse existing
 * LinearLayout rows or inflate new ones through createBenchmarkItemLayout, which stores each row's
 * binding in a view tag that the binders read back. setRankingText or setStatsText formats each
 * cell, choosing a dash, a percent sign, a unit label or a check or cross icon from the cell's
 * view id and the type. In an editable round, a missing ranking value in the this-round column
 * becomes a blank checkbox that opens the scorecard editor. The helpers at the end turn a rank
 * into a percentile and then into a highlighted text that only premium users get.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.selvoza.framework.ViewIds
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import app.ui.binding.CondensedTextRowsBinding
import app.ui.binding.ViewBenchmarkItemBinding
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.scoring.formatHandicapRange
import com.raldalin.i8birdies.scoring.getStartingHoleIndex
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.score.toExtendedMissResId
import com.raldalin.i8birdies.scoring.score.toMissResId
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions

import app.resources.appendColoredText
import common.applyColorIntSpan
import common.applyColorSpanWithDefaults
import common.applyDrawableSpan
import app.resources.setOnClickAction
import app.view.formatFloatOrDash
import extensions.getColorFromContextDefault
import app.view.getStringFromContextDefault
import app.view.recycleAllChildViews
import app.geo.getDistanceUnitLabel
import app.util.AppUtils
import com.annimon.stream.Stream
import app.elevation.UnitConverter
import app.dialog3.autoSizeText
import views.setRootLayoutParams
import app.dialog3.showPopupTip

import java.util.Locale

import kotlin.math.max

// -100 marks a ranking value that is not available
private fun TextView.setRankingText(
    context: ScoringContext,
    roundValue: Float,
    type: RankingType
) {
    // The cell's view id decides the formatting, so the same function serves every column of a
    // row.
    val viewId = id
    // A missing value counts as not yet entered only in the this-round column of an editable
    // round, and only for the five listed types; anywhere else -100 just shows a dash.
    val isNA = roundValue == -100f &&
            isEditableRound(context) &&
            viewId == R.id.thisRoundTv &&
            (type == RankingType.GROSS || type == RankingType.PAR_OR_BETTER || type == RankingType.FAIRWAY_HITS ||
                    type == RankingType.GIR || type == RankingType.TOTAL_PUTTS)
    val s = if (roundValue == -100f)
        if (isNA) "&".applyDrawableSpan(R.drawable.checkbox_blank)
        else "-"
    else {
        // A cell is a percent cell if it is in the pgaAvgTv column, whatever the type, or if its
        // type is one of the four share-based types, whatever the column.
        val isPercent = viewId == R.id.pgaAvgTv || type == RankingType.UP_DOWN || type == RankingType.SAND_SAVES ||
                type == RankingType.GIR || type == RankingType.FAIRWAY_HITS
        // The clamp to at least 1 applies only to percent cells of the other types, which can only
        // occur in the pgaAvgTv column; there a value of 0.4 is shown as 1 with a percent sign.
        val v = if (isPercent && type != RankingType.SAND_SAVES && type != RankingType.UP_DOWN &&
            type != RankingType.PENALTIES && type != RankingType.GIR && type != RankingType.FAIRWAY_HITS)
            max(1f, roundValue)
        else
            roundValue
        "${v.formatFloatOrDash()}${if (isPercent) "%" else ""}"
    }
    text = s
    // Every cell gets a click action, but it acts only when the cell is a not-yet-entered value;
    // otherwise a tap does nothing.
    setOnClickAction {
        if (isNA) {
            // Gross opens the whole card, other types the first hole without a score
            val holeIndex = if (type != RankingType.GROSS) {
                // Holes are scanned from index 0, and the first hole with no strokes recorded (0
                // or less) is chosen; when every hole has strokes the fallback is 0, and gross
                // uses -1 so the card opens without a target hole.
                val startIndex = getStartingHoleIndex(context)
                Stream.range(0, context.round.holeCount).toList()
                    .firstOrNull { hole -> RoundUtil.getHoleStrokes(context.round, hole, startIndex) <= 0 } ?: 0
            } else {
                -1
            }
            // The activity is looked up from the view's own context, because the ScoringContext
            // parameter shadows the name context inside this function.
            val activity = AppUtils.findActivity<BaseActivity>(this@setRankingText.context)
            ScorecardActivity.launchForEdit(activity as BaseActivity, context, holeIndex)
        }
    }
}

private fun TextView.setStatsText(roundValue: Double, invalidValue: Double, type: StatsType) {
    // Clears any miss-tip listener that formatYesNoValue left on a recycled cell, since that
    // listener is set only on the miss path and would otherwise stay.
    setOnClickListener(null)
    // A cell equal to its invalid marker shows a dash; this-round GIR and FH count as a hit when
    // the value is 1 and get a check or cross icon.
    text = if (roundValue == invalidValue) "-"
    else if (id == R.id.thisRoundTv && type == StatsType.GIR) formatYesNoValue(
        type,
        1,
        roundValue.toInt()
    )
    else if (id == R.id.thisRoundTv && type == StatsType.FH) formatYesNoValue(
        type,
        1,
        roundValue.toInt()
    )
    else if (type == StatsType.DRIVING_DIS && id != R.id.pgaAvgTv && id != R.id.percentileTv)
        "${(if (!UnitConversions.isMetricUnits()) UnitConverter.metersToYards(roundValue) else roundValue).toFloat().formatFloatOrDash()}${getDistanceUnitLabel()}"
    else {
        // Driving distance is stored in meters and converted to yards unless metric units are set;
        // the pgaAvgTv and percentileTv columns skip that branch and fall through here. Percent
        // cells are the pgaAvgTv column plus GIR and FH outside this round; outside pgaAvgTv these
        // values are fractions scaled by 100, so 0.45 is shown as 45 with a percent sign.
        val isPercent = id == R.id.pgaAvgTv || id != R.id.thisRoundTv && (type == StatsType.GIR || type == StatsType.FH)
        val value = if (isPercent && id != R.id.pgaAvgTv) roundValue * 100 else roundValue
        "${value.toFloat().formatFloatOrDash()}${if (isPercent) "%" else ""}"
    }
}

/**
 * Returns a one-character span drawn as a check when value equals yesValue and as a cross
 * otherwise. Only the cross path attaches a click action that shows a miss tip: GIR uses the
 * extended miss text, FH the plain one, and round_info_par is the fallback for other types or a
 * null resource.
 */
fun TextView.formatYesNoValue(type: StatsType, yesValue: Int, value: Int): CharSequence =
    "&".applyDrawableSpan(
        if (value == yesValue) R.drawable.ic_stats_checkmark
        else {
            setOnClickAction {
                val tipResId = when (type) {
                    StatsType.GIR -> value.toExtendedMissResId()
                    StatsType.FH -> value.toMissResId()
                    else -> null
                }
                this@formatYesNoValue.showPopupTip(tipResId ?: R.string.round_info_par)
            }
            R.drawable.ic_stats_x
        }
    )

fun CondensedTextRowsBinding.setHandicapTextColumnsHeader3(handicapRange: HandicapRangeType, isBenchmark: Boolean) {
    // The static header texts are set only once per view
    if (root.tag == null) {
        root.tag = true
        sixthText.setText(R.string.round_ranking_my_avg_upper)
        // The text auto-sizes between 1 and 14 dp in 1 dp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(sixthText, 1, 14, 1, TypedValue.COMPLEX_UNIT_DIP)
        fifthText.setText(R.string.round_ranking_this_round_upper)
        rightBottomRightTv.autoSizeText(7, 14)
        rightBottomRightTv.setText(R.string.round_ranking_handicap_upper)
    }
    // This text is rebuilt on every call because the handicap range can change; the range part is
    // shown in color.
    seventhText.text = SpannableStringBuilder(root.context.getString(R.string.round_ranking_avg))
        .append(" (${formatHandicapRange(handicapRange)})".applyColorSpanWithDefaults(R.color.winning_relation_status_tv_text_color))
    // Benchmark tables leave the bottom label empty, and other tables show the strokes label.
    if (!isBenchmark) {
        bottomText.setText(R.string.textStrokes)
    } else {
        bottomText.text = null
    }
}

/**
 * Builds one row per RankingType, in enum order, inside recycleAllChildViews. Each row takes the
 * first LinearLayout child still offered in that block and removes it so it is not taken twice, or
 * inflates a new row; the row is then added back in order.
 */
fun LinearLayout.bindBenchmarkUI(roundRankingEntry: RoundRankingEntry, scoringContext: ScoringContext) {
    val types = RankingType.entries
    recycleAllChildViews {
        // Without any type a single empty row is still shown
        if (types.isEmpty()) {
            val view = firstOrNull { child -> child.javaClass == LinearLayout::class.java }
                ?.also { child -> remove(child) } as LinearLayout?
                ?: createBenchmarkItemLayout(context)
            addView(view)
            return@recycleAllChildViews
        }
        types.forEachIndexed { _, type ->
            val view = firstOrNull { child -> child.javaClass == LinearLayout::class.java }
                ?.also { child -> remove(child) } as LinearLayout?
                ?: createBenchmarkItemLayout(context)
            val roundRanking = when (type) {
                RankingType.GROSS -> roundRankingEntry.totalStroke
                RankingType.NET -> roundRankingEntry.netStroke
                RankingType.FRONT_9 -> roundRankingEntry.front9Stroke
                RankingType.BACK_9 -> roundRankingEntry.back9Stroke
                RankingType.PAR_OR_BETTER -> roundRankingEntry.parOrBetter
                RankingType.FAIRWAY_HITS -> roundRankingEntry.fairwayHitsPercentage
                RankingType.GIR -> roundRankingEntry.girPercentage
                RankingType.PUTTS_PER_HOLE -> roundRankingEntry.puttsPerHole
                RankingType.TOTAL_PUTTS -> roundRankingEntry.totalPutts
                RankingType.HOLES_WITH_3_PUTTS -> roundRankingEntry.threeOrMorePuttsHoleCount
                RankingType.UP_DOWN -> roundRankingEntry.upAndDownPercentage
                RankingType.SAND_SAVES -> roundRankingEntry.sandSavePercentage
                RankingType.PENALTIES -> roundRankingEntry.penalties
            }
            // Rows must come from createBenchmarkItemLayout, which stores the binding under
            // ViewIds.viewId for this lookup.
            val binding = view.getTag(ViewIds.viewId) as ViewBenchmarkItemBinding
            binding.titleTv.setText(type.titleResId)
            binding.thisRoundTv.setRankingText(scoringContext, roundRanking.thisRound, type)
            binding.myAvgTv.setRankingText(scoringContext, roundRanking.myAvg, type)
            binding.courseAvgTv.setRankingText(scoringContext, roundRanking.courseAvg, type)
            // The percentile is the rank's share of the field, so rank 3 of 40 gives 7.5. With no
            // players or no rank the value is -100 and shows a dash, never the checkbox, because
            // only thisRoundTv can hold a not-yet-entered value.
            binding.percentileTv.setRankingText(
                scoringContext, if (roundRanking.totalPlayers > 0 && roundRanking.myRanking > 0)
                    roundRanking.myRanking * 100f / roundRanking.totalPlayers
                else -100f,
                type
            )
            addView(view)
        }
    }
}

/**
 * Uses the same row recycling as bindBenchmarkUI, with one row per StatsType; each bean supplies
 * its own invalid markers for the this-round value and for the averages.
 */
fun LinearLayout.bindAdvancedStatsBenchmarkData(statsResponseData: GetRoundClassicStatsResponseData) {
    val types = StatsType.entries
    recycleAllChildViews {
        // Without any type a single empty row is still shown
        if (types.isEmpty()) {
            val view = firstOrNull { child -> child.javaClass == LinearLayout::class.java }
                ?.also { child -> remove(child) } as LinearLayout?
                ?: createBenchmarkItemLayout(context)
            addView(view)
            return@recycleAllChildViews
        }
        types.forEachIndexed { _, type ->
            val view = firstOrNull { child -> child.javaClass == LinearLayout::class.java }
                ?.also { child -> remove(child) } as LinearLayout?
                ?: createBenchmarkItemLayout(context)
            val bean = when (type) {
                StatsType.SCORE -> statsResponseData.strokes
                StatsType.DRIVING_DIS -> statsResponseData.drivingDistanceInMeters
                StatsType.GIR -> statsResponseData.greensInRegulationPercentage
                StatsType.PUTTS -> statsResponseData.putts
                StatsType.FH -> statsResponseData.fairwayHit
            }
            val binding = view.getTag(ViewIds.viewId) as ViewBenchmarkItemBinding
            binding.titleTv.setText(type.titleResId)
            binding.thisRoundTv.setStatsText(bean.thisRoundValue, bean.invalidValue, type)
            binding.myAvgTv.setStatsText(bean.myAvg, bean.invalidAvgValue, type)
            binding.courseAvgTv.setStatsText(bean.courseAvg, bean.invalidAvgValue, type)
            // The percentile uses -1 as its invalid marker; in this column driving distance is not
            // unit-converted, and GIR and FH are scaled by 100.
            binding.percentileTv.setStatsText(bean.myRank.percentile.toDouble(), -1.0, type)
            addView(view)
        }
    }
}

/**
 * Inflates without a parent and fixes the row at full width and 42 dp high; the binding is kept in
 * the root's tag under ViewIds.viewId so the binders can read it back.
 */
fun createBenchmarkItemLayout(context: Context): LinearLayout {
    val binding = ViewBenchmarkItemBinding.inflate(LayoutInflater.from(context))
    binding.setRootLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(42f)))
    binding.root.setTag(ViewIds.viewId, binding)
    return binding.root
}

/**
 * Returns null for users who are not premium, whatever the value.
 */
fun Int?.buildPercentileSpan(): SpannableStringBuilder? {
    if (!IabManager.instance.isPremium()) {
        return null
    }
    // A value above 75 is shown as a top share of 100 minus the value, never below 1, so 93 gives
    // 7 and 100 gives 1.
    return if (this?.let { it > 75 } == true) {
        var percentileValue = 100 - this
        if (percentileValue < 1) {
            percentileValue = 1
        }
        SpannableStringBuilder(R.string.textTop.getStringFromContextDefault() + " ")
            .appendColoredText(
                "$percentileValue% ",
                R.color.highlight.getColorFromContextDefault()
            )
            .append(R.string.textPercentile.getStringFromContextDefault())
    } else {
        // Any other value, including a null receiver, is shown as the highlighted ordinal from
        // ArenaGroupController.toOrdinal, followed by the better-than text lowercased with
        // Locale.ROOT and then the percentile text.
        SpannableStringBuilder(
            ArenaGroupController.toOrdinal(this).applyColorIntSpan(
                R.color.highlight.getColorFromContextDefault()
            )
        ).append(" ")
            .append(
                R.string.textBetterThan.getStringFromContextDefault()
                    .lowercase(Locale.ROOT)
            )
            .append(" ")
            .append(R.string.textPercentile.getStringFromContextDefault())
    }
}

/**
 * Returns the rank as a share of all players, so rank 3 of 40 gives 7.5, or null when either count
 * is zero or below, which matches the -100 fallback in bindBenchmarkUI.
 */
fun RoundRankingEntry.RoundRanking.computePercentile(): Float? {
    return if (totalPlayers > 0 && myRanking > 0) {
        myRanking * 100f / totalPlayers
    } else {
        null
    }
}

/**
 * A null percentile still reaches buildPercentileSpan, which then takes its ordinal branch with a
 * null value. A share of 7.5 becomes 93, which is above 75, so premium users see a top-7 text.
 */
fun RoundRankingEntry.RoundRanking.formatPercentile(): CharSequence? {
    // The rank share is turned into the share of players beaten and rounded to a whole number
    // before the span is built, so 7.5 becomes 93.
    return computePercentile()?.let { Math.round(100f - it) }.buildPercentileSpan()
}
