package com.raldalin.i8birdies.scoring.widget

import android.view.View

/**
 * A sheet laid out in the screen (not a window) that is shown and dismissed by toggling its
 * [view]; implementers animate around these defaults.
 */
interface ExpandableDialog {
    val view: View

    fun show() {
        view.visibility = View.VISIBLE
    }

    fun dismiss() {
        view.visibility = View.GONE
    }

    fun isShowing(): Boolean = view.visibility == View.VISIBLE
}
