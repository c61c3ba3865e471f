package progress;

/**
 * Progress of a long task shown to the reader (e.g. the preparation of an article flow, shown on
 * a progress bar by app.callback.BoundCallback kind 25).
 */
public final class ProgressTracker {

    private ProgressTracker() {
    }

    /** Told how far the task is: {@code progress} steps done out of {@code total}. */
    public interface Listener {
        void updateProgress(int progress, int total);
    }
}
