package app.social;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sign-in options of this installation (AppContext.loginProviders), by name: "google" when
 * Play services are available, "facebook" / "twitter" when the app has their app ids, and always
 * "library". Filled at start (app.di.AppStartup), in that order.
 */
public final class LoginProviders {
    public final Map<String, LoginProvider> providers = new LinkedHashMap<>();
}
