package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/** The issue requests of the service's JSON API. */
public final class IssueRequests {

    private IssueRequests() {
    }

    /** Loads the description of issue {@code issueId} (title, date, pages, ...). */
    public static Single<JsonElement> getIssue(Service service, String issueId) {
        return new ApiRequest(service, "v1/issues/" + issueId).get();
    }

    /** The same as {@link #getIssue}. */
    public static Single<JsonElement> loadIssue(Service service, String issueId) {
        return getIssue(service, issueId);
    }
}
