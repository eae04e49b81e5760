/*
 * Base runnable whose events run at once, started or not.
 */
package com.selvoza.framework.activity;

public abstract class ImmediateEventRunnable implements EventRunnable {
    @Override
    public EventOccurType getOccurType() {
        return EventOccurType.IMMEDIATELY;
    }
}
