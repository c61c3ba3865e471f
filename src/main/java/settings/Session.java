package settings;

import android.content.SharedPreferences;

import com.evsanor.dravino.android.core.Service;

import app.injection.AppContext;

/**
 * The user's session in the app: whether the user is signed in to the current service, and the
 * preferences the start flow keeps its flags in (the user settings' preferences).
 */
public class Session {
    public final SharedPreferences preferences;

    public Session() {
        this.preferences = AppContext.getInstance().userSettings.preferences;
    }

    public Service getService() {
        return AppContext.getInstance().getServiceManager().getCurrentService();
    }

    public boolean isLoggedIn() {
        Service service = getService();
        return service != null && service.isSignedIn();
    }
}
