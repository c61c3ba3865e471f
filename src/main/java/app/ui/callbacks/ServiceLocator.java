package app.ui.callbacks;

import com.evsanor.dravino.android.core.Service;

/**
 * Knows the service the app currently works with (the account chosen at start or by the user).
 * The service list's owner sets it with {@link #setCurrentService}; everyone else reads it through one
 * of the getters (callers use several names for the same lookup). Null while no service is set up.
 */
public final class ServiceLocator {

	private static volatile Service currentService;
	/** The service the app falls back to: the first one set up. */
	private static volatile Service defaultService;

	private ServiceLocator() {
	}

	public static void setCurrentService(Service service) {
		currentService = service;
		if (defaultService == null) {
			defaultService = service;
		}
	}

	/** Makes {@code service} the fallback service (and the current one when none is set). */
	public static void setDefaultService(Service service) {
		defaultService = service;
		if (currentService == null) {
			currentService = service;
		}
	}

	public static Service getCurrentService() {
		Service service = currentService;
		if (service == null) {
			service = defaultService;
		}
		if (service == null && app.injection.AppContext.get() != null) {
			// Nothing set here: the current service of the app's service list.
			service = app.injection.AppContext.get().getServiceManager().getCurrentService();
		}
		return service;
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
		Service service = defaultService;
		return service != null ? service : currentService;
	}

	public static Service getDefault() {
		return getDefaultService();
	}
}
