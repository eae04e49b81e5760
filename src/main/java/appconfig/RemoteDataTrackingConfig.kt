/*
 * Immutable data holder for data-tracking settings: intervals, batch sizes, event and attribute
 * sets and sync flags; createDefault in RemoteDataTrackingConfigDefaults builds its baseline
 * instance.
 */
package appconfig

data class RemoteDataTrackingConfig(
    val dataSyncRetryInterval: Long,
    val periodicFlushTime: Long,
    val eventBatchCount: Int,
    val blackListedEvents: Set<String>,
    val flushEvents: Set<String>,
    val userAttributeCacheTime: Long,
    val blockUniqueIdRegex: Set<String>,
    val blackListedUserAttributes: Set<String>,
    val isPeriodicFlushEnabled: Boolean,
    val whitelistedEvents: Set<String>,
    val backgroundModeDataSyncInterval: Long,
    val maxReportAddBatchRetry: Int,
    val isInstantAppCloseSyncEnabled: Boolean,
    val delayedAppCloseSyncInterval: Long,
    val identities : Set<String>,
)
