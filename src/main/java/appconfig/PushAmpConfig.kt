/*
 * Holds a sync interval, whitelisted OEM names and an OEM-to-integer map.
 */
package appconfig

class PushAmpConfig(
    val pushAmpSyncInterval: Long,
    val whiteListedOems: Set<String>,
    val gifBlackListedOEMs: Map<String, Int>,
)
