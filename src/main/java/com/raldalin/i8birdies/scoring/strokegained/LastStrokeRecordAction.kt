package com.raldalin.i8birdies.scoring.strokegained

import com.raldalin.i8birdies.round.ScoringContext

/**
 * Finds the last stroke record of a hole that is not a pin record and shows the stroke dialog for it.
 */
class LastStrokeRecordAction(
    private val view: StrokeGainedControllerView
) : (ScoringContext, Int) -> Unit {
    override fun invoke(
        context: ScoringContext,
        holeIndex: Int
    ) {
        // An empty list shows no dialog.
        val records = StrokeGainedUtil.run { context.strokeRecords(holeIndex) }
        if (records.isNotEmpty()) {
            // Pin records are skipped; only the latest non-pin record is shown.
            val lastRecord = records.lastOrNull {
                !StrokeGainedUtil.isPinRecord(it)
            }
            if (lastRecord != null) view.createStrokeDialog(context, holeIndex, lastRecord)
        }
    }
}
