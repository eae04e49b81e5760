/*
 * Holds a single flag telling whether stats are enabled.
 */
package appconfig

class StatsConfig(
    val isStatsEnabled: Boolean,
)
