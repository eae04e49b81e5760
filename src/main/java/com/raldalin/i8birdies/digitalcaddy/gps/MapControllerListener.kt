package com.raldalin.i8birdies.digitalcaddy.gps

/** A panel controlling the map: told when it is attached, and when the map can run deferred work. */
interface MapControllerListener {
    fun onAttached()

    /** Runs the action put off until the map was ready. */
    fun runPendingAction()
}
