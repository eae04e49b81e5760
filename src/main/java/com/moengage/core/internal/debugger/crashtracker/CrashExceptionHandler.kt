/*
 * Acts as an uncaught-exception handler that records crashes from SDK threads and then passes
 * every crash on to the handler it replaced. A crash is handled only if its thread name passes
 * isSdkThread. It goes to the instance whose key is the tag in the thread name, or to every
 * instance when no tag can be extracted. Each instance with crash tracking enabled stores the
 * crash unless it is already known, then starts an asynchronous upload of its pending logs through
 * CrashSyncHandler. Every step catches its own Throwables, so recording never stops the chained
 * handler from running.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import com.moengage.core.internal.SdkInstanceHolder
import com.moengage.core.internal.StorageProvider
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.find
import com.moengage.core.internal.utils.hash
import errors.stackTraceString
import thread.extractTag
import thread.isSdkThread

/**
 * @suppress
 */
internal class CrashExceptionHandler(
    private val context: Context,
    private val originalThreadExceptionHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private val tag = "Core_CrashExceptionHandler"

    /**
     * The finally block guarantees the original handler receives the crash even if processing
     * throws; when there was no original handler, nothing further runs.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Logger.log { "$tag uncaughtException(): ${thread.name}" }
            if (isSdkThread(thread.name)) {
                Logger.log { "$tag uncaughtException(): processing crash" }
                processExceptionForThread(thread.name, throwable)
            }
        } catch (ix: Throwable) {
            Logger.log(1, ix) { "$tag uncaughtException(): " }
        } finally {
            originalThreadExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun processExceptionForThread(threadName: String, throwable: Throwable) {
        try {
            Logger.log { "$tag processException(): $threadName" }
            // A null tag applies the crash to every instance. A tag that matches no instanceKey
            // returns without recording anything.
            val tag: String? = extractTag(threadName)
            if (tag == null) {
                for (instance in SdkInstanceHolder.instances) {
                    processException(instance.value, throwable)
                }
            } else {
                val instance =
                    SdkInstanceHolder.instances.find { it.value.instanceKey == tag } ?: return
                processException(instance.value, throwable)
            }
        } catch (ix: Throwable) {
            Logger.log(1, ix) { "$tag processException(): " }
        }
    }

    private fun processException(sdkInstance: SdkInstance, throwable: Throwable) {
        try {
            sdkInstance.logger.log { "$tag processException(): " }

            // When crash tracking is disabled for this instance, the crash is neither saved nor
            // synced.
            if (!sdkInstance.remoteConfig.crashTracker.isEnabled) {
                sdkInstance.logger.log { "$tag processException(): crash tracker not enabled for instance" }
                return
            }
            saveCrashLogs(sdkInstance, throwable)
            CrashSyncHandler.from(context, sdkInstance).syncPendingCrashLogsAsync()
        } catch (ix: Throwable) {
            sdkInstance.logger.log(1, ix) { "$tag processException(): " }
        }
    }

    private fun saveCrashLogs(sdkInstance: SdkInstance, throwable: Throwable) {
        try {
            sdkInstance.logger.log { "$tag saveCrashLogs(): " }

            val repository = StorageProvider.crashLogRepository(context, sdkInstance)

            // Deduplication checks two records: synced crashes are looked up by the hash of the
            // stack-trace string, and processed ones by the raw string.
            if (repository.isCrashLogSynced(throwable.stackTraceString().hash()) ||
                repository.isCrashLogProcessed(throwable.stackTraceString())
            ) {
                sdkInstance.logger.log { "$tag saveCrashLogs(): logs already synced or processed" }
                return
            }
            repository.saveCrashLog(throwable)
        } catch (ix: Throwable) {
            sdkInstance.logger.log(1, ix) { "$tag saveCrashLogs(): " }
        }
    }
}
