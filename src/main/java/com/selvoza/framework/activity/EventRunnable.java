/*
 * Event listener that also says whether it runs at once or waits for a started host.
 */
package com.selvoza.framework.activity;

import app.event.EventBus2;

public interface EventRunnable extends EventBus2.EventListener {
    EventOccurType getOccurType();

    enum EventOccurType {
        ON_FOREGROUND, IMMEDIATELY
    }
}
