/*
 * Holds one switch for user registration, serialized under a fixed name.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.UserRegistrationConfig")
class UserRegistrationConfig(val isRegistrationEnabled: Boolean) {
    override fun toString(): String = "UserRegistrationConfig(isRegistrationEnabled=$isRegistrationEnabled)"

    companion object {
        /**
         * Registration is disabled by default; this toString, unlike the sibling configs, prefixes
         * the class name.
         */
        fun createDefault() = UserRegistrationConfig(isRegistrationEnabled = false)
    }
}
