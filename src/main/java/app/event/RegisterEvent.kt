package app.event

import android.os.Bundle
import com.selvoza.framework.activity.EventActivity

/** Runs the block with the event's data each time the event is posted, while the activity is in the foreground. */
fun registerEvent(activity: EventActivity, event: String, block: (Bundle?) -> Unit) =
    activity.observeEvents(arrayOf(event), block)
