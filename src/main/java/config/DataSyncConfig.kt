/*
 * Holds data sync settings as a serializable value; getDefault supplies the fallback instance.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial name independently of this Kotlin package.
 */
@Serializable
@SerialName(value = "com.moengage.core.config.DataSyncConfig")
internal class DataSyncConfig(
    @SerialName(value = "isPeriodicSyncEnabled")
    val isPeriodicSyncEnabled: Boolean,
    val periodicSyncInterval: Long,
    @SerialName(value = "isBackgroundSyncEnabled")
    val isBackgroundSyncEnabled: Boolean
) {
    override fun toString(): String {
        return "(isPeriodicSyncEnabled=$isPeriodicSyncEnabled, periodicSyncInterval=$periodicSyncInterval, isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"
    }

    companion object {
        /**
         * Both sync flags default to true and the interval to -1L; the class has no constructor
         * defaults, so this is the only preset.
         */
        fun getDefault() = DataSyncConfig(
            isPeriodicSyncEnabled = true, periodicSyncInterval = -1L, isBackgroundSyncEnabled = true
        )
    }
}
