/*
 * Describes one sync: interval, type, trigger point, and extras that default to empty.
 */
package app.batch

import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint

internal data class SyncMeta(
    val syncInterval: Long,
    val syncType: String,
    val triggerPoint: ReportSyncTriggerPoint,
    val extras: Map<String, Any> = emptyMap()
)
