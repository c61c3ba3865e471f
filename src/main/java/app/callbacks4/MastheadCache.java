package app.callbacks4;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the service's preload replies (HomeFeedApi.fetchPreload), keyed by request.
 * Each entry carries its absolute expiry time; an expired entry reads as absent and is dropped.
 * Callers hold HomeFeedApi.CACHE_LOCK around lookup and store; the methods are synchronized as well.
 */
public final class MastheadCache {

    public static final MastheadCache MASTHEAD_CACHE = new MastheadCache();

    private static final class Entry {
        final long expiresAt;
        final Object value;

        Entry(long expiresAt, Object value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /** The value stored under key, or null when there is none or it has expired. */
    public synchronized Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    /** Stores value under key until expiresAt (milliseconds since the epoch). */
    public synchronized void put(String key, long expiresAt, Object value) {
        entries.put(key, new Entry(expiresAt, value));
    }
}
