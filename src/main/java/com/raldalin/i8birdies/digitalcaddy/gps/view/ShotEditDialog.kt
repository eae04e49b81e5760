/*
 * A bottom-sheet dialog wraps TrackShotView2 in edit mode. setShot and setOnSaveListener return
 * the dialog so calls can be chained. Saving or cancelling in the editor dismisses the dialog,
 * which ignores outside touches and the back key.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import app.resources.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.selvoza.golf.common.bean.domain.misc.Bool
import com.raldalin.i8birdies.activity.BaseActivity

internal class ShotEditDialog(private val activity: BaseActivity, forceExpand: Boolean): BottomSheetDialog(activity,
                                                                                                    com.raldalin.i8birdies.R.style.BottomSheetDialogThemeWithoutOverlay) {
    /*** internal ***/

    private var shotEditor = TrackShotView2(activity, true)

    init {
        setContentView(shotEditor)
        setupBottomSheet(shotEditor)
        // Cancelling inside the editor is the only dismissal besides saving, because lines below
        // block the usual ones.
        shotEditor.cancelListener = { this@ShotEditDialog.dismiss() }
        shotEditor.editShot = true
        shotEditor.forceExpand = forceExpand
        shotEditor.saveLieShapeStatus = false
        // Neither outside touches nor the back key close the sheet, so edits end only through the
        // editor's own save or cancel.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /*** API ***/

    internal fun setShot(shot: Shot): ShotEditDialog {
        shotEditor.bindShot(shot)
        return this
    }

    internal fun setOnSaveListener(listener: (stick: Stick?, penalty: Bool?, lie: ShotLie?, shape: ShotShape?,
                                          direction: ShotDirection?, height: ShotHeight?, contact: StickContact?, aidedClubSwing: Boolean) -> Unit): ShotEditDialog {

        // All eight values are forwarded unchanged, and the dialog is dismissed only after the
        // caller's listener returns.
        shotEditor.saveListener = { stick, penalty, lie, shape, direction, height, contact, aidedClubSwing ->
            listener(stick, penalty, lie, shape, direction, height, contact, aidedClubSwing)
            this@ShotEditDialog.dismiss()
        }
        return this
    }
}
