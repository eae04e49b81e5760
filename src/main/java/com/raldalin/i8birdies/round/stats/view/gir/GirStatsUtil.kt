/*
 * Turns one player's per-hole green-in-regulation self-assessments into a GirStatsData, either as
 * fractions or as raw counts. buildGirStats looks only at holes that are already scored, or at
 * every hole once the round is finished, and tallies each outcome code. It wraps the totals in a
 * single GreensInRegulationEntry so that averageGirPercentage can turn each category into a
 * fraction of the counted holes. In percent mode each value is that fraction; otherwise it is the
 * raw count.
 */
package com.raldalin.i8birdies.round.stats.view.gir

import com.selvoza.golf.common.bean.domain.user.RoundStatistics.GreensInRegulationEntry
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.createRoundBrief as calculateStats

/**
 * Each entry gives the chosen category's count divided by its holeCount, and the result is the
 * plain average of those fractions. Entries with zero holes are dropped first. A null list, or no
 * entry with holes, gives Float.NEGATIVE_INFINITY rather than 0.
 */
private fun averageGirPercentage(
    girEntries: List<GreensInRegulationEntry>?,
    type: GirStatsData.Type
): Float {
    if (girEntries == null)
        return Float.NEGATIVE_INFINITY
    return girEntries.filter { it.holeCount > 0 }.map {
        when (type) {
            GirStatsData.Type.YES -> it.gir
            GirStatsData.Type.LEFT -> it.girLeft
            GirStatsData.Type.RIGHT -> it.girRight
            GirStatsData.Type.LONG -> it.girLong
            GirStatsData.Type.SHORT -> it.girShort
            GirStatsData.Type.NO_CHANCE -> it.girNoChance
            GirStatsData.Type.MISS -> {
                // MISS is whatever is left after the other categories. With holeCount 9, gir 3 and
                // left 1, MISS is 9 - 3 - 1 = 5, so 5/9.
                it.holeCount - it.gir - it.girLeft - it.girRight - it.girShort - it.girLong - it.girNoChance
            }
        }.toFloat() / (it.holeCount)
    }.let { if (it.isEmpty()) Float.NEGATIVE_INFINITY else it.average().toFloat() }
}

fun buildGirStats(
    scoringContext: ScoringContext,
    playerIndex: Int,
    isPercent: Boolean = true
): GirStatsData {
    val round = scoringContext.round
    var gir = 0
    var left = 0
    var right = 0
    var long = 0
    var short = 0
    var noChance = 0
    var miss = 0
    var holeCount = 0
    (0 until round.holeCount).forEach { holeIndex ->
        if (round.finishTimestamp > 0L || round.getStroke(holeIndex, playerIndex) > 0) {
            // Outcome codes: 1 in regulation, 2 missed, 3 left, 4 right, 5 short, 6 long, 7 no chance.
            when (round.getSelfAssessment(playerIndex, holeIndex)?.girDetail) {
                1 -> gir++
                2 -> miss++
                3 -> left++
                4 -> right++
                5 -> short++
                6 -> long++
                7 -> noChance++
            }
            // Each hole that passes the check is counted, even with no self-assessment or an
            // unknown code. Such holes end up in the derived miss figure, not in the miss counter.
            holeCount++
        }
    }
    // When no hole has a recognised outcome, the hole count is zeroed. averageGirPercentage then
    // filters the entry out and every percentage becomes NEGATIVE_INFINITY.
    if (gir + miss + left + right + short + long + noChance <= 0) {
        holeCount = 0
    }
    val players = listOf(
        GreensInRegulationEntry(
            round.localId, round.createTimestamp, holeCount,
            gir, left, right, short, long, noChance
        )
    )
    // Like the MISS branch, this is the residual, so it also includes unassessed holes. For
    // example, 18 counted holes with 10 coded outcomes, none of which is a 2, still give 8.
    val totalMiss =
        if (holeCount != 0) holeCount - gir - left - right - short - long - noChance else 0
    // The arguments go in the order gir, miss, left, right, long, short, no chance. The final
    // argument is 1 in percent mode and the counted hole count otherwise.
    return GirStatsData(
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.YES
        ) else gir.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.MISS
        ) else totalMiss.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.LEFT
        ) else left.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.RIGHT
        ) else right.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.LONG
        ) else long.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.SHORT
        ) else short.toFloat(),
        if (isPercent) averageGirPercentage(
            players,
            GirStatsData.Type.NO_CHANCE
        ) else noChance.toFloat(),
        round.calculateStats(playerIndex).roundBriefStats.girHoleCount,
        gir,
        if (isPercent) 1 else holeCount
    )
}
