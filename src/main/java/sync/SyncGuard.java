package sync;

/**
 * Guards the event store's critical steps (the transport event store's own port): a step is a
 * {@link Section} whose {@link Section#execute()} runs as one unit (app.callbacks5.TaggedCallback
 * persists an event and schedules its upload in one; app.dispatch.ActionHandler / ActionCallback
 * load or clean up the store in one). Also named sync.Guard.
 */
public interface SyncGuard {

    /** One critical step; its result is handed back to whoever runs it. */
    interface Section<T> {
        T execute();
    }
}
