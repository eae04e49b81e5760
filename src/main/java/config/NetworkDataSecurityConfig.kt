/*
 * Holds serializable settings for encrypting network payloads: an on/off flag plus encoded debug
 * and release keys.
 */
package config

import kotlinx.serialization.Serializable

@Serializable
internal class NetworkDataSecurityConfig(
    val isEncryptionEnabled: Boolean,
    val encryptionEncodedDebugKey: String,
    val encryptionEncodedReleaseKey: String
) {

    /**
     * Only the release key appears in the string form; the debug key is left out.
     */
    override fun toString(): String {
        return "NetworkDataSecurityConfig(isEncryptionEnabled=$isEncryptionEnabled, encryptionKey=$encryptionEncodedReleaseKey)"
    }

    companion object {
        /**
         * The default turns encryption off and leaves both keys empty.
         */
        fun createDefault(): NetworkDataSecurityConfig {
            return NetworkDataSecurityConfig(
                false,
                "",
                ""
            )
        }
    }
}
