package app.datasource;

import com.evsanor.dravino.android.core.Service;

import app.injection.AppContext;

/** The service a payment call runs against: the one given, else the app's current service. */
public class ServiceDataSource {
    public Service resolve(Service service) {
        return service != null ? service : AppContext.getInstance().getServiceManager().getCurrentService();
    }
}
