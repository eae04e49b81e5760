package events;

import android.os.Bundle;

import app.event.EventBus2;

/** The app-wide event bus seen as one instance: posts go to EventBus2's listeners. */
public final class EventDispatcher {

    public static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public void post(String eventName) {
        EventBus2.post(eventName);
    }

    public void post(String eventName, Bundle data) {
        EventBus2.post(eventName, data);
    }
}
