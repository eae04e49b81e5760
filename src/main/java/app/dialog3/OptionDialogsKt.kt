package app.dialog3

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

/** Paddings in dp: [vertical] above and below, [horizontal] at both sides. */
fun View.setViewPadding(vertical: Int, horizontal: Int) {
    setPadding(horizontal.toPixels(), vertical.toPixels(), horizontal.toPixels(), vertical.toPixels())
}

/**
 * A titled confirm dialog; [optionAUrl] runs when the confirm button [confirmResId] is tapped,
 * cancel only closes it.
 */
fun Activity.showConfirmDialogWithOptions(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @StringRes confirmResId: Int,
    optionAUrl: () -> Unit
) = showTitledConfirmDialog(titleResId, messageResId, confirmResId, confirmCallback = optionAUrl)
