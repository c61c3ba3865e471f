package com.evsanor.dravino.android.core.net;

import io.reactivex.Completable;
import io.reactivex.Single;

/** Runs requests whose answers their own chains keep (the caller only hears that the request is done). */
public final class NetworkRequests {
    private NetworkRequests() {
    }

    /** Sends {@code request} when subscribed; completes once its answer was handled, fails with its error. */
    public static Completable load(Single<?> request) {
        return request.ignoreElement();
    }
}
