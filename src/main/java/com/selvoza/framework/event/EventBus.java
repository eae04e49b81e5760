package com.selvoza.framework.event;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * The app's event bus: listeners register under an event name and get every post of that name,
 * with its optional Bundle, on the main thread. The static forms and the named registries all reach
 * the one bus.
 */
public final class EventBus {

    public interface EventListener {
        void onEvent(String eventName, Bundle data);
    }

    public interface Listener extends EventListener {
    }

    /** Listeners by event name, in registration order. */
    public static final class Bus {

        private final Map<String, List<EventListener>> listeners = new HashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Bus() {
        }

        /** A listener registered twice under one name is kept once. */
        public synchronized void register(String eventName, EventListener listener) {
            List<EventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public synchronized void unregister(String eventName, EventListener listener) {
            List<EventListener> list = listeners.get(eventName);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(eventName);
                }
            }
        }

        /** As register. */
        public void subscribe(String eventName, EventListener listener) {
            register(eventName, listener);
        }

        /** As unregister. */
        public void unsubscribe(String eventName, EventListener listener) {
            unregister(eventName, listener);
        }

        public void post(String eventName) {
            post(eventName, null);
        }

        /**
         * On the main thread the listeners run at once; from another thread the delivery is
         * posted to the main thread. Listeners see the registrations as they stood at the post.
         */
        public void post(String eventName, Bundle data) {
            final List<EventListener> targets;
            synchronized (this) {
                List<EventListener> list = listeners.get(eventName);
                if (list == null) {
                    return;
                }
                targets = new ArrayList<>(list);
            }
            Runnable delivery = () -> {
                for (EventListener listener : targets) {
                    listener.onEvent(eventName, data);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                delivery.run();
            } else {
                mainHandler.post(delivery);
            }
        }

        public void postWithBundle(String eventName, Bundle data) {
            post(eventName, data);
        }

        public void sendWithBundle(String eventName, Bundle data) {
            post(eventName, data);
        }

        public void postEvent(String eventName) {
            post(eventName, null);
        }

        public void postEvent(String eventName, Bundle data) {
            post(eventName, data);
        }

        public void postEventWithData(String eventName, Bundle data) {
            post(eventName, data);
        }

        public void postWithExtras(String eventName, Bundle data) {
            post(eventName, data);
        }
    }

    private static final Bus BUS = new Bus();

    public static final Bus INSTANCE = BUS;
    public static final Bus instance = BUS;
    public static final Bus registry = BUS;

    private EventBus() {
    }

    public static void register(String eventName, EventListener listener) {
        BUS.register(eventName, listener);
    }

    public static void unregister(String eventName, EventListener listener) {
        BUS.unregister(eventName, listener);
    }

    public static void post(String eventName) {
        BUS.post(eventName, null);
    }

    public static void post(String eventName, Bundle data) {
        BUS.post(eventName, data);
    }

    /**
     * Delivers the event to the callback while the owner lives: registered when the owner is
     * created, unregistered when it is destroyed.
     */
    public static void observe(LifecycleOwner owner, String eventName, Function1<Bundle, Unit> callback) {
        owner.getLifecycle().addObserver(new EventLifeCycleListener(eventName, callback));
    }

    public static void subscribe(LifecycleOwner owner, String eventName, Function1<Bundle, Unit> callback) {
        observe(owner, eventName, callback);
    }

    /** The same callback for each of the events. */
    public static void subscribe(LifecycleOwner owner, String[] eventNames, Function1<Bundle, Unit> callback) {
        for (String eventName : eventNames) {
            observe(owner, eventName, callback);
        }
    }

    public static final class Registry {

        private Registry() {
        }

        public static void register(String eventName, EventListener listener) {
            BUS.register(eventName, listener);
        }

        public static void unregister(String eventName, EventListener listener) {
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
