/*
 * Builds fairway-hit statistics for one player in one round by tallying the self-assessed fairway
 * result of each counted hole, then reporting those tallies either as ratios or as raw counts. The
 * tallies are packed into a single RoundStatistics.FairwayHitEntry and handed to averageRatioOf,
 * which divides each category by the entry's hole count; with one entry the average is simply that
 * ratio.
 */
package com.raldalin.i8birdies.round.stats.view.fh

import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.createRoundBrief
import com.raldalin.i8birdies.scoring.score.fairwayHitDetailOrNone

fun createFairwayHitStats(
  scoringContext: ScoringContext,
  playerIndex: Int,
  percentageMode: Boolean = true
): FairwayHitStatsData {
  val round = scoringContext.round
  var noChanceCount = 0
  var totalCount = 0
  var leftCount = 0
  var rightCount = 0
  var yesCount = 0
  var shortCount = 0
  var longCount = 0
  for (i in 0 until round.holeCount) {
    // A hole counts only when it is not skipped for this player and either the round is finished
    // or the player has strokes on it; each counted hole raises totalCount, and a hole without a
    // self-assessment gets -1, which matches no branch below.
    if (!RoundUtil.isHoleSkipped(round, i, playerIndex)) {
      if ((round.finishTimestamp > 0) || (round.getStroke(i, playerIndex) > 0)) {
        val lastDetail = round.getSelfAssessment(playerIndex, i)
          ?.let { it.fairwayHitDetailOrNone() } ?: -1
        when (lastDetail) {
          1 -> yesCount++
          2 -> noChanceCount++
          3 -> leftCount++
          4 -> rightCount++
          5 -> shortCount++
          6 -> longCount++
        }
        totalCount++
      }
    }
  }
  // Holes without any fairway assessment do not count
  totalCount = if (noChanceCount + yesCount + leftCount + rightCount + shortCount + longCount > 0) {
    totalCount
  } else {
    0
  }
  val createTimestamp = round.createTimestamp
  val entries = listOf(
      RoundStatistics.FairwayHitEntry(
          null,
          createTimestamp,
          totalCount,
          leftCount,
          yesCount,
          rightCount,
          shortCount,
          longCount))
  val fairwayHitStats = FairwayHitStatsData(
      yesValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.YES) else yesCount.toFloat(),
      missValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.MISS
      ) else (if (totalCount != 0) totalCount - yesCount - leftCount - rightCount - shortCount - longCount else 0).toFloat(),
      missLeftValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.LEFT) else leftCount.toFloat(),
      missRightValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.RIGHT) else rightCount.toFloat(),
      missShortValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.SHORT) else shortCount.toFloat(),
      missLongValue = if (percentageMode) averageRatioOf(entries, FairwayHitStatsData.Type.LONG) else longCount.toFloat(),
      totalHoleCount = if (percentageMode) 1 else totalCount,
      yesCount = yesCount,
      newFHCount = round.createRoundBrief(playerIndex).roundBriefStats.getFairwayHoleCount())
  return fairwayHitStats
}

private fun averageRatioOf(entries: List<RoundStatistics.FairwayHitEntry>?, type: FairwayHitStatsData.Type): Float {
  return if (entries == null) {
    Float.NEGATIVE_INFINITY
  } else {
    val ratios = mutableListOf<Float>()
    entries.filter {
      // An entry with zero holes is dropped so no division by zero occurs; if nothing is left, the
      // result is negative infinity, the same marker returned for a null list.
      it.getHoleCount() > 0
    }.forEach {
      val ratio = when (type) {
        FairwayHitStatsData.Type.YES -> it.middleCount.toFloat() / it.holeCount
        FairwayHitStatsData.Type.MISS -> (it.holeCount - it.leftCount - it.middleCount - it.rightCount - it.shortCount - it.longCount).toFloat() / it.holeCount
        FairwayHitStatsData.Type.LEFT -> it.leftCount.toFloat() / it.holeCount
        FairwayHitStatsData.Type.RIGHT -> it.rightCount.toFloat() / it.holeCount
        FairwayHitStatsData.Type.SHORT -> it.shortCount.toFloat() / it.holeCount
        FairwayHitStatsData.Type.LONG -> it.longCount.toFloat() / it.holeCount
      }
      ratios.add(ratio)
    }
    if (ratios.isEmpty()) Float.NEGATIVE_INFINITY else ratios.average().toFloat()
  }
}
