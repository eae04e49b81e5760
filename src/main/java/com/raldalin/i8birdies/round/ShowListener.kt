package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onShow, for show notifications.
 */
interface ShowListener {
    fun onShow()
}
