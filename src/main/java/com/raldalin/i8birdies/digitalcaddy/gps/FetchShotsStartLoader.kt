/*
 * Suspendable callable that shows the given progress indicator, if any, when invoked.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.raldalin.i8birdies.activity.ProgressIndicator

class FetchShotsStartLoader(private val loadingHint: ProgressIndicator?) {
    suspend operator fun invoke() {
        loadingHint?.show()
    }
}
