/*
 * Every public field holds the same EventBus.INSTANCE as BUS, and every static method in both
 * classes forwards to it. A listener registered through any of these names therefore gets posts
 * made through any other. Neither class keeps state of its own.
 */
package app.event;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.selvoza.framework.event.EventBus;
/**
 * The app's event bus: listeners register under an event name and get every post of that name,
 * with its optional Bundle, on the main thread. The static forms and the named registries all reach
 * the one bus.
 */
public final class EventBus2 {

    /**
     * Adds no methods, so any listener of the framework type can be passed to register just the
     * same.
     */
    public interface EventListener extends EventBus.EventListener {
    }

    private static final EventBus.Bus BUS = EventBus.INSTANCE;

    /**
     * These are aliases, not separate buses: INSTANCE == roundRegistry holds, so round events and
     * app events share one namespace of event names.
     */
    public static final EventBus.Bus INSTANCE = BUS;
    public static final EventBus.Bus instance = BUS;
    public static final EventBus.Bus registry = BUS;
    public static final EventBus.Bus roundEventBusRegistry = BUS;
    public static final EventBus.Bus roundRegistry = BUS;
    public static final EventBus.Bus bus = BUS;
    public static final EventBus.Bus roundEventBus = BUS;

    private EventBus2() {
    }

    public static void register(String eventName, EventBus.EventListener listener) {
        BUS.register(eventName, listener);
    }

    public static void unregister(String eventName, EventBus.EventListener listener) {
        BUS.unregister(eventName, listener);
    }

    /**
     * Listeners of a post without data receive a null Bundle.
     */
    public static void post(String eventName) {
        BUS.post(eventName, null);
    }

    public static void post(String eventName, Bundle data) {
        BUS.post(eventName, data);
    }

    /**
     * Despite the name there is no separate round scope: these forward to the same BUS as the
     * outer methods.
     */
    public static final class RoundEventBusRegistry {

        private RoundEventBusRegistry() {
        }

        public static void register(String eventName, EventBus.EventListener listener) {
            BUS.register(eventName, listener);
        }

        public static void unregister(String eventName, EventBus.EventListener listener) {
            BUS.unregister(eventName, listener);
        }

        public static void post(String eventName) {
            BUS.post(eventName, null);
        }

        public static void post(String eventName, Bundle data) {
            BUS.post(eventName, data);
        }

        public static void postEvent(String eventName) {
            BUS.post(eventName, null);
        }
    }
}
