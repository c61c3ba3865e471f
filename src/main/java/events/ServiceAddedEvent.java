package events;

import com.evsanor.dravino.android.core.Service;

/**
 * Posted on the app event bus when a service (content provider account) was added to the app;
 * the local store hub lists it when it is active.
 */
public final class ServiceAddedEvent {

    public final Service service;

    public ServiceAddedEvent(Service service) {
        this.service = service;
    }
}
