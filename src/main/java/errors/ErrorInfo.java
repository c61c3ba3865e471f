package errors;

/**
 * An error to show to the reader: the message, and whether retrying may help.
 */
public class ErrorInfo {
    public final String message;
    public final boolean retryable;

    public ErrorInfo(String message, boolean retryable) {
        this.message = message;
        this.retryable = retryable;
    }
}
