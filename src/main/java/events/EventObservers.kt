package events

import android.os.Bundle
import com.selvoza.framework.activity.EventActivity
import event.AppEventBus

/** Runs [block] with the event's data each time [eventName] is posted while [activity] is in front. */
fun observeEvent(activity: EventActivity, eventName: String, block: (Bundle?) -> Unit) =
    AppEventBus.register(activity, eventName, block)
