package analytics;

/** A reading session of an issue ended; completed: the reader got through it. */
public final class ReadingEvent {
    public final boolean completed;

    public ReadingEvent(boolean completed) {
        this.completed = completed;
    }
}
