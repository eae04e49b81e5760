package dialogs

import android.app.Activity
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.DialogUtil

/**
 * A titled confirm dialog, as ClubOptionsDialog builds it: [titleId] in bold over [messageId], a
 * cancel button on the left and [actionTextId] on the right; [action] runs when the right one
 * (index 1) is tapped.
 */
fun Activity.showAlertWithAction(titleId: Int, messageId: Int, actionTextId: Int, action: () -> Unit) {
    DialogUtil.showTitledConfirmDialog(this, getString(titleId), getString(messageId),
        R.string.DIALOG_BTN_CANCEL, actionTextId) { dialog, which ->
        dialog.dismiss()
        if (1 == which) action()
    }
}
