package com.raldalin.i8birdies.scoring

import android.app.Dialog
import app.round.dialog.ManualScoreDialog2
import app.util.ThreadUtils
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext

/** Closes the dialog after [delayMillis], if it is still showing then. */
fun dismissDelayed(dialog: Dialog, delayMillis: Long) {
    ThreadUtils.postDelayed({
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }, delayMillis)
}

/** Lets the player enter a total score for the round instead of hole scores. */
fun BaseActivity.showManualTotalDialog(scoringContext: ScoringContext) {
    ManualScoreDialog2(this, scoringContext).show()
}

@JvmName("showManualTotalDialogOf")
fun showManualTotalDialog(activity: BaseActivity, scoringContext: ScoringContext) = activity.showManualTotalDialog(scoringContext)
