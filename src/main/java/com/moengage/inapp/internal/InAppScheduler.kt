package com.moengage.inapp.internal

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal object InAppScheduler {
    /**
     * A single thread runs tasks one at a time, so a long task delays every later due task.
     */
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Schedules a task to be executed after a certain delay.
     *
     * @param delay The delay in seconds to wait before executing the task.
     * @param runnable The task to be executed.
     * @return A ScheduledFuture representing pending completion of the task.
     */
    fun schedule(delay: Long, runnable: Runnable): ScheduledFuture<*> {
        // The delay is taken in seconds; the returned future can cancel the task before it runs.
        return executor.schedule(runnable, delay, TimeUnit.SECONDS)
    }
}
