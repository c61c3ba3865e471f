package subscriptions;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

/** Subscription checks on a service's account. */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    /** The service's account has a subscription that gives access to paid content. */
    public static boolean isSubscribed(Service service) {
        return service != null && service.isSubscribed();
    }

    /** The subscription status gives access to paid content; none known gives none. */
    public static boolean hasAccess(SubscriptionStatus status) {
        return status != null && status.hasAccess;
    }
}
