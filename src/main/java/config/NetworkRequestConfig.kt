/*
 * Groups data security and authorization settings with a connection-caching flag into one
 * serializable config, and createDefault builds it from each part's own defaults.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
internal class NetworkRequestConfig(
    var networkDataSecurityConfig: NetworkDataSecurityConfig,
    val networkAuthorizationConfig: NetworkAuthorizationConfig,
    val shouldCacheConnection: Boolean
) {

    override fun toString(): String {
        return "NetworkRequestConfig(networkDataSecurityConfig=$networkDataSecurityConfig, networkAuthorizationConfig=$networkAuthorizationConfig, shouldCacheConnection=$shouldCacheConnection)"
    }

    companion object {
        /**
         * The default turns encryption and JWT off but connection caching on.
         */
        fun createDefault(): NetworkRequestConfig {
            return NetworkRequestConfig(
                NetworkDataSecurityConfig.createDefault(),
                NetworkAuthorizationConfig.createDefault(),
                true
            )
        }
    }
}
