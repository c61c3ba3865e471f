package sync;

/**
 * The event store's guard could not run a critical step (the lock was not acquired in time; see
 * app.mapping.TaskResultMapper.apply(Throwable)). The upload job catches it and reschedules itself
 * (app.events.UploadRetryRunnable). Also named
 * com.google.android.datatransport.runtime.synchronization.SynchronizationException (the transport
 * event store's own port).
 */
public class SynchronizationException extends RuntimeException {

    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
