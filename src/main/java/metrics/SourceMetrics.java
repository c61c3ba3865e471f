package metrics;

import java.util.List;

/** The events of one log source that were dropped, by reason ({@link DroppedEvent}s). */
public final class SourceMetrics {
    public final String logSource;
    public final List<DroppedEvent> droppedEvents;

    public SourceMetrics(String logSource, List<DroppedEvent> droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
