/*
 * A stateless singleton handler that logs a failed activity launch and its throwable under a fixed
 * tag.
 */
package com.raldalin.i8birdies.ext

import com.selvoza.framework.util.JkLog

object LaunchActivityFailureLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        JkLog.logErrorWithThrowable("OnActivityResultHelper", "launchActivity fail", exception)
    }
}
