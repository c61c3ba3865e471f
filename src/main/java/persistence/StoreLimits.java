package persistence;

/**
 * The limits of the analytics event store: how many bytes the database may hold, how large a
 * payload may be to stay inline in its events row, and how many events one upload batch loads.
 */
public abstract class StoreLimits {

    /** 10 MB of storage, 80 kB inline payloads, batches of 200 events. */
    public static final StoreLimits DEFAULT = new StoreLimitsValue(10 * 1024 * 1024L, 80 * 1024, 200);

    public abstract long getMaxStorageSize();

    public abstract int getMaxBlobSize();

    public abstract int getLoadBatchSize();
}
