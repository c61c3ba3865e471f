package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.Service;

import app.catalog2.ResponseMapper;
import app.injection.AppContext;
import deeplink.DeepLinkResolver;
import io.reactivex.Single;
import services.ServiceRepository;

/**
 * Handles the links the app is opened with: a link naming a service ("service" query parameter,
 * the service's name) makes it the current service; then the screen the link names (its route:
 * deeplink.DeepLinkResolver through app.catalog2.ResponseMapper kind 9) is opened. Answers whether
 * the link named a known service.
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
        }).doOnSuccess(named -> openRoute(uri));
    }

    /** Opens the screen {@code uri} names, when it names one. */
    public void openRoute(Uri uri) throws Exception {
        AppContext app = AppContext.getInstance();
        ResultWrapper<?> route = (ResultWrapper<?>) new ResponseMapper(new DeepLinkResolver(app)).apply(uri);
        if (route.value instanceof Intent) {
            Intent intent = (Intent) route.value;
            Context context = app.context;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
