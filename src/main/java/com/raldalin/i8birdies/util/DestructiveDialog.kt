package com.raldalin.i8birdies.util

import android.app.Activity
import android.app.Dialog
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R

/**
 * Asks to confirm an action that destroys data: the title in bold over the message, a cancel
 * button and the confirming button [positiveResId] in the colour [colorRes]. [onClick] gets the
 * dialog and the pressed button (1 confirms).
 */
fun Activity.showDestructiveDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @StringRes positiveResId: Int,
    onClick: (Dialog, Int) -> Unit,
    @ColorRes colorRes: Int,
) {
    DialogUtil.showStyledConfirmDialog(this, titleResId, messageResId, positiveResId, R.string.cancel,
        { dialog, which -> onClick(dialog, which) }, colorRes)
}
