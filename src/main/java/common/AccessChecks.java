package common;

import android.app.Activity;

import app.injection.AppContext;
import settings.Session;

/**
 * Checks made before content opens (app.callbacks5.TaggedCallback, the access check of a library item).
 */
public final class AccessChecks {

    private AccessChecks() {
    }

    /**
     * True when this edition requires an account (the OEM setting requiresAuthorization, as the start's sign-in
     * step reads it) and nobody is signed in to the current service: the item then opens only through an
     * access request.
     */
    public static boolean requiresAuthorization(Activity activity) {
        return AppContext.get().appConfiguration.oemParams.requiresAuthorization && !new Session().isLoggedIn();
    }
}
