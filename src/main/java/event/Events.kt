package event

import android.os.Bundle
import com.selvoza.framework.activity.EventActivity

object Events {
    /** Runs [block] with the event's data each time [eventName] is posted while [activity] is in front. */
    @JvmStatic
    fun observe(activity: EventActivity, eventName: String, block: (Bundle?) -> Unit) =
        AppEventBus.register(activity, eventName, block)
}
