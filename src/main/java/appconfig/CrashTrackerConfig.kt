/*
 * Pairs a status flag with a cache duration for crash tracking.
 */
package appconfig

data class CrashTrackerConfig(
    val status: Boolean,
    val cacheDuration: Long,
)
