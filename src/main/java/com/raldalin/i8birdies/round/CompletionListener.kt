package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onCompleted, for completion notifications.
 */
interface CompletionListener {
    fun onCompleted()
}
