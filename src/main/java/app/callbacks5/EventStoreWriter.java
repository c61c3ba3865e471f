package app.callbacks5;

import app.mapping.EventStore;
import scheduling.WorkScheduler;

/**
 * Writes analytics events to the event store and has their upload scheduled (TaggedCallback tag 0:
 * the event is persisted before the work is scheduled, so the work finds it).
 */
public final class EventStoreWriter {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public EventStoreWriter(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
