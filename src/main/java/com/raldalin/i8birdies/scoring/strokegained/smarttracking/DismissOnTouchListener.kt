package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.view.MotionEvent
import android.view.View
import app.round.dialog.DialogDelegate

/**
 * View.OnTouchListener that dismisses the given dialog on a touch-up event.
 */
internal class DismissOnTouchListener(
    private val dialog: DialogDelegate,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dialog.dismiss()
        }
        // Returning true for ACTION_DOWN too is what lets this view receive the later ACTION_UP.
        return true // consume event
    }
}
