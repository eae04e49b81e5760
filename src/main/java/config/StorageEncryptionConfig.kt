/*
 * Wraps one switch for encrypting stored data, serialized under a fixed name.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
class StorageEncryptionConfig(val isEncryptionEnabled: Boolean) {

    /**
     * The label reads isStorageEncryptionEnabled rather than the property's name.
     */
    override fun toString(): String = "(isStorageEncryptionEnabled=$isEncryptionEnabled)"

    companion object {
        fun createDefault(): StorageEncryptionConfig = StorageEncryptionConfig(false)
    }

}
