package app.dispatch;

/**
 * How a load may use what was loaded before: an answer younger than {@link #maxAgeMillis} is used
 * again when {@link #useCache} is set (collections.CollectionsRepository.load takes both).
 */
public final class LoadPolicy {
    /** Kept answers up to five minutes old are used again. */
    public static final LoadPolicy DEFAULT = new LoadPolicy(5 * 60 * 1000L, true);
    /** Always asks the server. */
    public static final LoadPolicy REFRESH = new LoadPolicy(0L, false);

    public final long maxAgeMillis;
    public final boolean useCache;

    public LoadPolicy(long maxAgeMillis, boolean useCache) {
        this.maxAgeMillis = maxAgeMillis;
        this.useCache = useCache;
    }
}
