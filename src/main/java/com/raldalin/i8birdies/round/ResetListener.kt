package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onReset, for reset notifications.
 */
interface ResetListener {
    fun onReset()
}
