/*
 * Implements EventSource over a shared flow that replays nothing and buffers up to 16 events,
 * dropping the oldest when full.
 */
package app.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventChannel : EventSource {

    private val events: MutableSharedFlow<Any> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

}
