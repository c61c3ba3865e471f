package events;

/** The answer to a request that changes a service subscription: whether the change went through. */
public final class SubscriptionChangeResult {
    public final boolean success;

    public SubscriptionChangeResult(boolean success) {
        this.success = success;
    }
}
