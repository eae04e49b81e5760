/*
 * Base runnable whose events wait until the host is started.
 */
package com.selvoza.framework.activity;

public abstract class ForegroundEventRunnable implements EventRunnable {
    @Override
    public EventOccurType getOccurType() {
        return EventOccurType.ON_FOREGROUND;
    }
}
