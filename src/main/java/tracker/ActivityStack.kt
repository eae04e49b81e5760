package tracker

import android.app.Activity
import app.lifecycle.ActivityTracker

/** Lookups on the app's stack of open activities. */
object ActivityStack {

    /** The activity on top of the stack if it is a [clazz], else null. */
    fun <T : Activity> top(clazz: Class<T>): T? =
        ActivityTracker.getCurrentActivity()?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
}
