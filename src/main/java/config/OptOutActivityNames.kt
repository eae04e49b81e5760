/*
 * Fixed, fully qualified activity names that every InAppConfig adds to activityNames, whatever
 * opt-out classes it gets.
 */
package config

internal val optOutActivityNames = setOf(
    "com.moengage.pushbase.activities.PushTracker",
    "com.moengage.pushbase.activities.SnoozeTracker",
    "com.moengage.pushbase.internal.activity.PermissionActivity",
    "com.moengage.inapp.internal.activity.MoEInAppActivity",
    "com.moengage.sdk.debugger.MoEDebuggerActivity"
)
