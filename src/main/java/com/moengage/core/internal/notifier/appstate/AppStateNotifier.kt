/*
 * Turns foreground and background calls into AppStateData and hands it to each registered
 * AppStateObserver in insertion order. Both entry points build their data with an empty DataMap
 * and share one notifyObservers path. That path logs the payload and holds the set's lock for the
 * whole walk.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.model.SdkInstance
import datamap.emptyDataMap
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Component to communicate app foreground and background states.
 */
internal class AppStateNotifier(private val sdkInstance: SdkInstance) {

    private val tag: String = "Core_StateNotifier"

    /**
     * The LinkedHashSet drops duplicate observers and keeps registration order; the synchronized
     * wrapper locks single operations only, not iteration.
     */
    private val observers: MutableSet<AppStateObserver> =
        Collections.synchronizedSet(LinkedHashSet<AppStateObserver>())

    internal fun onAppForeground() {
        notifyObservers(AppStateData(state = AppState.ON_FOREGROUND, data = emptyDataMap()))
    }

    internal fun onAppBackground() {
        notifyObservers(AppStateData(state = AppState.ON_BACKGROUND, data = emptyDataMap()))
    }

    private fun notifyObservers(data: AppStateData) {
        sdkInstance.logger.log { "$tag notifyObservers() : Notifying observers - $data" }
        try {
            synchronized(observers) {
                observers.forEach { observer ->
                    try {
                        // The catch is per observer, so a throwing observer is logged and the
                        // remaining ones are still notified.
                        observer.onAppStateChanged(data)
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(1, e) { "$tag () : " }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag notifyObservers() : " }
        }
    }
}
