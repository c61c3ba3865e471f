package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

/**
 * Knows the service the app currently works with (the account chosen at start or by the user).
 * Once the app has started this is the app's service list (services.ServiceRepository, which the start
 * and the sign-in set): one current service under both names. Before the start (no AppContext) it is
 * kept here. Everyone reads it through one of the getters (callers use several names for the same
 * lookup). Null while no service is set up.
 */
public final class ServiceLocator {

	private static volatile Service currentService;
	/** The service the app falls back to: the first one set up. */
	private static volatile Service defaultService;

	private ServiceLocator() {
	}

	/** The app's service list, or null before the app has started. */
	private static services.ServiceRepository repository() {
		try {
			return app.injection.AppContext.get().getServiceManager();
		} catch (IllegalStateException notStarted) {
			return null;
		}
	}

	public static void setCurrentService(Service service) {
		services.ServiceRepository repository = repository();
		if (repository != null && service != null) {
			repository.setCurrent(service, false);
			return;
		}
		currentService = service;
		if (defaultService == null) {
			defaultService = service;
		}
	}

	/** Makes {@code service} the fallback service (and the current one when none is set). */
	public static void setDefaultService(Service service) {
		services.ServiceRepository repository = repository();
		if (repository != null && service != null) {
			// The list's default is its first service; an unknown one is added (current when none is).
			repository.add(service);
			return;
		}
		defaultService = service;
		if (currentService == null) {
			currentService = service;
		}
	}

	public static Service getCurrentService() {
		services.ServiceRepository repository = repository();
		if (repository != null) {
			return repository.getCurrentService();
		}
		Service service = currentService;
		return service != null ? service : defaultService;
	}

	public static Service currentService() {
		return getCurrentService();
	}

	public static Service getService() {
		return getCurrentService();
	}

	public static Service current() {
		return getCurrentService();
	}

	public static Service getCurrent() {
		return getCurrentService();
	}

	public static Service get() {
		return getCurrentService();
	}

	/** The current service only while it is active (enabled and not disabled), else null. */
	public static Service getActiveService() {
		Service service = getCurrentService();
		return service != null && service.enabled && !service.disabled ? service : null;
	}

	public static Service getDefaultService() {
		services.ServiceRepository repository = repository();
		if (repository != null) {
			return repository.getDefaultService();
		}
		Service service = defaultService;
		return service != null ? service : currentService;
	}

	public static Service getDefault() {
		return getDefaultService();
	}
}
