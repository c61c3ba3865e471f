package services;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The content services the app knows (each a content server with the user's account on it) and
 * the one in use, the current service. The first service added is the default one.
 */
public class ServiceRepository {

    /**
     * The known services. Public because a ServiceAddedEvent handler (app.dispatch.CallbackAdapter
     * kind 13) adds to it under the list's own lock, then calls {@link #onServicesChanged()}.
     */
    public final List<Service> services = new ArrayList<>();

    @Nullable
    private Service current;

    /**
     * The analytics' custom dimension 1 (app.analytics.ScreenTracker): the name of the current
     * service, kept as the current service changes; null while there is none.
     */
    @Nullable
    public volatile String dimensionValue;

    /** Adds a service (a known one is not added twice); the first service becomes the current one. */
    public void add(Service service) {
        synchronized (services) {
            if (!services.contains(service)) {
                services.add(service);
            }
            if (current == null) {
                current = service;
                dimensionValue = service.getName();
            }
        }
    }

    /** A copy of the list of services, in the order they were added. */
    public List<Service> getServices() {
        synchronized (services) {
            return new ArrayList<>(services);
        }
    }

    public List<Service> getAll() {
        return getServices();
    }

    /** The known services, as an ArrayList copy (empty until a service is added). */
    public ArrayList<Service> items() {
        return new ArrayList<>(getServices());
    }

    /** The services on which the user has an account. */
    public List<Service> getAccounts() {
        synchronized (services) {
            List<Service> accounts = new ArrayList<>();
            for (Service service : services) {
                if (service.hasAccount()) {
                    accounts.add(service);
                }
            }
            return accounts;
        }
    }

    /** The service whose server address is {@code url}; null when none is. */
    @Nullable
    public Service findByUrl(String url) {
        synchronized (services) {
            for (Service service : services) {
                if (url == null ? service.url == null : url.equals(service.url)) {
                    return service;
                }
            }
            return null;
        }
    }

    /** True when the app works with more than one service. */
    public boolean isMultiService() {
        synchronized (services) {
            return services.size() > 1;
        }
    }

    /** The service in use, or null while there is none. */
    @Nullable
    public Service getCurrentService() {
        synchronized (services) {
            return current;
        }
    }

    @Nullable
    public Service currentService() {
        return getCurrentService();
    }

    @Nullable
    public Service current() {
        return getCurrentService();
    }

    @Nullable
    public Service getCurrent() {
        return getCurrentService();
    }

    /** The service the user works with: the current one. */
    @Nullable
    public Service getActiveService() {
        return getCurrentService();
    }

    /** The service the user has selected: the current one. */
    @Nullable
    public Service getSelectedService() {
        return getCurrentService();
    }

    /**
     * Makes {@code service} the current one, adding it when it is not known yet. {@code persist}
     * is false for a switch that should not outlive this run (there is no stored choice yet).
     */
    public void setCurrent(Service service, boolean persist) {
        synchronized (services) {
            if (!services.contains(service)) {
                services.add(service);
            }
            current = service;
            dimensionValue = service.getName();
        }
    }

    /** The default service: the first one added, or null while there is none. */
    @Nullable
    public Service getDefaultService() {
        synchronized (services) {
            return services.isEmpty() ? null : services.get(0);
        }
    }

    @Nullable
    public Service getDefault() {
        return getDefaultService();
    }

    /** The service with this name, or null when there is none. */
    @Nullable
    public Service findService(@Nullable String name) {
        if (name == null) {
            return null;
        }
        synchronized (services) {
            for (Service service : services) {
                if (name.equals(service.getServiceName()) || name.equals(service.getName())) {
                    return service;
                }
            }
            return null;
        }
    }

    @Nullable
    public Service findByName(@Nullable String name) {
        return findService(name);
    }

    /** The service with this name, or the default service when there is none by that name. */
    @Nullable
    public Service findDefaultService(@Nullable String name) {
        Service service = findService(name);
        return service != null ? service : getDefaultService();
    }

    /** The service of the session: the current one. */
    @Nullable
    public Service getService() {
        return getCurrentService();
    }

    /** The service with this name; a null name means the current service. */
    @Nullable
    public Service getService(@Nullable String name) {
        return name == null ? getCurrentService() : findService(name);
    }

    @Nullable
    public Service service(@Nullable String name) {
        return getService(name);
    }

    /** The service with this id, or null for a null or unknown id. */
    @Nullable
    public Service getService(@Nullable Long id) {
        if (id == null) {
            return null;
        }
        synchronized (services) {
            for (Service service : services) {
                if (service.getId() == id) {
                    return service;
                }
            }
            return null;
        }
    }

    /** After services were added directly to {@link #services}: the first one becomes current if none is. */
    public void onServicesChanged() {
        synchronized (services) {
            if (current == null && !services.isEmpty()) {
                current = services.get(0);
                dimensionValue = current.getName();
            }
        }
    }

    /** A service's data changed (e.g. it was switched off): the app is told, see {@link #refresh}. */
    public void notifyChanged() {
        refresh();
    }

    /**
     * Re-reads the current service (the default one when the current is no longer known) and
     * tells the app its service data changed (a ServiceEventData on the event bus).
     */
    public void refresh() {
        Service service;
        synchronized (services) {
            if (current != null && !services.contains(current)) {
                current = null;
            }
            if (current == null && !services.isEmpty()) {
                current = services.get(0);
            }
            service = current;
            dimensionValue = service != null ? service.getName() : null;
        }
        if (service != null) {
            app.events.EventBus.post(new events.ServiceEventData(service));
        }
    }
}
