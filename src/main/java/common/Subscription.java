package common;

import com.evsanor.dravino.android.core.SubscriptionStatus;

/**
 * The subscription a service's account holds, as its subscription status names it (see
 * app.callbacks4.SubscriptionRepository.getSubscription).
 */
public class Subscription {

    public final String name;
    public final String type;
    /** The status it was read from. */
    public final SubscriptionStatus status;

    public Subscription(SubscriptionStatus status) {
        this.name = status.name;
        this.type = status.type;
        this.status = status;
    }
}
