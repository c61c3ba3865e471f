/*
 * RxJava mapping step that reads the "issue" string from a JSON object and loads that issue
 * through IssueRequests with the stored service. The owner argument is not stored.
 */
package app.social;

import io.reactivex.functions.Function;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.IssueRequests;

public class IssueIdMapper implements Function {

    public final Service service;

    public IssueIdMapper(OwnerHolder owner, Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Throws if the element is not an object or has no string "issue". Inside a flatMap chain,
        // the exception reaches the error consumer.
        return IssueRequests.loadIssue(service, ((JsonElement) o).getAsJsonObject().get("issue").getAsString());
    }
}
