/*
 * Holds the chosen MoEngage environment in a serializable wrapper, and createDefault builds one
 * set to MoEngageEnvironment.DEFAULT.
 */
package config

import com.moengage.core.model.environment.MoEngageEnvironment
import kotlinx.serialization.Serializable

@Serializable
internal class MoEngageEnvironmentConfig(
    val environment: MoEngageEnvironment
) {

    override fun toString(): String {
        return "MoEngageEnvironmentConfig(environment=$environment)"
    }

    companion object {
        /**
         * Returns a new instance on each call, so callers never share one default object.
         */
        fun createDefault():MoEngageEnvironmentConfig{
            return MoEngageEnvironmentConfig(
                MoEngageEnvironment.DEFAULT
            )
        }
    }
}
