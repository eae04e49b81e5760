/*
 * Shows the wrapped progress indicator, doing nothing when none was given.
 */
package com.raldalin.i8birdies.notification

import com.raldalin.i8birdies.activity.ProgressIndicator

internal class LoadMoreNotificationsHint(private val loadingHint: ProgressIndicator?) {

    fun show() {
        loadingHint?.show()
    }

}
