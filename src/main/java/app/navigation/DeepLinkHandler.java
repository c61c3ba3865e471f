package app.navigation;

import android.net.Uri;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;
import services.ServiceRepository;

/**
 * Handles the links the app is opened with: a link naming a service ("service" query parameter,
 * the service's name) makes it the current service. Answers whether the link named a known service.
 */
public class DeepLinkHandler {
    private final ServiceRepository services;

    public DeepLinkHandler(ServiceRepository services) {
        this.services = services;
    }

    public Single<Boolean> handle(Uri uri) {
        return Single.fromCallable(() -> {
            String name = uri.getQueryParameter("service");
            if (name == null || name.isEmpty()) {
                return false;
            }
            Service service = services.findService(name);
            if (service == null) {
                return false;
            }
            services.setCurrent(service, true);
            return true;
        });
    }
}
