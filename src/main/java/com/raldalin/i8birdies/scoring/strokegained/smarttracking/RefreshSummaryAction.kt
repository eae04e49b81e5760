package com.raldalin.i8birdies.scoring.strokegained.smarttracking

/**
 * Calls [SmartTrackingControllerView.refreshView].
 */
internal class RefreshSummaryAction(
    private val view: SmartTrackingControllerView,
) : () -> Unit {

    override fun invoke() {
        // Each call redraws from the view's current hole and records.
        view.refreshView()
    }
}
