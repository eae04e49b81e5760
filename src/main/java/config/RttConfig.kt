/*
 * Serializable setting holding one background-sync flag, which is printed by toString and on by
 * default.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.RttConfig")
internal class RttConfig (
    /**
     * Controls whether background sync is enabled.
     */
    private val isBackgroundSyncEnabled: Boolean
) {
    override fun toString() = "(isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"

    companion object {
        /**
         * Passes true positionally, so defaults have background sync enabled.
         */
        fun createDefault(): RttConfig = RttConfig(true)
    }

}
