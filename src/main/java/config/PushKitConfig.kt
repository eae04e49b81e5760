/*
 * Serializable flag for whether PushKit token registration is enabled, off by default.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushKitConfig")
internal class PushKitConfig (
    private val isRegistrationEnabled: Boolean
) {

    /**
     * The printed label differs from the property name, so logs show isTokenRegistrationEnabled.
     */
    override fun toString() = "(isTokenRegistrationEnabled=$isRegistrationEnabled)"

    companion object {
        internal fun createDefault() = PushKitConfig(
            isRegistrationEnabled = false
        )
    }
}
