package account;

import com.evsanor.dravino.android.core.Service;

/** Checks on the account a service is used with. */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * A guest: the service has an account (a user name) but it was never registered (activated)
     * by the user. A guest may keep articles without signing in again.
     */
    public static boolean isGuest(Service service) {
        return service != null && service.hasAccount() && !service.isRegistered();
    }
}
