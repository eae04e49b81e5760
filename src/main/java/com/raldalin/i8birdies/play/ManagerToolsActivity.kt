/*
 * Hosts the scoring tools bottom sheet. onCreate prepares the pin and shows the dialog with
 * fit-to-contents turned off, and closing the sheet in either way finishes the activity. onDestroy
 * then saves the pinned tools, so changes made in the sheet are stored when the activity goes
 * away.
 */
package com.raldalin.i8birdies.play

import android.content.DialogInterface
import android.os.Bundle
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolDialog
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import app.resources.ResourceIds3

/**
 * Shows the scoring tools bottom sheet dialog and finishes when the dialog is cancelled or dismissed.
 */
class ManagerToolsActivity: OverlayTrackingActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        skipWrap = true
        setContentView(ResourceIds3.activity_manager_tools)
        ScoringToolPanelUtil.initGreen3dPin()
        val dialog = ScoringToolDialog(this, null, 0)
        dialog.show()
        dialog.behavior.setFitToContents(false)
        dialog.dismissWithAnimation = false

        // The same lambda serves both cancel and dismiss, so any way of closing the sheet ends the
        // activity.
        val bottomSheetDialogDismissed: (di: DialogInterface) -> Unit = { finish() }
        dialog.setOnCancelListener(bottomSheetDialogDismissed)
        dialog.setOnDismissListener(bottomSheetDialogDismissed)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScoringToolPanelUtil.savePinnedTools()
    }
}
