/*
 * Keeps one process-wide list of push filters and offers each message to them in the order they
 * were added. Filters are registered through addFilter, and clearFilters empties each filter's
 * records before removing it.
 */
package com.raldalin.i8birdies.login2

import com.selvoza.golf.common.bean.domain.push.PushMessage
import java.util.Vector

class PushFilterRegistry {
    private val filters = Vector<PushMessageFilter>()

    fun addFilter(filter: PushMessageFilter) {
        filters.add(filter)
    }

    fun clearFilters() {
        for (filter in filters) {
            filter.clear()
        }
        filters.clear()
    }

    /**
     * @return true if any registered filter accepted the message
     */
    fun filterMessage(message: PushMessage): Boolean {
        // Stops at the first filter that accepts, so only that filter records the message and
        // later filters never see it.
        for (filter in filters) {
            if (filter.accept(message)) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        val instance: PushFilterRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushFilterRegistry() }
    }
}
