package events

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.event.observeEvents
import com.selvoza.framework.activity.EventActivity

/**
 * Runs [block] with the event's data each time one of [events] is posted while the hosting
 * activity is in the foreground. Called once the fragment is attached (from initViews).
 */
fun Fragment.subscribe(vararg events: String, block: (Bundle?) -> Unit) =
    (requireActivity() as EventActivity).observeEvents(arrayOf(*events), block)

/** As [subscribe]; each event is registered once, a later call replacing the earlier block. */
fun Fragment.onBusEventOnce(vararg events: String, block: (Bundle?) -> Unit) = subscribe(*events, block = block)
