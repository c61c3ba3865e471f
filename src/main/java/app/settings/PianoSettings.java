package app.settings;

import app.injection.AppContext;

/**
 * The Piano ID sign-in's settings: the Piano ID service's address and the application id, as the
 * app's configuration gives them (empty: Piano ID is not used).
 */
public class PianoSettings {
    public String getEndpoint() {
        return AppContext.getInstance().getAppConfig().credentials.pianoEndpoint;
    }

    public String getAid() {
        return AppContext.getInstance().getAppConfig().credentials.pianoAid;
    }
}
