package errors;

/** What went wrong with a request, as shown to the user: a message and whether a retry may help. */
public class ErrorDetails {
    public final String message;
    public final boolean canRetry;

    public ErrorDetails(final String message, final boolean canRetry) {
        this.message = message;
        this.canRetry = canRetry;
    }

    @Override
    public String toString() {
        return "ErrorDetails(message=" + this.message + ", canRetry=" + this.canRetry + ")";
    }
}
