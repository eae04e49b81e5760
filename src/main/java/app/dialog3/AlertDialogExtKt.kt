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
