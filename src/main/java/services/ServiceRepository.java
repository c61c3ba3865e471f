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

    private final List<Service> services = new ArrayList<>();

    @Nullable
    private Service current;

    /** Adds a service (a known one is not added twice); the first service becomes the current one. */
    public synchronized void add(Service service) {
        if (!services.contains(service)) {
            services.add(service);
        }
        if (current == null) {
            current = service;
        }
    }

    /** A copy of the list of services, in the order they were added. */
    public synchronized List<Service> getServices() {
        return new ArrayList<>(services);
    }

    public List<Service> getAll() {
        return getServices();
    }

    /** The services on which the user has an account. */
    public synchronized List<Service> getAccounts() {
        List<Service> accounts = new ArrayList<>();
        for (Service service : services) {
            if (service.hasAccount()) {
                accounts.add(service);
            }
        }
        return accounts;
    }

    /** True when the app works with more than one service. */
    public synchronized boolean isMultiService() {
        return services.size() > 1;
    }

    /** The service in use, or null while there is none. */
    @Nullable
    public synchronized Service getCurrentService() {
        return current;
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
    public synchronized void setCurrent(Service service, boolean persist) {
        if (!services.contains(service)) {
            services.add(service);
        }
        current = service;
    }

    /** The default service: the first one added, or null while there is none. */
    @Nullable
    public synchronized Service getDefaultService() {
        return services.isEmpty() ? null : services.get(0);
    }

    @Nullable
    public Service getDefault() {
        return getDefaultService();
    }

    /** The service with this name, or null when there is none. */
    @Nullable
    public synchronized Service findService(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (Service service : services) {
            if (name.equals(service.getServiceName()) || name.equals(service.getName())) {
                return service;
            }
        }
        return null;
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
    public synchronized Service getService(@Nullable Long id) {
        if (id == null) {
            return null;
        }
        for (Service service : services) {
            if (service.getId() == id) {
                return service;
            }
        }
        return null;
    }
}
