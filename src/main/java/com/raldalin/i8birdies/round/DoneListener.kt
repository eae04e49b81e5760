package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onDone, for done notifications.
 */
public interface DoneListener {
    fun onDone()
}
