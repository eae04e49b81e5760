/*
 * Dialog item handler that dismisses the dialog and then finishes the stick detail activity.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Dialog
import app.dialog2.ItemClickListener

class DismissAndFinishListener(private val activity: StickDetailActivity) :
    ItemClickListener {

    override fun onItemClick(dialog: Dialog, which: Int) {
        dialog.dismiss()
        activity.finish()
    }

}
