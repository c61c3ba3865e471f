package scheduling;

import app.mapping.EventStore;

/**
 * The upload worker of the analytics event store (the app's own port of the transport runtime's
 * uploader): it loads a context's waiting events from {@link #eventStore}, marks the sent ones
 * (app.dispatch.ActionCallback) and counts dropped events per log source in
 * {@link #clientHealthMetricsStore} (app.dispatch.ActionHandler). Both are the one SQLite store,
 * which keeps events and their drop counts.
 */
public class Uploader {
    public final EventStore eventStore;
    public final EventStore clientHealthMetricsStore;

    public Uploader(EventStore store) {
        this.eventStore = store;
        this.clientHealthMetricsStore = store;
    }
}
