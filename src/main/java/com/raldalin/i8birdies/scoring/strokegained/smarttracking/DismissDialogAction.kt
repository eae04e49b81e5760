/*
 * Wraps the guide helper in a no-argument function, so each invocation just asks it to schedule a
 * guide check.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

/**
 * Runs [SmartTrackingControllerView.GuidePageHelper.scheduleGuideCheck] when invoked.
 */
internal class DismissDialogAction(
    private val guidePageHelper: SmartTrackingControllerView.GuidePageHelper,
) : () -> Unit {

    override fun invoke() {
        guidePageHelper.scheduleGuideCheck()
    }

}
