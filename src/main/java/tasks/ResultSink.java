package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import results.TaskResult;

/**
 * Where a background job delivers its outcome: either the prepared result or the exception it
 * failed with (app.dispatch.ActionHandler kind 3, a {@link CompletionListener}). The outcome is
 * set once (a Play services task completion source); a later setError/setResult is ignored.
 * Nothing reads the outcome yet, so no getter is written.
 */
public class ResultSink {
    private final TaskCompletionSource<TaskResult> source = new TaskCompletionSource<>();

    public void setError(Exception exception) {
        source.trySetException(exception);
    }

    public void setResult(TaskResult result) {
        source.trySetResult(result);
    }
}
