package util;

import script.ServiceHolder;

/** Argument checks of the request interpreter (app.data.QueryHolder.dispatch). */
public final class Preconditions {

    private Preconditions() {
    }

    /** A request is dispatched within a scope: a missing one is the caller's error. */
    public static ServiceHolder checkServiceHolder(ServiceHolder scope) {
        if (scope == null) {
            throw new NullPointerException("scope");
        }
        return scope;
    }
}
