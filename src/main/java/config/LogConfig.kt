/*
 * Holds log level and release-build flag, serializable under a fixed name.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.moengage.core.config.LogConfig")
internal class LogConfig(
    val level: Int = 3,
    @SerialName(
        value = "isEnabledForReleaseBuild"
    )
    val isEnabledForReleaseBuild: Boolean = false
) {
    override fun toString(): String {
        return "LogConfig(level=$level, isEnabledForReleaseBuild=$isEnabledForReleaseBuild)"
    }

    companion object {
        /**
         * Level 3 and false, the same as constructor defaults.
         */
        fun getDefault() = LogConfig(3, false)
    }
}
