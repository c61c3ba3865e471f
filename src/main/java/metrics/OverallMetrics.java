package metrics;

/** The store-wide part of a metrics report (its storage usage). */
public final class OverallMetrics {
    public final StorageUsage storageMetrics;

    public OverallMetrics(StorageUsage storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
