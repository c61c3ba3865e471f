package model;

import com.evsanor.dravino.android.core.Service;

import app.ui.callbacks.ServiceLocator;

/**
 * The signed-in state of the user: signed in means the service the app currently works with has a
 * signed-in account. Read at the moment of asking (e.g. when a collection button is clicked), so a
 * sign-in or sign-out in between is seen.
 */
public final class UserSession {

    private UserSession() {
    }

    public static boolean isSignedIn() {
        Service service = ServiceLocator.getCurrentService();
        return service != null && service.isSignedIn();
    }
}
