package com.raldalin.i8birdies.round

/**
 * Callback interface with one no-argument method, onRefresh, for refresh notifications.
 */
public interface RefreshListener {
    fun onRefresh()
}
