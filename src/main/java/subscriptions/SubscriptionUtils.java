package subscriptions;

import com.evsanor.dravino.android.core.Service;

/** Subscription checks on a service's account. */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    /** The service's account has a subscription that gives access to paid content. */
    public static boolean isSubscribed(Service service) {
        return service != null && service.isSubscribed();
    }
}
