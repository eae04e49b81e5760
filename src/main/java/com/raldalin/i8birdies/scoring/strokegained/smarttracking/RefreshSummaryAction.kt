package com.raldalin.i8birdies.scoring.strokegained.smarttracking

/**
 * Calls [SmartTrackingControllerView.refreshMarkers] with the view's current records.
 */
internal class RefreshSummaryAction(
    private val view: SmartTrackingControllerView,
) : () -> Unit {

    override fun invoke() {
        val rtView = view
        // Records are read on every call, so each refresh uses the view's current records.
        val records = rtView.collectionOf.let { it.records() }
        rtView.refreshMarkers(records)
    }
}
