/*
 * Delivers EventBus events to a callback for the span of a component's lifecycle. Registers on
 * ON_CREATE and unregisters on ON_DESTROY, passing matching events' Bundle to the callback.
 */
package com.selvoza.framework.event

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Utility for delivering event to life cycle aware components.
 */
class EventLifeCycleListener(
    private val eventName: String,
    private val callback: (Bundle?) -> Unit
) : LifecycleObserver, EventBus.EventListener {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBus.Registry.register(eventName, this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.Registry.unregister(eventName, this)
    }

    override fun onEvent(eventName: String?, data: Bundle?) {
        // Filters out deliveries for other names; a null eventName never matches.
        if (eventName == this.eventName) callback(data)
    }
}
