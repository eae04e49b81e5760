package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onCancelled, for cancellation notifications.
 */
public interface CancelListener {
    fun onCancelled()
}
