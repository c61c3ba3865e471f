package status;

/** Where a task (a download, a purchase flow ...) stands. */
public enum Status {
    IN_PROGRESS,
    COMPLETED,
    CANCELLED_OR_ABORTED
}
