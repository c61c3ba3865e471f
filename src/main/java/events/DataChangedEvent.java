package events;

/**
 * Posted on the app event bus when the publications data the screens show changed in place (a title's
 * status, the featured lists dropped after a sync): lists showing it refresh.
 */
public final class DataChangedEvent {

    public DataChangedEvent() {
    }

    @Override
    public String toString() {
        return "DataChangedEvent";
    }
}
