/*
 * Shows a one-choice list dialog for the shot given to bindShot, which must be called before show.
 * show reads the shot's detail, looks up its current stick in the bag by stickId, and builds
 * either a shape list or a stick list. A tap dismisses the dialog and passes one changed value to
 * the listener; every other argument is copied from the shot and its detail.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.BagStickManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.SolidShotEmoji
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.selvoza.golf.common.bean.domain.misc.Bool

/**
 * Changes a shot's club or its shape. Opened from the shape row ([touching]) it lists the shot
 * shapes, else the clubs of the user's bag; the choice is handed to the confirm listener with the
 * shot's other details as they are.
 */
class ClubStickDialog(private val activity: Activity, private val touching: Boolean) {

    /**
     * Stays null until bindShot is called; until then show does nothing.
     */
    private var shot: Shot? = null
    /**
     * The arguments are, in order: stick, solid shot, lie, shape, direction, height, contact and
     * emoji.
     */
    private var onConfirm: ((Stick, Bool?, ShotLie?, ShotShape?, ShotDirection?, ShotHeight?, StickContact?, SolidShotEmoji?) -> Unit)? = null

    fun bindShot(shot: Shot) {
        this.shot = shot
    }

    fun setOnConfirmListener(listener: (Stick, Bool?, ShotLie?, ShotShape?, ShotDirection?, ShotHeight?, StickContact?, SolidShotEmoji?) -> Unit) {
        onConfirm = listener
    }

    fun show() {
        // With no bound shot, or a shot without detail, no dialog opens.
        val shot = shot ?: return
        val detail = shot.detail ?: return
        val currentStick = BagStickManager.getSticks().firstOrNull { it.id == detail.stickId }
        if (touching) {
            // The shape list needs the shot's current stick, so if that stick is not in the bag,
            // nothing is shown.
            val stick = currentStick ?: return
            // `which` is the tapped row, and it indexes this same array, so row 0 is values()[0].
            val shapes = ShotShape.values()
            AlertDialog.Builder(activity)
                .setItems(shapes.map { it.name }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    onConfirm?.invoke(stick, shot.solidShot, detail.shotLie, shapes[which], detail.shotDirection,
                        detail.shotHeight2, detail.stickContact, shot.solidShotEmoji)
                }
                .show()
        } else {
            // This one list both labels the rows and resolves `which` in the handler, so the
            // tapped row always maps to its stick.
            val sticks = BagStickManager.getSticks()
            AlertDialog.Builder(activity)
                .setItems(sticks.map { BagManager.stickName(it.type, it.number) }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    onConfirm?.invoke(sticks[which], shot.solidShot, detail.shotLie, detail.shape, detail.shotDirection,
                        detail.shotHeight2, detail.stickContact, shot.solidShotEmoji)
                }
                .show()
        }
    }
}
