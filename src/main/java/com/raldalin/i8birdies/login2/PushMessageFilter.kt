/*
 * Base for push filters: it records the latest accepted message of each type in filterTypes, and a
 * subclass decides through isPaused whether anything is accepted.
 */
package com.raldalin.i8birdies.login2

import android.util.ArrayMap
import com.selvoza.golf.common.bean.domain.push.PushMessage

abstract class PushMessageFilter(
    open val filterTypes: ArrayMap<PushMessage.Type, Class<*>>
) {
    private val matchedMessages = ArrayMap<PushMessage.Type, PushMessage>()

    abstract val isPaused: Boolean

    fun clear() {
        matchedMessages.clear()
    }

    /**
     * A paused filter rejects without recording anything. Otherwise, a message of a listed type
     * replaces any earlier one of the same type.
     */
    fun accept(message: PushMessage): Boolean {
        if (isPaused) return false
        if (filterTypes.containsKey(message.type)) {
            matchedMessages[message.type] = message
            return true
        }
        return false
    }
}
