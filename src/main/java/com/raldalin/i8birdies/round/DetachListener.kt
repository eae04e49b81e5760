package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onDetach, for detach notifications.
 */
public interface DetachListener {
    fun onDetach()
}
