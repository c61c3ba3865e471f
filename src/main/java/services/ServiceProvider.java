/*
 * Reads the service in use from AppContext's service manager on every call, never caching it.
 */
package services;

import com.evsanor.dravino.android.core.Service;

import app.injection.AppContext;

/** The content service in use. */
public final class ServiceProvider {
    private ServiceProvider() {
    }

    public static Service current() {
        return AppContext.getInstance().getServiceManager().getCurrentService();
    }
}
