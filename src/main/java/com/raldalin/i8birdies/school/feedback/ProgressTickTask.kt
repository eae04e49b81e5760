/*
 * Timer task that adds one to a shared counter each tick. It then posts that value to the loading
 * progress bar on the UI thread, animating the change.
 */
package com.raldalin.i8birdies.school.feedback

import app.ui.binding.LoadingButtonBinding
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class ProgressTickTask(private val ref: Ref.IntRef,
                                private val activity: SendHomeworkFeedbackActivity,
                                private val loadingBinding: LoadingButtonBinding) : TimerTask() {
  override fun run() {
    // Incremented on the timer thread; only the UI update is moved to the main thread.
    ref.element++
    activity.runOnUiThread {
      setProgressOnUi()
    }
  }

  private fun setProgressOnUi() {
    loadingBinding.progress.setProgress(ref.element, true)
  }
}
