package com.moengage.core.internal.notifier.appstate

/**
 * Interface to observe application state changes.
 */
internal interface AppStateObserver {

    /**
     * Callback whenever the app state changes.
     */
    fun onAppStateChanged(data: AppStateData)
}
