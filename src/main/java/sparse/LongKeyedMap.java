package sparse;

import java.util.HashMap;

/** A map keyed by long ids (the download queue's downloaders by item id). */
public class LongKeyedMap<V> {

    private final HashMap<Long, V> entries = new HashMap<>();

    public V get(long key) {
        return entries.get(key);
    }

    public V getOrDefault(long key, V fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public void put(long key, V value) {
        entries.put(key, value);
    }
}
