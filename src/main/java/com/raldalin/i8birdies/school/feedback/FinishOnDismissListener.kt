/*
 * Finishes the feedback activity as soon as the dialog it is attached to is dismissed.
 */
package com.raldalin.i8birdies.school.feedback

import android.content.DialogInterface

internal class FinishOnDismissListener(private val activity: SendHomeworkFeedbackActivity): DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface) {
    activity.finish()
  }
}
