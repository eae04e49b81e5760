package app.dialog3

import android.app.Activity
import androidx.annotation.StringRes
import com.raldalin.i8birdies.util.DialogUtil

/** Shows a one-button alert of the message resource; the button closes it and runs onConfirm. */
fun Activity.showAlertDialog(@StringRes messageResId: Int, onConfirm: () -> Unit) {
    DialogUtil.showAlertWithListener(this, messageResId) { dialog, _ ->
        dialog.dismiss()
        onConfirm()
    }
}

/**
 * A titled question with Cancel and one confirm button whose text is buttonTextRes; each button
 * closes it, then runs its callback.
 */
fun Activity.showConfirmDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonTextRes: Int,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit
) = showTitledConfirmDialog(
    titleRes, messageRes, buttonTextRes,
    cancelCallback = onCancel,
    confirmCallback = onConfirm
)

/** The same question, for callers that only act on the confirm button. */
fun Activity.showConfirmDialogRes(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes confirmTextRes: Int,
    onConfirm: () -> Unit
) = showConfirmDialog(titleRes, messageRes, confirmTextRes, null, onConfirm)
