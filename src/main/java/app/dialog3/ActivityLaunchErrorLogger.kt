/*
 * Supplies an error handler that logs failed activity launches with their throwable.
 */
package app.dialog3

import com.selvoza.framework.util.JkLog

val ActivityLaunchErrorLogger: (Throwable)->Unit get() = { JkLog.logErrorWithThrowable("OnActivityResultHelper", "launchActivity fail", it) }
