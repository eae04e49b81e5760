package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onSkipped, for skip notifications.
 */
public interface SkipListener {
    fun onSkipped()
}
