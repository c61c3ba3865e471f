package eventfilters;

import events.ConfigurationChangedEvent;
import io.reactivex.functions.Predicate;

/** Lets through only the configuration events whose configuration really changed. */
public final class ConfigurationEventFilter implements Predicate<ConfigurationChangedEvent> {
    public static final ConfigurationEventFilter INSTANCE = new ConfigurationEventFilter();

    private ConfigurationEventFilter() {
    }

    @Override
    public boolean test(ConfigurationChangedEvent event) {
        return event.changed;
    }
}
