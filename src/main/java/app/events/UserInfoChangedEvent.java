package app.events;

import com.evsanor.dravino.android.core.Service;

/** Posted on the app's EventBus after a service's user info was saved and set on the service. */
public final class UserInfoChangedEvent {
    public final Service service;

    public UserInfoChangedEvent(Service service) {
        this.service = service;
    }
}
