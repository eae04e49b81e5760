/*
 * Hooks hole-change handling onto the controller's collection.
 */
package com.raldalin.i8birdies.scoring.strokegained

class ObserveCollectionAction(private val controller: StrokeGainedControllerView) : () -> Unit {
    override fun invoke() {
        // Each call registers a new listener instance.
        controller.collection.addListener(HoleChangeAction(controller))
    }
}
