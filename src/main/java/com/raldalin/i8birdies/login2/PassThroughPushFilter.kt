/*
 * A push filter that is never paused, so it accepts every message whose type is in its map.
 */
package com.raldalin.i8birdies.login2

import android.util.ArrayMap
import com.selvoza.golf.common.bean.domain.push.PushMessage

class PassThroughPushFilter(private val filter: ArrayMap<PushMessage.Type, Class<*>>) :
    PushMessageFilter(filter) {
    override val isPaused: Boolean
        get() = false
}
