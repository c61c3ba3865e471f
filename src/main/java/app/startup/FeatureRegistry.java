package app.startup;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The features switched on in this run of the app (by id, see {@link Feature}); AppStartup enables
 * those of its {@link StartupArgs}, and code asks {@link #isEnabled} before offering a feature.
 */
public final class FeatureRegistry {

    private final Set<String> enabled = new LinkedHashSet<>();

    /** Switches the feature {@code id} on; enabling it twice changes nothing. */
    public synchronized void enable(String id) {
        if (id != null) {
            enabled.add(id);
        }
    }

    public synchronized boolean isEnabled(String id) {
        return enabled.contains(id);
    }

    /** The ids switched on, in the order they were enabled. */
    public synchronized Set<String> enabled() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(enabled));
    }
}
