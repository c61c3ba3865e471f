package app.workers;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics settings sent by the service: whether analytics is enabled and which trackers
 * report. It is kept as JSON under "config" by AnalyticsConfigRepository and handed to the
 * tracker settings.
 */
public final class AnalyticsConfig {

    /** Set from the reply's enabled element (app.callbacks4.TextResultListener). */
    public boolean enabled;

    /** Names of the trackers that report events. */
    public List<String> trackers = new ArrayList<>();
}
