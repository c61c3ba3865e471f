/*
 * The nested Builder is how code outside this package creates these events, since the constructor
 * is package-private. The builder collects values into a mutable map, and build() gives the event
 * a fresh HashMap copy, so later addMetadata calls on that builder leave earlier events unchanged.
 * toBuilder works the other way: it copies an event's values and metadata into a new builder, and
 * editing that builder does not touch the event it came from.
 */
package transport;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The value class of {@link TransportEvent}: immutable, equal when all values are equal. */
public final class TransportEventValue extends TransportEvent {

    private final String transportName;
    private final long eventMillis;
    private final long uptimeMillis;
    private final EventPayload encodedPayload;
    /**
     * This is null when the event has no code. equals and hashCode go through Objects, so they
     * accept that.
     */
    private final Integer code;
    private final Map<String, String> metadata;

    TransportEventValue(String transportName, long eventMillis, long uptimeMillis, EventPayload encodedPayload,
            Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.encodedPayload = encodedPayload;
        this.code = code;
        this.metadata = metadata;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public long getEventMillis() {
        return eventMillis;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public EventPayload getEncodedPayload() {
        return encodedPayload;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Map<String, String> getMetadata() {
        return metadata;
    }

    @Override
    public TransportEvent.Builder toBuilder() {
        Builder builder = new Builder();
        builder.transportName = transportName;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.encodedPayload = encodedPayload;
        builder.code = code;
        // putAll copies the entries, so this builder's map is separate from the event's.
        builder.metadata.putAll(metadata);
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransportEventValue)) {
            return false;
        }
        TransportEventValue other = (TransportEventValue) o;
        // transportName and encodedPayload are dereferenced directly, which build() makes safe by
        // requiring both. code is the only value compared null-tolerantly.
        return transportName.equals(other.transportName) && eventMillis == other.eventMillis
                && uptimeMillis == other.uptimeMillis && encodedPayload.equals(other.encodedPayload)
                && Objects.equals(code, other.code) && metadata.equals(other.metadata);
    }

    @Override
    public int hashCode() {
        // The same six values as equals are hashed here, with the longs boxed, so equal events
        // always share a hash.
        return Objects.hash(transportName, eventMillis, uptimeMillis, encodedPayload, code, metadata);
    }

    @Override
    public String toString() {
        return "TransportEvent{transportName=" + transportName + ", code=" + code + ", eventMillis=" + eventMillis
                + ", uptimeMillis=" + uptimeMillis + ", metadata=" + metadata + "}";
    }

    /** The builder; {@link #code} is set directly by the store when the stored row has one. */
    public static final class Builder extends TransportEvent.Builder {
        String transportName;
        /**
         * Unset times stay 0, and build() accepts that. Only the name and the payload are checked.
         */
        long eventMillis;
        long uptimeMillis;
        EventPayload encodedPayload;
        public Integer code;
        final Map<String, String> metadata = new HashMap<>();

        @Override
        public TransportEvent.Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        @Override
        public TransportEvent.Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        @Override
        public TransportEvent.Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        @Override
        public TransportEvent.Builder setEncodedPayload(EventPayload payload) {
            this.encodedPayload = payload;
            return this;
        }

        @Override
        public TransportEvent.Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        @Override
        public TransportEvent build() {
            // The checks run in this order, so with both values missing the message names only
            // transportName.
            if (transportName == null) {
                throw new IllegalStateException("Missing required property: transportName");
            }
            if (encodedPayload == null) {
                throw new IllegalStateException("Missing required property: encodedPayload");
            }
            // The copy means the builder and the built event never share a map.
            return new TransportEventValue(transportName, eventMillis, uptimeMillis, encodedPayload, code,
                    new HashMap<>(metadata));
        }
    }
}
