/*
 * Wraps the storage-encryption settings so they serialize under a fixed name.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
class StorageSecurityConfig(val storageEncryptionConfig: StorageEncryptionConfig) {

    override fun toString(): String = "(storageEncryptionConfig=$storageEncryptionConfig)"

    companion object {
        /**
         * Nests the encryption default, so encryption starts disabled.
         */
        fun createDefault() = StorageSecurityConfig(StorageEncryptionConfig.createDefault())
    }
}
