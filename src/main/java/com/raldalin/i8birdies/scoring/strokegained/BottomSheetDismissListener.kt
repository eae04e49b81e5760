/*
 * Closes the current bottom sheet dialog on click and opens a new one with the stroke dialog
 * layout, whose content ShowStrokeDialogAction sets up for the given hole.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.layoutInflaterOf
import app.resources.buildAndShowBottomSheetDialog
import com.raldalin.i8birdies.round.ScoringContext
import app.ui.binding.BottomSheetBinding
import app.ui.binding.StrokeDialogBinding
class BottomSheetDismissListener(
    private val dialog: BottomSheetDialog,
    private val bottomSheet: BottomSheetBinding,
    private val view: StrokeGainedControllerView,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The old sheet is dismissed first, so it closes before the new one is shown.
        dialog.dismiss()
        buildAndShowBottomSheetDialog(
            StrokeDialogBinding.inflate(layoutInflaterOf(bottomSheet.root)),
            ShowStrokeDialogAction(this.view, this.scoringContext, this.holeIndex)
        )
    }
}
