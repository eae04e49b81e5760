/*
 * Schedules events for transport off the caller's thread: send() hands the work to the executor,
 * which looks up the event's backend, lets it decorate the parameters, then persists and schedules
 * the event inside the sequencer's critical section. The outcome goes to the callback, null on
 * success or the exception otherwise, and send itself returns before any of this runs.
 */
package app.transport.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.scoring2.ApiClientHolder;
import app.scoring2.BettingGameUtil;
import com.selvoza.framework.LayoutIds;

import app.transport.backend.ActivityLayoutBinding;
import app.transport.backend.BackendRegistry;

import app.transport.callback.ScheduleCallback;

import app.transport.store.EventStore;

import app.transport.writer.EventWriter;

import app.transport.sync.Sequencer;

public class EventDispatcher implements EventSender {

    private static final Logger LOGGER = Logger.getLogger(LayoutIds.class.getName());

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final EventStore eventStore;
    private final EventWriter eventWriter;
    private final Sequencer sequencer;



    public EventDispatcher(Executor executor, BackendRegistry backendRegistry, EventStore eventStore,
                           EventWriter eventWriter, Sequencer sequencer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.eventWriter = eventWriter;
        this.sequencer = sequencer;
    }

    @Override
    public void send(BettingGameUtil event, ApiClientHolder parameters, ScheduleCallback callback) {
        executor.execute(
                () -> {
                    try {
                        // An unknown backend name is reported to the callback as
                        // IllegalArgumentException and ends the task before anything is written.
                        ActivityLayoutBinding backend = backendRegistry.get(event.getBackendName());
                        if (backend == null) {
                            String errorMsg = String.format("Transport backend '%s' is not registered", event.getBackendName());
                            LOGGER.warning(errorMsg);
                            callback.onSchedule(new IllegalArgumentException(errorMsg));
                            return;
                        }
                        ApiClientHolder finalParameters = backend.decorate(parameters);
                        // Writing the event and scheduling it with the value 1 run together as one
                        // critical section; the lambda returns null because runCriticalSection
                        // takes a value-returning block.
                        sequencer.runCriticalSection(
                                () -> {
                                    eventWriter.persist(event, finalParameters);
                                    eventStore.schedule(event, 1);
                                    return null;
                                });
                        callback.onSchedule(null);
                    } catch (Exception e) {
                        LOGGER.warning("Error scheduling event " + e.getMessage());
                        callback.onSchedule(e);
                    }
                });
    }


}
