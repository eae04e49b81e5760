/*
 * Turns target-completion data into one TargetSummary entry per TargetMeta constant, plus a
 * one-row insight on how many targets were met. The statistics-based transform reads per-round
 * achieved and target counts through getPairs and averages them. The scoring-context variants
 * instead delegate to buildTargetStats, but only when the player has a self target and at least
 * one stroke. Each entry carries hasTarget, progress and valueText for display, and no benchmark
 * is produced for this stats type.
 */
package com.raldalin.i8birdies.round.stats.view.targets

import android.text.SpannableStringBuilder
import android.util.Pair
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.getSelfTarget
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.roundToTenth
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.view.color
import ext.dashNaN2
import app.view.string
import com.raldalin.i8birdies.R.string as Strings
import res.appendStyled
import ui.withForegroundColor
import app.resources.withTextSize
import com.annimon.stream.Stream
import com.raldalin.i8birdies.R.color as ColorRes

class TargetsStatsDataTransformation : StatsDataTransformation<TargetSummary> {
    /**
     * Builds an entry for every TargetMeta constant, in enum order, from the completion summaries
     * on roundStatistics; a null roundStatistics or summary list gives entries with hasTarget
     * false and a dash.
     */
    override fun transform(roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?, benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?, holeType: RoundStatistics2Filter.PlayHoleType, userId: UserId?): TargetSummary {
        return TargetSummary(TargetMeta.entries.map { type ->
            TargetSummary.TargetEntry().apply {
                val entries = getPairs(roundStatistics?.targetCompletionSummaries, type)
                hasTarget = entries.isNotEmpty()
                targetMeta = type
                if (hasTarget) {
                    // Sums achieved and target values across summaries so both are averaged over
                    // the same count. Example: BIRDIE pairs (2,3) and (4,5) sum to (6,8), average
                    // to 3.0 and 4.0, and give progress 0.75.
                    val maxF = entries.reduce { p1, p2 -> Pair.create(p1.first + p2.first, p1.second + p2.second) }
                    val max = (maxF.first / entries.size).roundToTenth
                    val target = (maxF.second / entries.size).roundToTenth
                    // A progress of 1 or more is what transformInsightData counts as a met target.
                    progress = max / target
                    valueText = "${max.dashNaN2()}/${target.dashNaN2()}"
                } else {
                    valueText = "-"
                }
            }
        }.toMutableList())
    }

    override fun transform(scoringContext: ScoringContext, playerIndex: Int, roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?, holeType: RoundStatistics2Filter.PlayHoleType?): TargetSummary {
        // Context-based stats are built only when the player has a self target and has recorded at
        // least one stroke; otherwise every entry is a placeholder.
        return if (scoringContext.getSelfTarget(playerIndex) != null && scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            scoringContext.buildTargetStats(playerIndex)
        } else {
            TargetSummary(TargetMeta.entries.map { type ->
                TargetSummary.TargetEntry().apply {
                    // getPairs on a null list returns an empty list, so hasTarget is always false
                    // here and the entry shows only a dash.
                    hasTarget = getPairs(null, type).isNotEmpty()
                    targetMeta = type
                    valueText = "-"
                }
            }.toMutableList())
        }
    }

    override fun transformInsightData(roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?, holeType: RoundStatistics2Filter.PlayHoleType): Array<InsightRow> {
        return arrayOf()
    }

    override fun transformInsightData(scoringContext: ScoringContext, playerIndex: Int, roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?, holeType: RoundStatistics2Filter.PlayHoleType): Array<InsightRow> {
        return if (scoringContext.getSelfTarget(playerIndex) != null && scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
            val targetSummary = scoringContext.buildTargetStats(playerIndex)
            // An entry counts as met only when its target is set and its progress is at least 1.
            // Example: 3 met out of 4 set gives the value 75 and the suffix "(3/4)".
            val targetsWithMet = targetSummary.entryList.count { it.hasTarget && it.progress >= 1f }
            val targetsWithSet = targetSummary.entryList.filter { it.hasTarget }
            val targetCount = targetsWithSet.size
            // Percentage of set targets that were met, followed by "(met/set)"
            arrayOf(InsightRow(Strings.targetsInsightTitle.string(), if (targetCount > 0) (targetsWithMet * 100f / targetCount).dashNaN2() else "-",
                    if (targetCount > 0) SpannableStringBuilder("%".withTextSize(14).withForegroundColor(ColorRes.percentText.color()))
                            .appendStyled("($targetsWithMet/$targetCount)", ColorRes.ratioText.color(), 14) else ""))
        } else {
            arrayOf(InsightRow(Strings.targetsInsightTitle.string(), "-"))
        }
    }

    /**
     * Targets have no benchmark comparison, so none is returned.
     */
    override fun transformBenchmark(benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?, handicapRangeType: HandicapRangeType?): StatsBenchmark? = null

    // (achieved, target) pairs for the given target type, skipping entries without a target
    private fun getPairs(summaries: List<RoundStatistics.TargetCompletionSummary>?, type: TargetMeta): List<Pair<Float, Float>> {
        // ofNullable turns a null list into an empty stream, and the filter then drops null
        // elements inside the list.
        return Stream.ofNullable(summaries).filter { it != null }
                .map {
                    // The when has no else branch, so every TargetMeta constant must be mapped
                    // here to its achieved and target fields.
                    when (type) {
                        TargetMeta.BIRDIE -> Pair.create(it.birdie.toFloat(), it.targetBirdie.toFloat())
                        TargetMeta.PAR -> Pair.create(it.par.toFloat(), it.targetPar.toFloat())
                        TargetMeta.GIR -> Pair.create(it.gir.toFloat(), it.targetGir.toFloat())
                        TargetMeta.FH -> Pair.create(it.fairwayHit.toFloat(), it.targetFairwayHit.toFloat())
                    }
                }.filter { it.second > 0f }.toList()
    }
}
