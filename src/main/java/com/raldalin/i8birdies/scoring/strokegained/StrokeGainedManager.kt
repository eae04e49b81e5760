package com.raldalin.i8birdies.scoring.strokegained

import android.content.Context
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringState
import app.ui.binding.StrokeItemBinding

/**
 * The stroke records of a hole as the screens and stats read and change them: each member runs
 * the StrokeGainedUtil helper of the same meaning, for the sharer unless a player is named.
 */
object StrokeGainedManager {

    /** The object itself, for callers that reach it as a singleton instance. */
    @JvmField
    val instance: StrokeGainedManager = this

    fun isStrokeGainMode(scoringContext: ScoringContext?): Boolean = StrokeGainedUtil.isStrokeGainMode(scoringContext)

    fun getStrokeRecords(scoringContext: ScoringContext, holeIndex: Int, playerIndex: Int): List<StrokeRecord> =
        with(StrokeGainedUtil) { scoringContext.getStrokeRecords(holeIndex, playerIndex) }

    /** The sharer's recorded strokes on the hole. */
    fun getHoleStrokeRecords(scoringContext: ScoringContext, holeIndex: Int): List<StrokeRecord> =
        with(StrokeGainedUtil) { scoringContext.getStrokeRecords(holeIndex) }

    fun getStrokeRecords3(scoringContext: ScoringContext, holeIndex: Int): List<StrokeRecord> =
        getHoleStrokeRecords(scoringContext, holeIndex)

    fun ScoringContext.getShotRecords(holeIndex: Int): List<StrokeRecord> =
        getHoleStrokeRecords(this, holeIndex)

    fun getHoleStrokeRecord(scoringContext: ScoringContext, holeIndex: Int): HoleStrokeRecord =
        with(StrokeGainedUtil) { scoringContext.getHoleStrokeRecord(holeIndex) }

    @JvmName("getHoleStrokeRecordOf")
    fun ScoringContext.getHoleStrokeRecord(holeIndex: Int): HoleStrokeRecord =
        getHoleStrokeRecord(this, holeIndex)

    fun submitHoleStrokeRecordChange(scoringContext: ScoringContext, holeIndex: Int, holeStrokeRecord: HoleStrokeRecord) {
        with(StrokeGainedUtil) { scoringContext.submitHoleStrokeRecordChange(holeIndex, holeStrokeRecord = holeStrokeRecord) }
    }

    /** Stores the changed hole record the same way as any other stroke change. */
    fun ScoringContext.saveHoleStrokeRecord(holeIndex: Int, holeStrokeRecord: HoleStrokeRecord) {
        submitHoleStrokeRecordChange(this, holeIndex, holeStrokeRecord)
    }

    fun updateStrokeRecordDistance(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) {
        with(StrokeGainedUtil) { scoringContext.updateStrokeRecordDistance(holeIndex, strokeRecord) }
    }

    fun removeStrokeRecord(scoringContext: ScoringContext, holeIndex: Int, strokeRecord: StrokeRecord) {
        with(StrokeGainedUtil) { scoringContext.removeStrokeRecord(holeIndex, strokeRecord) }
    }

    /** How far the stroke's start lies from the hole, in meters. */
    fun getPlayerDistance(strokeRecord: StrokeRecord, scoringContext: ScoringContext, holeIndex: Int): Double =
        with(StrokeGainedUtil) { strokeRecord.getDistanceToHole(scoringContext, holeIndex) }

    fun notifyHoleChanged(context: Context, holeIndex: Int) {
        with(StrokeGainedUtil) { context.notifyHoleChanged(holeIndex) }
    }

    fun notifyScoringStateChanged(context: Context, scoringState: ScoringState) {
        with(StrokeGainedUtil) { context.notifyScoringStateChanged(scoringState) }
    }

    fun showScoringSheet(context: Context, scoringContext: ScoringContext, holeIndex: Int, scoringState: ScoringState) {
        with(StrokeGainedUtil) { context.showScoringSheet(scoringContext, holeIndex, scoringState) }
    }

    fun bindStrokeRow(binding: StrokeItemBinding, strokeRecords: List<StrokeRecord>, position: Int, strokeGain: Float,
                      middleGreenGeoPoint: GeoPoint) {
        with(StrokeGainedUtil) { binding.bindStrokeRow(strokeRecords, position, strokeGain, middleGreenGeoPoint) }
    }
}
