package event

import android.os.Bundle
import app.event.EventBus2
import app.event.observeEvents
import com.selvoza.framework.activity.EventActivity

/** The app's event bus (EventBus2) under the names some screens use. */
object AppEventBus {

    @JvmStatic
    val instance: AppEventBus
        get() = this

    /** Posts the event with its data to every listener registered for it. */
    fun publish(eventName: String, data: Bundle?) = EventBus2.post(eventName, data)

    fun postEventWithExtras(eventName: String, data: Bundle?) = EventBus2.post(eventName, data)

    /** Posts the event, with no data, to every listener registered for it. */
    fun post(eventName: String) = EventBus2.post(eventName)

    /** Runs the block with the event's data each time it is posted while the activity is in front. */
    @JvmStatic
    fun register(activity: EventActivity, eventName: String, block: (Bundle?) -> Unit) =
        activity.observeEvents(arrayOf(eventName), block)
}
