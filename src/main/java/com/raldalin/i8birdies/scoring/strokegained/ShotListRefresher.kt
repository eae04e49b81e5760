package com.raldalin.i8birdies.scoring.strokegained

/** Opens the shot list of the controller's hole again (after a sheet opened from it is closed). */
internal class ShotListRefresher(
    private val controller: StrokeGainedControllerView
) : Runnable {
    override fun run() {
        val scoringContext = controller.collection.scoringContext ?: return
        StrokeGainedUtil.showShotList(
            controller.context,
            scoringContext,
            controller.collection.holeIndex,
            controller.collection.currentScoringState()
        )
    }
}
