package metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * What the event store reports about itself: the time window covered, the dropped events per log
 * source, the store-wide usage and the app's namespace (package name).
 */
public final class MetricsReport {
    public final UploadWindow window;
    public final List<SourceMetrics> sourceMetrics;
    public final OverallMetrics global;
    public final String appNamespace;

    public MetricsReport(UploadWindow window, List<SourceMetrics> sourceMetrics, OverallMetrics global,
            String appNamespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.global = global;
        this.appNamespace = appNamespace;
    }

    /** Collects the parts of a report while the store is read. */
    public static final class Builder {
        public UploadWindow window;
        public final List<SourceMetrics> sourceMetrics = new ArrayList<>();
        public OverallMetrics global;
        public String appNamespace = "";
    }
}
