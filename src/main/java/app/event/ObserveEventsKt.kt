package app.event

import android.os.Bundle
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.activity.EventRunnable

/**
 * Runs the block with the event's data each time one of the events is posted, while the
 * activity is in the foreground (events posted meanwhile wait until it starts).
 */
fun EventActivity.observeEvents(events: Array<String>, block: (Bundle?) -> Unit) {
    for (event in events) {
        registerEvent(event, object : EventRunnable {
            override fun getOccurType(): EventRunnable.EventOccurType = EventRunnable.EventOccurType.ON_FOREGROUND

            override fun onEvent(eventName: String?, data: Bundle?) = block(data)
        })
    }
}

@JvmName("observeEventsOf")
fun observeEvents(activity: EventActivity, events: Array<String>, block: (Bundle?) -> Unit) =
    activity.observeEvents(events, block)
