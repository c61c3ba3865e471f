package billing;

import io.reactivex.functions.Consumer;

/**
 * The in-app billing manager. Screens that care about purchases implement {@link Listener}: it is
 * handed the list of the user's purchases. This build has no billing service, so no purchase is
 * ever reported (the user stays unpaid).
 */
public final class BillingManager {

    private BillingManager() {
    }

    /** Receives the user's purchases (a List) whenever the billing service reports them. */
    public interface Listener extends Consumer<Object> {
    }
}
