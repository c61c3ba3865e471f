package eventstore;

import transport.ContextInfo;
import transport.TransportEvent;

/** An event as the event store holds it: its row id, the context it is stored under and the event. */
public abstract class StoredEvent {

    public abstract long getId();

    public abstract ContextInfo getContext();

    public abstract TransportEvent getEvent();
}
