// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal event bus (the first
// commit names it EventBus; app.events.EventBus is the app's own bus, a different class). The app runs
// one deferred step of it (app.ui.callbacks3.DispatchRunnable kind 4): a CallbackDispatcher for the bus
// is put on the bus's callbackQueue. The queue runs its jobs one after another, in the order given.
// Nothing is sent to Braze.
package bo.app;

import java.util.ArrayDeque;

public class EventBus {

    /** Jobs run one at a time, first in first out; a job enqueued by a running job runs after it. */
    public static final class CallbackQueue {
        private final ArrayDeque<Runnable> jobs = new ArrayDeque<>();
        private boolean running;

        public void enqueue(Runnable job) {
            synchronized (this) {
                jobs.addLast(job);
                if (running) {
                    return;
                }
                running = true;
            }
            while (true) {
                Runnable next;
                synchronized (this) {
                    next = jobs.pollFirst();
                    if (next == null) {
                        running = false;
                        return;
                    }
                }
                next.run();
            }
        }
    }

    public final CallbackQueue callbackQueue = new CallbackQueue();
    private int dispatches;

    synchronized void dispatched() {
        dispatches++;
    }

    /** How many times the bus's callbacks were dispatched. */
    public synchronized int getDispatchCount() {
        return dispatches;
    }
}
