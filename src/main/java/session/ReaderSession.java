package session;

import com.evsanor.dravino.android.core.Service;

import services.ServiceRepository;

/** The reading session: reads from the user's current service. */
public final class ReaderSession {
    public final ServiceRepository services;

    public ReaderSession(ServiceRepository services) {
        this.services = services;
    }

    public Service getService() {
        return services.getCurrentService();
    }
}
