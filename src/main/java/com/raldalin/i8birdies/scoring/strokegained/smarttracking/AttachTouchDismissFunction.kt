package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import app.round.dialog.DialogDelegate
import app.ui.binding.RoundedInfoBinding2

/**
 * Makes a touch-up on the dialog's root view dismiss the dialog.
 */
internal object AttachTouchDismissFunction : (RoundedInfoBinding2, DialogDelegate) -> Unit {

    override fun invoke(
        thisShowViewDialog: RoundedInfoBinding2,
        dialog: DialogDelegate,
    ) {
        val retentionBinding = thisShowViewDialog.root
        // A view holds one touch listener, so this replaces any listener already set on the root
        // layout.
        retentionBinding.setOnTouchListener(DismissOnTouchListener(dialog))
    }

}
