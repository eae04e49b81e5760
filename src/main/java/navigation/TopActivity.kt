package navigation

import android.app.Activity
import app.lifecycle.ActivityTracker

/** The activity on top of the app's stack, or null when none is running. */
fun topActivity(): Activity? = ActivityTracker.getCurrentActivity()
