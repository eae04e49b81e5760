/*
 * Holds serializable debugger logging settings; createDefault returns level 3, logging disabled
 * and an expiry time of -1.
 */
package app.debug.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serialized type name the same even if this class is renamed or
 * moved.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.logging.DebuggerLogConfig")
data class DebuggerLogConfig(val logLevel: Int, val isLoggingEnabled: Boolean, val expiryTime: Long) {
    companion object {
        fun createDefault(): DebuggerLogConfig {
            return DebuggerLogConfig(
                3,
                false,
                -1,
            )
        }
    }
}
