package events;

import com.evsanor.dravino.android.core.Service;

/**
 * Posted on the app event bus when a service changed (its account, authorization or settings), so
 * that the state kept for that service is dropped and loaded again.
 */
public final class ServiceEventData {
    public final Service service;

    public ServiceEventData(final Service service) {
        this.service = service;
    }

    public final Service getService() {
        return this.service;
    }

    @Override
    public String toString() {
        return "ServiceEventData(service=" + this.service + ")";
    }
}
