/*
 * Applies a fixed penalty value to a stroke when its button is clicked.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View

import com.selvoza.golf.common.bean.domain.play.StrokeRecord

import app.ui.binding.BottomSheetBinding
class PenaltyClickAction(
    private val penalty: Int,
    private val strokeRecord: StrokeRecord,
    private val binding: BottomSheetBinding,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // All changes to the record and the sheet go through StrokeRecordSheet.applyPenalties.
        strokeRecord.also { record ->
            StrokeRecordSheet.applyPenalties(
                record,
                binding,
                penalty,
            )
        }
    }
}
