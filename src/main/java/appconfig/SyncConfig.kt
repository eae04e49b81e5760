/*
 * Holds one sync interval as a Long.
 */
package appconfig

class SyncConfig(
    val syncInterval: Long,
)
