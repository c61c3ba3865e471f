package queues;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import items.PendingItem;

/**
 * A set of values made lazily from PendingItems. Until the values are made ({@code values} null),
 * an added item is held in {@code pendingItems}; after that, what it gives is added to the values.
 * Adders lock the queue (app.dispatch2.DispatchRunnable kind 2).
 */
public class PendingQueue {

    /** The values made so far; null until they are made. */
    public volatile Set<Object> values;
    /** The items added while the values were not made yet. */
    public final Set<PendingItem> pendingItems = ConcurrentHashMap.newKeySet();
}
