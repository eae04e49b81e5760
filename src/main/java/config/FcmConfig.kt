/*
 * Holds one registration flag, serializable with a fixed serial name, plus a default that enables
 * registration.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.moengage.core.config.FcmConfig")
internal class FcmConfig(
    @SerialName(
        value = "isRegistrationEnabled"
    )
    val isRegistrationEnabled: Boolean
) {
    override fun toString(): String {
        return "(isRegistrationEnabled=$isRegistrationEnabled)"
    }

    companion object {
        /**
         * Callers without explicit settings get registration turned on.
         */
        fun getDefault() = FcmConfig(isRegistrationEnabled = true)
    }
}
