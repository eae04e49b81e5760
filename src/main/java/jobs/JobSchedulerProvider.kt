/*
 * Returns the scheduler limited to the WorkManager system job scheduler namespace.
 */
package jobs

import android.app.job.JobScheduler

object JobSchedulerProvider {

    fun forWorkNamespace(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }

}
