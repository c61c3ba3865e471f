package scheduling;

import transport.ContextInfo;

/** Schedules the upload of the events stored for a context ({@code attemptNumber}: 1 for a first try). */
public interface WorkScheduler {
    void schedule(ContextInfo context, int attemptNumber);
}
