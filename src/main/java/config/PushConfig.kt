/*
 * Holds push settings as one serializable value: a token retry interval plus nested meta, FCM and
 * PushKit configs, each supplying its own defaults.
 */
package config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushConfig")
internal class PushConfig (
    val tokenRetryInterval: Long,
    var meta: MetaConfig,
    var fcm: FcmConfig,
    private val pushKit: PushKitConfig
) {
    override fun toString() = "(tokenRetryInterval=$tokenRetryInterval, meta=$meta, fcm=$fcm, pushKit=$pushKit)"

    companion object {
        /**
         * Builds the default by calling each nested config's createDefault, with a retry interval
         * of 20.
         */
        internal fun createDefault() = PushConfig(
            tokenRetryInterval = 20L,
            meta = MetaConfig.createDefault(),
            fcm = FcmConfig.createDefault(),
            pushKit = PushKitConfig.createDefault()
        )
    }
}
