package tasks;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.util.concurrent.Callable;

import app.catalog2.CatalogCache;

/**
 * A blocking question about a service, run off the main thread (SingleFromCallable). Kind 1: the
 * base address of the service's images (the "getImagesUrls" request; app.callbacks4.ImageUrls).
 * Kind 5: whether the service's catalog (loaded first when nothing is read yet) holds no title (app.content.CatalogHolder: an empty catalog
 * needs no bundle lookup).
 */
public final class ServiceTask implements Callable<Object> {
    public final Service service;
    public final int kind;

    public ServiceTask(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 1: {
                // The answer's form belongs to the content server: a JSON string, or the text of the answer.
                JsonElement answer = new ApiRequest(service, "getImagesUrls").get().blockingGet();
                return answer != null && answer.isJsonPrimitive() ? answer.getAsString() : String.valueOf(answer);
            }
            case 5: {
                // A catalog not read yet is loaded first (as PublicationRequests.fetchMastheads does).
                com.evsanor.dravino.android.core.catalog.Catalog catalog = CatalogCache.getCatalog(service);
                if (catalog.getItems().isEmpty()) {
                    catalog.load();
                }
                return catalog.getItems().isEmpty();
            }
            default:
                throw new IllegalArgumentException("No service task of kind " + kind);
        }
    }
}
