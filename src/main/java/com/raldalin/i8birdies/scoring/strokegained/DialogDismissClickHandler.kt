/*
 * Click listener that closes the given expandable dialog on any tap, ignoring the tapped view.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View
import com.raldalin.i8birdies.scoring.widget.ExpandableDialog

internal class DialogDismissClickHandler(private val dialog: ExpandableDialog) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }
}
