package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onAttach, for attach notifications.
 */
public interface AttachListener {
    fun onAttach()
}
