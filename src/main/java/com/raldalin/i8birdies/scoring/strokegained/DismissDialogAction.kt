/*
 * Acts as a click listener that closes an ExpandableDialog, ignoring which view was clicked.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View
import com.raldalin.i8birdies.scoring.widget.ExpandableDialog

/**
 * Dismisses the given dialog.
 */
class DismissDialogAction(
    private val dialog: ExpandableDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        this.dialog.dismiss()
    }
}
