package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.raldalin.i8birdies.activity.ProgressIndicator

/**
 * Shows the loading hint when the true distance update summary request starts.
 *
 * @param loadingHint the optional progress indicator
 */
internal class TrueDistanceSummaryLoader(
    private val loadingHint: ProgressIndicator?,
) {

    /**
     * With a null indicator this call does nothing.
     */
    fun run() {
        loadingHint?.show()
    }
}
