/*
 * Handles closing a stroke sheet. When the edited record differs from the original, it asks
 * whether to discard the changes; otherwise it closes the sheet at once. Discarding only closes
 * the sheet, and nothing is saved here.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.util.showConfirmDialog

internal class UnsavedChangesClickHandler(
    private val strokeRecord: StrokeRecord,
    private val originStrokeRecord: StrokeRecord,
    private val view: StrokeGainedControllerView,
    private val dialog: BottomSheetDialog
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        if (strokeRecord.hasStrokeChanged(originStrokeRecord)) {
            view.activity.showConfirmDialog(
                StringIds.unsavedChangesTitle,
                StringIds.unsavedChangesMessage,
                StringIds.discard
            ) { confirmDialog, which -> onUnsavedChangesConfirmed(dialog, confirmDialog, which) }
        } else {
            dialog.dismiss()
        }
    }

    /**
     * Compares the draft flag, lie, auto-assigned flag, stick type and number, penalties and
     * distance to the hole with !=, so any single difference counts as a change.
     */
    private fun StrokeRecord.hasStrokeChanged(originStrokeRecord: StrokeRecord) =
        isDraft != originStrokeRecord.isDraft ||
            shotLie != originStrokeRecord.shotLie ||
            isShotLieAutoAssigned != originStrokeRecord.isShotLieAutoAssigned ||
            stickType != originStrokeRecord.stickType ||
            stickNumber != originStrokeRecord.stickNumber ||
            penalties != originStrokeRecord.penalties ||
            penalties != originStrokeRecord.penalties ||
            distanceToHoleInMeters != originStrokeRecord.distanceToHoleInMeters

    private fun onUnsavedChangesConfirmed(
        dialog: BottomSheetDialog,
        confirmDialog: Dialog,
        which: Int
    ) {
        // 1 is the confirming button of the dialog
        when (which) {
            // Any other button leaves the sheet open with its edits, and the confirmation dialog
            // itself is closed in every case.
            1 -> dialog.dismiss()
        }
        confirmDialog.dismiss()
    }
}
