package requests;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests put aside until an event arrives, one per event class: for example the action to
 * rerun after a login, kept under LoginEvent.class. A newer request for the same event replaces
 * the older one.
 */
public class RequestRegistry {

    public final Map<Class<?>, Runnable> entries;

    public RequestRegistry(int initialCapacity) {
        this.entries = new LinkedHashMap<>(initialCapacity);
    }

    public void put(Class<?> eventClass, Runnable request) {
        entries.put(eventClass, request);
    }
}
