/*
 * Handles a tap on a stroke's delete control. It records the tap, asks for confirmation in a
 * destructive dialog, and deletes the stroke and closes the sheet only when the confirming button
 * is pressed. The confirmation dialog closes whichever button was pressed.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.showDestructiveDialog
import com.raldalin.i8birdies.R.color as ThemeColors

internal class DeleteStrokeClickHandler(
    private val view: StrokeGainedControllerView,
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val strokeRecord: StrokeRecord,
    private val dialog: BottomSheetDialog
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        StatisticsUtil.trackDeleteTapped()
        // The lambda passes the held fields and the pressed button index to onDeleteConfirmed.
        view.activity.showDestructiveDialog(
            StringIds.deleteStrokeTitle,
            StringIds.deleteStrokeMessage,
            StringIds.delete,
            { confirmDialog, which ->
                onDeleteConfirmed(
                    scoringContext, holeIndex, strokeRecord, dialog, confirmDialog, which
                )
            },
            ThemeColors.DESTRUCTIVE
        )
    }

    private fun onDeleteConfirmed(
        scoringContext: ScoringContext,
        holeIndex: Int,
        strokeRecord: StrokeRecord,
        dialog: BottomSheetDialog,
        confirmDialog: Dialog,
        which: Int
    ) {
        // 1 is the confirming button of the dialog
        when (which) {
            1 -> {
                // The stroke is deleted before the sheet is dismissed. For any other button the
                // sheet stays open and the stroke is kept.
                StrokeGainedUtil.deleteStroke(scoringContext, holeIndex, strokeRecord)
                dialog.dismiss()
            }
        }
        confirmDialog.dismiss()
    }
}
