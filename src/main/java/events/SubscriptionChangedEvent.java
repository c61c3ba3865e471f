package events;

import com.evsanor.dravino.android.core.Service;

/** Posted after the subscription of a service was changed successfully. */
public final class SubscriptionChangedEvent {
    public final Service service;

    public SubscriptionChangedEvent(final Service service) {
        this.service = service;
    }

    public final Service getService() {
        return this.service;
    }

    @Override
    public String toString() {
        return "SubscriptionChangedEvent(service=" + this.service + ")";
    }
}
