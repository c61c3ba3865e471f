/*
 * Holds one stored event row as an immutable value; the constructor rejects a null context or
 * event, and equality, hashing and text are built from all three fields.
 */
package eventstore;

import transport.ContextInfo;
import transport.TransportEvent;

/** The value class of {@link StoredEvent} (read back from the events table). */
public final class StoredEventValue extends StoredEvent {

    private final long id;
    private final ContextInfo context;
    private final TransportEvent event;

    public StoredEventValue(long id, ContextInfo context, TransportEvent event) {
        // Rejecting nulls here lets equals and hashCode call the context and event without checks.
        if (context == null) {
            throw new NullPointerException("Null transportContext");
        }
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ContextInfo getContext() {
        return context;
    }

    @Override
    public TransportEvent getEvent() {
        return event;
    }

    @Override
    public boolean equals(Object o) {
        // Any StoredEvent can be equal to this one, compared through its getters.
        if (!(o instanceof StoredEvent)) {
            return false;
        }
        StoredEvent other = (StoredEvent) o;
        return id == other.getId() && context.equals(other.getContext()) && event.equals(other.getEvent());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its two halves, then mixes in context and
        // event, each step multiplied by 1000003.
        return ((int) (id ^ (id >>> 32)) * 1000003 ^ context.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + context + ", event=" + event + "}";
    }
}
