package app.events;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * Posted on the EventBus when a user signs in to or out of a service. Carries the service, whether a
 * user is now signed in, the login result and the catalog item the sign-in was started for (if any).
 */
public class LoginEvent {

	/** The sign-in state; callers read it as user, account or session (the same object). */
	public static final class State {
		public final boolean loggedIn;
		public final boolean authorized;
		public final boolean valid;

		State(boolean loggedIn) {
			this.loggedIn = loggedIn;
			this.authorized = loggedIn;
			this.valid = loggedIn;
		}
	}

	public final Service service;
	public final boolean isLoggedIn;
	public final State user;
	public final State account;
	public final State session;
	/** The signed-in user's name (null when signed out). */
	public final String userName;
	/** The service's name. */
	public final String value;
	/** What the login returned (null when it carried no result, e.g. a sign-out). */
	public final Object result;
	/** The catalog item the sign-in was started for, or null. */
	public final CatalogItem item;

	public LoginEvent(Service service, boolean isLoggedIn, Object result, CatalogItem item) {
		this.service = service;
		this.isLoggedIn = isLoggedIn;
		this.user = this.account = this.session = new State(isLoggedIn);
		this.userName = service == null || !isLoggedIn ? null : service.userName;
		this.value = service == null ? null : service.getName();
		this.result = result;
		this.item = item;
	}

	public LoginEvent(Service service, boolean isLoggedIn, Object result) {
		this(service, isLoggedIn, result, null);
	}

	/** The login state of the service as it stands. */
	public LoginEvent(Service service) {
		this(service, service != null && service.isSignedIn(), null, null);
	}
}
