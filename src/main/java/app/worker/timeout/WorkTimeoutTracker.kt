/*
 * Stops a started work item once its deadline passes, unless it is untracked first. track stores a
 * Runnable per token under the lock, then schedules it after timeoutMs, which is 90 minutes by
 * default. When the Runnable runs, the launcher stops that token's work. untrack removes the same
 * Runnable and cancels it with the scheduler.
 */
package app.worker.timeout

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Tracks and times out workers after a set deadline.
 */
class WorkTimeoutTracker @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90L),
) {
    private val lock = Any()

    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

    fun track(token: StartStopToken) {
        val runnable = Runnable { launchWork(this, token) }
        synchronized(lock) { pendingRunnables.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }

    fun untrack(token: StartStopToken) {
        // Cancel runs outside the lock. A token that is not tracked gives null, and nothing is
        // cancelled.
        synchronized(lock) { pendingRunnables.remove(token) }?.let(runnableScheduler::cancel)
    }

    private companion object {
        fun launchWork(tracker: WorkTimeoutTracker, token: StartStopToken) {
            // 3 is the timeout stop reason
            tracker.launcher.stopWorkWithReason(token, 3)
        }
    }
}
