/*
 * Tells whether a showing dialog's context wraps, by identity, the activity the tracker reports as
 * current.
 */
package app.dialog3

import android.app.Dialog
import android.content.ContextWrapper
import app.lifecycle.ActivityTracker

fun Dialog.isShowingOnCurrentActivity(): Boolean {
    if (!isShowing) return false
    return (context as? ContextWrapper)?.baseContext === ActivityTracker.getCurrentActivity()
}
