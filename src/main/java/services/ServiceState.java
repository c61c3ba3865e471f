package services;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An on/off state of a service (app.download.DownloadServiceListener follows the download service's),
 * whose listeners are told each change with the state before and after it.
 */
public class ServiceState {

    public interface Listener {
        void onStateChanged(boolean previousState, boolean newState);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean state;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean get() {
        return state;
    }

    /** Sets the state; the listeners hear of a change only. */
    public void set(boolean newState) {
        boolean previous;
        synchronized (this) {
            previous = state;
            state = newState;
        }
        if (previous != newState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(previous, newState);
            }
        }
    }
}
