/*
 * Uploads stored crash logs for one SDK instance as remote "crash" log entries, and keeps one
 * handler per app id. from returns the cached handler for an app id. syncPendingCrashLogsAsync
 * queues syncPendingCrashLogs on the instance's task manager. The sync loop reads up to 30 pending
 * logs and wraps each with metadata JSON. It sends the batch and, on success, marks the logs
 * synced and deletes them before reading the next batch. The loop ends on an empty batch, a failed
 * send, a disabled crash tracker or a thrown error.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import com.moengage.core.internal.StorageProvider
import com.moengage.core.internal.executor.Task
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.appState
import com.moengage.core.internal.utils.currentTimeMillis
import com.moengage.core.internal.utils.manufacturer
import com.moengage.core.internal.utils.model
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.debug.logging.LogData
import app.debug.logging.RemoteLogEntry
import logging.RemoteMessage

/**
 * @suppress
 */
internal class CrashSyncHandler private constructor(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    private val tag = "Core_CrashSyncHandler"

    fun syncPendingCrashLogsAsync() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogsAsync(): " }
            sdkInstance.taskManager.submit(Task("TAG_SYNC_CRASH_LOG", true) { syncPendingCrashLogs() })
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag syncPendingCrashLogsAsync(): "
            }
        }
    }

    fun syncPendingCrashLogs() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogs(): " }
            // Because from shares one handler per app id, this lock stops two syncs for the same
            // app from reading and sending the same pending batch at once.
            synchronized(this) {
                if (!sdkInstance.remoteConfig.crashTracker.isEnabled) {
                    sdkInstance.logger.log { "$tag syncPendingCrashLogs(): Crash tracker not enabled" }
                    return
                }

                val repository = StorageProvider.crashLogRepository(context, sdkInstance)
                // Sync in batches of 30 until nothing is pending or a sync fails
                while (true) {
                    val pendingLogs =
                        repository.getPendingCrashLogs(30)

                    if (pendingLogs.isEmpty()) {
                        sdkInstance.logger.log {
                            "$tag syncPendingCrashLogs(): no remaining crashes to sync"
                        }
                        return
                    }

                    // The entry timestamp is the send time; the original crash time travels
                    // separately as crashTime in the metadata.
                    val logs = pendingLogs.map {
                        RemoteLogEntry(
                            type = "crash",
                            timestamp = currentTimeMillis().toString(),
                            body = RemoteMessage(
                                message = "",
                                logData = buildMetaData(it.crashId, it.time.toString()),
                                it.trace,
                            )
                        )
                    }

                    // A failed send stops the loop and leaves the batch pending, so a later sync
                    // call retries it.
                    if (!repository.syncCrashLogs(logs)) {
                        sdkInstance.logger.log { "$tag syncPendingCrashLogs(): failed to sync log" }
                        break
                    }
                    // Marking and then deleting removes the batch from the pending set, so the
                    // next getPendingCrashLogs call returns newer logs. If either call throws, the
                    // outer catch ends the sync.
                    repository.markSynced(pendingLogs)
                    repository.deleteCrashLogs(pendingLogs)
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag syncPendingCrashLogs(): "
            }
        }
    }

    /**
     * Returns a single LogData named "meta" whose data is a JSON string. Manufacturer, model and
     * app state are read when the batch is built, not when the crash occurred.
     */
    fun buildMetaData(crashId: String, crashTime: String): List<LogData> {
        return listOf(
            LogData(
                name = "meta",
                data = buildJsonObject {
                    put("crashId", crashId)
                    put("crashTime", crashTime)
                    put("manufacturer", manufacturer())
                    put("model", model())
                    put("appState", appState())
                }.toString()
            )
        )
    }

    companion object {

        /**
         * The map is read first without the lock; only a miss takes the lock, where getOrPut
         * creates at most one handler per appId. The first context and sdkInstance given for an
         * appId stay in use for every later call.
         */
        fun from(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {

            val key = sdkInstance.meta.appId
            return instances[key]
                ?: synchronized(instances) {
                    instances.getOrPut(
                        key
                    ) {
                        CrashSyncHandler(context, sdkInstance)
                    }
                }
        }

        /**
         * A process-wide cache keyed by app id; the code here only ever adds entries to it.
         */
        private val instances = mutableMapOf<String, CrashSyncHandler>()
    }
}
