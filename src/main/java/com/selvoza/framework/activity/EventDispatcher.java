/*
 * Per-activity bridge between the shared EventBus2 registry and one runnable per event name.
 * register stores the runnable and subscribes this dispatcher to the name on the bus; bus events
 * then reach onEvent, which runs immediate runnables at once and queues the others while the host
 * is stopped. resume marks the host started and flushes the queue, pause marks it stopped, and
 * unregister and unregisterAll remove names from both the bus and the queue.
 */
package com.selvoza.framework.activity;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;

import app.event.EventBus2;

public class EventDispatcher implements EventBus2.EventListener {
    // true while the host is started
    private boolean paused;
    private Map<String, EventRunnable> listeners;
    private List<PendingEvent> pendingEvents;

    /**
     * Keeps one pending entry per name: a later event overwrites the bundle but keeps the entry's
     * place, so x(b1), y, x(b2) while stopped are delivered as x(b2), y.
     */
    private void queueEvent(String eventName, Bundle bundle) {
        Preconditions.checkNotNull(pendingEvents);
        for (PendingEvent event : pendingEvents) {
            if (event.name.equals(eventName)) {
                event.bundle = bundle;
                return;
            }
        }

        pendingEvents.add(new PendingEvent(eventName, bundle));
    }

    /**
     * Expects a runnable for the name; unregister removes queued events of a removed name so
     * resume never looks one up.
     */
    private void dispatch(String eventName, Bundle eventData) {
        listeners.get(eventName).onEvent(eventName, eventData);
    }

    public void pause() {
        paused = false;
    }

    /**
     * Called from the activity's onDestroy; the same dispatcher accepts new registrations
     * afterwards.
     */
    void unregisterAll() {
        if (!CollectionUtils.isEmptyCollection(pendingEvents)) {
            pendingEvents.clear();
        }
        if (!CollectionUtils.isEmptyMap(listeners)) {
            for (Map.Entry<String, EventRunnable> entry : listeners.entrySet()) {
                EventBus2.RoundEventBusRegistry.unregister(entry.getKey(), this);
            }
            listeners.clear();
        }
    }

    public void resume() {
        paused = true;
        if (!CollectionUtils.isEmptyCollection(pendingEvents)) {
            for (PendingEvent event : pendingEvents) {
                dispatch(event.name, event.bundle);
            }
            pendingEvents.clear();
        }
    }

    public void register(String eventName, EventRunnable runnable) {
        if (listeners == null) {
            listeners = Maps.newHashMap();
        }
        listeners.put(eventName, runnable);
        EventBus2.RoundEventBusRegistry.register(eventName, this);
    }

    public void unregister(String eventName) {
        if (listeners != null) {
            EventBus2.RoundEventBusRegistry.unregister(eventName, this);
            listeners.remove(eventName);
            if (!CollectionUtils.isEmptyCollection(pendingEvents)) {
                for (Iterator<PendingEvent> iterator = pendingEvents.iterator(); iterator.hasNext(); ) {
                    PendingEvent event = iterator.next();
                    if (event.name.equals(eventName)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(String eventName, Bundle eventData) {
        // Names with no runnable are ignored.
        EventRunnable listener = listeners.get(eventName);
        if (listener == null) {
            return;
        }

        // events that are not immediate wait until the host is started
        if (!this.paused && listener.getOccurType() != EventRunnable.EventOccurType.IMMEDIATELY) {
            if (pendingEvents == null) {
                // The queue is created holding this first event, so queueEvent only ever sees a
                // non-null list.
                pendingEvents = Lists.newArrayList(new PendingEvent(eventName, eventData));
            } else {
                queueEvent(eventName, eventData);
            }
            return;
        }

        dispatch(eventName, eventData);
    }

    private static class PendingEvent {
        public final String name;
        /**
         * Not final so queueEvent can replace it with a newer event's data.
         */
        public Bundle bundle;

        PendingEvent(String name, Bundle bundle) {
            this.name = name;
            this.bundle = bundle;
        }
    }
}
