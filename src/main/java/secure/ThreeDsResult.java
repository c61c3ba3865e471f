package secure;

/**
 * The outcome of a card payment's 3-D Secure check, posted on the app's event bus when the check
 * ends; the payment step waiting for it goes on only when {@link #success} is true.
 */
public final class ThreeDsResult {
    public final boolean success;

    public ThreeDsResult(boolean success) {
        this.success = success;
    }
}
