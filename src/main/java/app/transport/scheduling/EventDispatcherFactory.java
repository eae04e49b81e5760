/*
 * Builds an EventDispatcher from five injected providers. The constructor and create() only store
 * the providers; nothing is resolved until get(), which calls each provider in constructor order
 * (executor, backend registry, event store, event writer, sequencer) and passes the results to
 * newDispatcher. Every get() builds a new dispatcher, so sharing one instance needs caching
 * outside this class.
 */
package app.transport.scheduling;

import java.util.concurrent.Executor;

import app.transport.backend.BackendRegistry;

import app.di.core.Factory;

import app.di.inject.Provider;

import app.transport.store.EventStore;

import app.transport.writer.EventWriter;

import app.transport.sync.Sequencer;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {
    private final Provider<Executor> executorProvider;

    private final Provider<BackendRegistry> backendRegistryProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<EventWriter> eventWriterProvider;

    private final Provider<Sequencer> sequencerProvider;

    public EventDispatcherFactory(Provider<Executor> executorProvider,
                                  Provider<BackendRegistry> backendRegistryProvider,
                                  Provider<EventStore> eventStoreProvider,
                                  Provider<EventWriter> eventWriterProvider,
                                  Provider<Sequencer> sequencerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.eventWriterProvider = eventWriterProvider;
        this.sequencerProvider = sequencerProvider;
    }

    /**
     * Static alternative to the constructor, with the same arguments and effect.
     */
    public static EventDispatcherFactory create(Provider<Executor> executorProvider,
                                                Provider<BackendRegistry> backendRegistryProvider,
                                                Provider<EventStore> eventStoreProvider,
                                                Provider<EventWriter> eventWriterProvider,
                                                Provider<Sequencer> sequencerProvider) {
        return new EventDispatcherFactory(
                executorProvider,
                backendRegistryProvider,
                eventStoreProvider,
                eventWriterProvider,
                sequencerProvider);
    }

    /**
     * Lets callers that already hold the five dependencies build a dispatcher without providers;
     * get() routes through here too.
     */
    public static EventDispatcher newDispatcher(
            Executor executor,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            EventWriter eventWriter,
            Sequencer sequencer) {
        return new EventDispatcher(executor, backendRegistry, eventStore, eventWriter, sequencer);
    }

    @Override
    public EventDispatcher get() {
        // The providers are read on each call, so a provider that returns fresh objects gives each
        // dispatcher its own dependencies.
        return newDispatcher(
                executorProvider.get(),
                backendRegistryProvider.get(),
                eventStoreProvider.get(),
                eventWriterProvider.get(),
                sequencerProvider.get());
    }
}
