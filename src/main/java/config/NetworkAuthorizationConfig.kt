/*
 * Holds a serializable flag for whether JWT authorization is enabled for network requests.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
internal class NetworkAuthorizationConfig(
    val isJwtEnabled: Boolean
) {

    override fun toString(): String {
        return "NetworkAuthorizationConfig(isJwtEnabled=$isJwtEnabled)"
    }

    companion object {
        /**
         * JWT is off by default.
         */
        fun createDefault():NetworkAuthorizationConfig{
            return NetworkAuthorizationConfig(
                false
            )
        }
    }
}
