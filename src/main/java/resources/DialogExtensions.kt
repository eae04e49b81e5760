package resources

import android.app.Dialog
import androidx.viewbinding.ViewBinding

/** Shows the binding's view as a dialog; the caller wires its buttons to the returned dialog. */
fun <T : ViewBinding> T.createDialogWithBinding(): Pair<Dialog, T> {
    val dialog = Dialog(root.context)
    dialog.setContentView(root)
    dialog.show()
    return dialog to this
}
