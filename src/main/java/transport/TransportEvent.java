package transport;

import java.util.Map;

/**
 * An analytics event on its way to a backend: the transport (log source) name, when it happened
 * (wall clock and uptime), the encoded payload, an optional code and metadata (name to value).
 * The event store persists these per {@link ContextInfo}; {@link TransportEventValue} is the value class.
 */
public abstract class TransportEvent {

    public abstract String getTransportName();

    public abstract long getEventMillis();

    public abstract long getUptimeMillis();

    public abstract EventPayload getEncodedPayload();

    /** The event's code, or null when it has none. */
    public abstract Integer getCode();

    /** The event's metadata; the map is the event's own (callers wrap it unmodifiable). */
    public abstract Map<String, String> getMetadata();

    /** A builder holding this event's values. */
    public abstract Builder toBuilder();

    public static Builder builder() {
        return new TransportEventValue.Builder();
    }

    /** Builds an event; {@link #build} needs a transport name and a payload. */
    public abstract static class Builder {
        public abstract Builder setTransportName(String transportName);

        public abstract Builder setEventMillis(long eventMillis);

        public abstract Builder setUptimeMillis(long uptimeMillis);

        public abstract Builder setEncodedPayload(EventPayload payload);

        /** Adds (or replaces) one metadata entry. */
        public abstract Builder addMetadata(String key, String value);

        public abstract TransportEvent build();
    }
}
