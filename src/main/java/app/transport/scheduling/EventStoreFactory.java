/*
 * Produces an EventStore from four providers: get() resolves the context, the EventWriter held as
 * clockProvider, the scheduler config and the ConfigProvider, then provideEventStore passes them
 * to EventStoreModule.eventStore. A null from that call becomes a NullPointerException with the
 * @Provides message, so get() never returns null.
 */
package app.transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.di.core.Factory;
import app.di.scoped.Preconditions;

import app.di.inject.Provider;

import app.transport.store.EventStore;

import app.transport.writer.EventWriter;

import app.transport.config.ConfigProvider;

public final class EventStoreFactory implements Factory<EventStore> {
    private final Provider<Context> contextProvider;

    /**
     * Typed as EventWriter despite its name; its value is forwarded as the clock argument of
     * provideEventStore.
     */
    private final Provider<EventWriter> clockProvider;

    private final Provider<SchedulerConfig> schedulerConfigProvider;

    private final Provider<ConfigProvider> eventStoreConfigProvider;

    public EventStoreFactory(
            Provider<Context> contextProvider,
            Provider<EventWriter> clockProvider,
            Provider<SchedulerConfig> schedulerConfigProvider,
            Provider<ConfigProvider> eventStoreConfigProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.schedulerConfigProvider = schedulerConfigProvider;
        this.eventStoreConfigProvider = eventStoreConfigProvider;
    }

    public static EventStoreFactory create(
            Provider<Context> contextProvider,
            Provider<EventWriter> clockProvider,
            Provider<SchedulerConfig> schedulerConfigProvider,
            Provider<ConfigProvider> eventStoreConfigProvider) {
        return new EventStoreFactory(
                contextProvider, clockProvider, schedulerConfigProvider, eventStoreConfigProvider);
    }

    public static EventStore provideEventStore(
            Context context,
            EventWriter clock,
            SchedulerConfig schedulerConfig,
            ConfigProvider config) {
        // checkNotNull returns the store unchanged when it is non-null, so the check can wrap the
        // module call inline.
        return Preconditions.checkNotNull(
                EventStoreModule.eventStore(context, clock, schedulerConfig, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventStore get() {
        // Each call resolves all four providers again and calls the module again; no store is kept
        // here.
        return provideEventStore(
                contextProvider.get(),
                clockProvider.get(),
                schedulerConfigProvider.get(),
                eventStoreConfigProvider.get());
    }
}
