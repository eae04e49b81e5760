/*
 * Schedules or runs report data syncs when the app closes, using WorkManager one-time jobs that
 * run DataSyncWorker once the network is connected. onAppClose is the entry point. Under a lock it
 * either submits an immediate ReportSyncer.sync task to every SDK instance or schedules the
 * app-background job, and then may schedule a periodic background job. Every scheduled job goes
 * through scheduleDataSync, which uses the sync type as both the work tag and the unique work
 * name. Intervals, and whether a sync is needed at all, come from helpers that read all
 * SdkInstanceHolder instances together.
 */
package com.moengage.core.internal.data.reports

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.batch.SyncMeta
import com.moengage.core.internal.SdkInstanceHolder
import com.moengage.core.internal.data.backgroundSyncInterval
import com.moengage.core.internal.data.isBackgroundSyncRequired
import com.moengage.core.internal.data.isInstantSyncRequired
import com.moengage.core.internal.data.syncIntervalFor
import com.moengage.core.internal.data.reports.work.DataSyncWorker
import com.moengage.core.internal.executor.Task
import com.moengage.core.internal.logger.Logger
import java.util.concurrent.TimeUnit

/**
 * @suppress
 */
internal class ReportSyncHandler {

    private val tag = "Core_SyncHandler"

    /**
     * Serialises onAppClose, so two concurrent app-close calls make their sync decisions and
     * enqueue their work one after the other.
     */
    private val lock = Any()
    
    /**
     * Turns a SyncMeta into one delayed, network-constrained WorkManager request. Any Throwable is
     * caught and logged, so a failed enqueue never reaches the caller.
     */
    fun scheduleDataSync(context: Context, syncMeta: SyncMeta) {
        try {
            Logger.log {
                "$tag scheduleDataSending() : Sync Meta $syncMeta"
            }

            // The worker reads these keys; the trigger point is stored by its enum name, not its
            // ordinal.
            val inputData = Data.Builder()
                .putString("sync_type", syncMeta.syncType)
                .putString("trigger_point", syncMeta.triggerPoint.name)

            // Extras are added after the base keys, so an extras entry named "sync_type" or
            // "trigger_point" overwrites the values set above.
            if (syncMeta.extras.isNotEmpty()) {
                inputData.putAll(syncMeta.extras)
            }
            val dataWorkerRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                    .addTag(syncMeta.syncType)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).setInitialDelay(syncMeta.syncInterval, TimeUnit.SECONDS)
                    .setInputData(inputData.build())
                    .build()

            // REPLACE cancels any pending job with the same sync type and enqueues this one, so
            // each new call restarts the delay instead of adding a second job.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    syncMeta.syncType,
                    ExistingWorkPolicy.REPLACE,
                    dataWorkerRequest
                )
        } catch (t: Throwable) {
            Logger.log(1, t) {
                "$tag scheduleDataSending() : "
            }
        }
    }

    /**
     * Schedules the periodic flush with no extras, reusing the caller's sync type as the unique
     * work name.
     */
    private fun scheduleBackgroundSync(context: Context, syncInterval: Long, syncType: String) {
        Logger.log { "$tag scheduleBackgroundSync() : Scheduling background sync, type: $syncType" }
        scheduleDataSync(
            context,
            SyncMeta(
                syncInterval = syncInterval,
                syncType = syncType,
                triggerPoint = ReportSyncTriggerPoint.APP_BACKGROUND_PERIODIC_FLUSH
            )
        )
    }

    /**
     * Periodic background scheduling runs after either branch, so it still happens when data was
     * synced instantly.
     */
    fun onAppClose(context: Context) {
        synchronized(lock) {
            Logger.log { "$tag onAppClose() : " }

            // Sync right away when instant sync is required, otherwise schedule the app close sync
            if (isInstantSyncRequired(SdkInstanceHolder.instances)) {
                syncInstantlyOnAppClose(context)
            } else {
                scheduleAppCloseSync(context, "SYNC_TYPE_APP_BACKGROUND_SYNC")
            }

            // check if background sync is required and schedule
            scheduleBackgroundSyncIfRequired(context, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC")
        }
    }

    private fun syncInstantlyOnAppClose(context: Context) {
        Logger.log {
            "$tag instantAppCloseDataSync() : syncing data instantly, scheduling app close sync not required"
        }

        // Submits one task per instance to that instance's own task manager, and passes the
        // application context rather than the given one.
        for (instance in SdkInstanceHolder.instances) {
            val sdkInstance = instance.value
            sdkInstance.taskManager.submit(
                Task(
                    "TAG_APP_CLOSE_SYNC",
                    true
                ) {
                    ReportSyncer.sync(context.applicationContext, sdkInstance, ReportSyncTriggerPoint.APP_BACKGROUND)
                }
            )
        }
    }

    /**
     * Only the two known sync types produce a SyncMeta; any other string yields null and nothing
     * is scheduled. The fallback job always waits a fixed 1200 seconds (20 minutes).
     */
    fun scheduleAppCloseSync(context: Context, syncType: String) {
        Logger.log { "$tag scheduleAppCloseSync() : Sync Type - $syncType" }
        val syncMeta: SyncMeta? = when (syncType) {
            "SYNC_TYPE_APP_BACKGROUND_SYNC" ->
                SyncMeta(
                    syncInterval = backgroundSyncInterval(SdkInstanceHolder.instances),
                    syncType = "SYNC_TYPE_APP_BACKGROUND_SYNC",
                    triggerPoint = ReportSyncTriggerPoint.APP_BACKGROUND
                )
            "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC" ->
                SyncMeta(
                    syncInterval = 1200L,
                    syncType = "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC",
                    triggerPoint = ReportSyncTriggerPoint.APP_BACKGROUND_FALLBACK
                )
            else -> null
        }
        syncMeta?.let { scheduleDataSync(context, it) }
    }

    fun scheduleBackgroundSyncIfRequired(context: Context, syncType: String) {
        Logger.log { "$tag scheduleBackgroundSyncIfRequired() : SyncType: $syncType" }

        // When a background sync is needed, the interval is resolved for this sync type across all
        // instances.
        if (isBackgroundSyncRequired(SdkInstanceHolder.instances)) {
            scheduleBackgroundSync(
                context,
                syncIntervalFor(
                    SdkInstanceHolder.instances,
                    syncType
                ),
                syncType
            )
        }
    }
}
