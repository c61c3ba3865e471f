package app.account;

import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;

import app.events.EventBus;
import app.events.LoginEvent;
import io.reactivex.Observable;
import services.ServiceRepository;

/**
 * Follows whose session the app runs: the account signed in to the current service. The app holds
 * one (AppContext.authControllerProvider); the start (app.di.AppStartup) turns each change of
 * {@link #state} into a SessionEvent on the EventBus (app.dispatch.AuthEventHandler), so what was
 * loaded for the previous session is reloaded.
 */
public class AuthController {

    /** The session's account and its changes. */
    public final AuthState state;

    public AuthController(ServiceRepository services) {
        this.state = new AuthState(services.getCurrentService());
    }

    /**
     * The account of the session (a service and the user signed in to it; none when signed out) and
     * its changes: a sign-in or sign-out (a LoginEvent on the EventBus) that replaces the account is
     * a change; one that leaves the same account signed in is not.
     */
    public static final class AuthState {

        /** "serviceId:userId" of the session's account; null while nobody is signed in. */
        private String account;

        /** The sign-in events that replaced the session's account; each is checked once for all observers. */
        public final Observable<LoginEvent> changes;

        AuthState(Service current) {
            this.account = current != null && current.isSignedIn() ? accountOf(current) : null;
            this.changes = EventBus.instance.observe(LoginEvent.class).filter(this::replaces).share();
        }

        private synchronized boolean replaces(LoginEvent event) {
            String next = event.isLoggedIn && event.service != null ? accountOf(event.service) : null;
            boolean changed = !TextUtils.equals(next, account);
            account = next;
            return changed;
        }

        private static String accountOf(Service service) {
            return service.getId() + ":" + service.getUserId();
        }
    }
}
