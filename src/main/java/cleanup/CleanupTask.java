package cleanup;

/**
 * A piece of cleanup work handed to app.dravino.rx.DispatchAction (its default kind runs cleanup()):
 * the action given at construction, run at most once.
 */
public final class CleanupTask {
    private Runnable action;

    public CleanupTask(Runnable action) {
        this.action = action;
    }

    /** Runs the cleanup action; later calls do nothing. */
    public synchronized void cleanup() {
        Runnable a = action;
        action = null;
        if (a != null) {
            a.run();
        }
    }
}
