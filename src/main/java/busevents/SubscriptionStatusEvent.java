package busevents;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

/** Posted when a service's account status was fetched (get-subscription-status): the service and its new status. */
public final class SubscriptionStatusEvent {
    public final Service service;
    public final SubscriptionStatus status;

    public SubscriptionStatusEvent(Service service, SubscriptionStatus status) {
        this.service = service;
        this.status = status;
    }
}
