/*
 * Builds the baseline RemoteDataTrackingConfig. Every call creates fresh HashSet instances, so
 * configs never share set objects.
 */
package appconfig

import com.moengage.core.internal.remoteconfig.d_2

object RemoteDataTrackingConfigDefaults {
    fun createDefault(): RemoteDataTrackingConfig =
        RemoteDataTrackingConfig(
            dataSyncRetryInterval = 30 * 60 * 1000L,
            periodicFlushTime = 1 * 60L,
            eventBatchCount = 30,
            blackListedEvents = HashSet(),
            flushEvents = HashSet(d_2.a()),
            userAttributeCacheTime = 12 * 60 * 60L,
            blockUniqueIdRegex = HashSet(),
            blackListedUserAttributes = HashSet(),
            isPeriodicFlushEnabled = true,
            whitelistedEvents = HashSet(),
            backgroundModeDataSyncInterval = 12 * 60 * 60L,
            maxReportAddBatchRetry = 1000,
            isInstantAppCloseSyncEnabled = false,
            delayedAppCloseSyncInterval = 3L,
            identities = emptySet(),
        )
}
