package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onLoaded, for loaded notifications.
 */
public interface LoadedListener {
    fun onLoaded()
}
