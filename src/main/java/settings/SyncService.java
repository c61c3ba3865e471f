package settings;

import app.injection.AppContext;
import services.ServiceRepository;

/** Keeps the reader's data in step with the user's services: the services it syncs are the app's. */
public final class SyncService {
    public ServiceRepository services() {
        return AppContext.getInstance().getServiceRepository();
    }
}
