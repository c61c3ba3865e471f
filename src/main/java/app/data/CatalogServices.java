package app.data;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import app.injection.AppContext;

/**
 * The services (accounts) through which a catalog item can be read, for the publication details'
 * service selection row.
 */
public final class CatalogServices {

    /** What the caller asks for (serviceName) and what {@link #collect} found for it (service). */
    public static final class Selection {
        /** The name of the service the item came from. */
        public String serviceName;
        /** The service of that name among the ones listed; null when none has it. */
        public Service service;
    }

    private CatalogServices() {
    }

    /**
     * Adds to {@code out} the services the item can be read through: {@code only} when given, else
     * every service the app holds. Sets {@code selection.service} to the listed service named
     * {@code selection.serviceName} (or, without a name, the one whose id is the item's serviceId).
     */
    public static void collect(CatalogItem item, Service only, List<Service> out, Selection selection) {
        List<Service> services = AppContext.get().services().getServices();
        for (Service service : services) {
            if (only != null && service != only) {
                continue;
            }
            out.add(service);
            boolean named = selection.serviceName != null
                    ? selection.serviceName.equals(service.getName())
                    : item != null && item.serviceId == service.getId();
            if (named && selection.service == null) {
                selection.service = service;
            }
        }
    }
}
