@file:JvmName("SmartTrackingRecordsKt")

package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil

/** Whether [playerIndex] has finished recording the strokes of every hole of the round. */
fun ScoringContext.hasAllStrokesRecorded(playerIndex: Int = getSharerPlayerIndex()): Boolean = with(StrokeGainedUtil) {
    val holeCount = round.holeCount
    holeCount > 0 && (0 until holeCount).all { getHoleStrokeRecord(it, playerIndex).holeFinished() }
}

@JvmName("hasAllStrokesRecordedFor")
fun hasAllStrokesRecorded(scoringContext: ScoringContext, playerIndex: Int): Boolean =
    scoringContext.hasAllStrokesRecorded(playerIndex)

/** Whether no hole of [playerIndex] still asks to confirm the clubs of its strokes. */
fun ScoringContext.hasAllStickConfirmed(playerIndex: Int = getSharerPlayerIndex()): Boolean = with(StrokeGainedUtil) {
    (0 until round.holeCount).none { getHoleStrokeRecord(it, playerIndex).isNeedConfirmStick }
}

@JvmName("hasAllStickConfirmedFor")
fun hasAllStickConfirmed(scoringContext: ScoringContext, playerIndex: Int): Boolean =
    scoringContext.hasAllStickConfirmed(playerIndex)
