package tasks;

/**
 * Listener of a background job: progress while it runs (percent), then its end, with the failure
 * or null when it succeeded (app.dispatch.ActionHandler kinds 20 and 3).
 */
public interface CompletionListener {
    void onDownloadProgress(int progress);

    void onComplete(Exception exception);
}
