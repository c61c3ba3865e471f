package events;

/**
 * Posted on the event bus when the app's configuration was loaded again; {@link #changed} tells
 * whether it differs from the one in use. Equal events are equal, so repeats can be skipped.
 */
public final class ConfigurationChangedEvent {
    public final boolean changed;

    public ConfigurationChangedEvent(boolean changed) {
        this.changed = changed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConfigurationChangedEvent && ((ConfigurationChangedEvent) o).changed == changed;
    }

    @Override
    public int hashCode() {
        return changed ? 1 : 0;
    }
}
