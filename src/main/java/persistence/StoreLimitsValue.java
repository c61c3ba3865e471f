/*
 * Holds the analytics store's three limits in final fields, which the StoreLimits getters return
 * unchanged. StoreLimits.DEFAULT is one of these, with 10 MB of storage, 80 kB inline payloads and
 * batches of 200 events.
 */
package persistence;

/** The plain value of {@link StoreLimits}. */
public final class StoreLimitsValue extends StoreLimits {
    public final long maxStorageSize;
    /**
     * Largest payload, in bytes, that stays inline in its events row.
     */
    public final int maxBlobSize;
    public final int loadBatchSize;

    public StoreLimitsValue(long maxStorageSize, int maxBlobSize, int loadBatchSize) {
        this.maxStorageSize = maxStorageSize;
        this.maxBlobSize = maxBlobSize;
        this.loadBatchSize = loadBatchSize;
    }

    @Override
    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    @Override
    public int getMaxBlobSize() {
        return maxBlobSize;
    }

    @Override
    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
