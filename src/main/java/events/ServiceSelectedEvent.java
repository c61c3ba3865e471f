package events;

import com.evsanor.dravino.android.core.Service;

/**
 * Posted on the app event bus when the user picked another current service; screens showing the
 * old service's content go back to their start.
 */
public final class ServiceSelectedEvent {

    public final Service service;

    public ServiceSelectedEvent(Service service) {
        this.service = service;
    }
}
