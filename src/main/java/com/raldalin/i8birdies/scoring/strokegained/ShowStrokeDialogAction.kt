package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.round.ScoringContext
import app.ui.binding.StrokeDialogBinding

/**
 * Sets up the stroke sheet of a hole: it gives way to the detail sheet of the hole's last stroke,
 * and just closes when the hole has no stroke.
 */
internal class ShowStrokeDialogAction(
    private val view: StrokeGainedControllerView,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
) : (StrokeDialogBinding, BottomSheetDialog) -> Unit {
    override fun invoke(binding: StrokeDialogBinding, dialog: BottomSheetDialog) {
        dialog.dismiss()
        StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).lastOrNull()?.let { strokeRecord ->
            view.createStrokeDialog(scoringContext, holeIndex, strokeRecord)
        }
    }
}
