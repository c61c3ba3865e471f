package billing;

import com.evsanor.dravino.android.core.Service;

import app.ui.callbacks.ServiceLocator;

/**
 * The reader's paid features. Premium means the current account's subscription, as last reported
 * by the server, gives access to paid content; with no account (or no status yet) it is false.
 */
public final class Features {

    private Features() {
    }

    public static boolean isPremium() {
        Service service = ServiceLocator.getCurrentService();
        return service != null && service.isSubscribed();
    }
}
