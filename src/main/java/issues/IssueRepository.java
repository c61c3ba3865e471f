package issues;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;

import java.util.Date;

import app.repository.PaymentManager;
import io.reactivex.Single;

/**
 * Loads the offer of one issue again after the user has authorized (the authorization screen's
 * view model, app.dispatch.ActionCallback's authorization result): what the service now says about
 * the issue with that cid and date, keeping whether it was known to be free.
 */
public class IssueRepository {

    public final PaymentManager paymentManager;

    public IssueRepository(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    /**
     * The offer of issue {@code cid} ({@code date}, {@code issueNumber} when known) on {@code service};
     * {@code refresh} skips the cached answer. Runs when subscribed.
     */
    public Single<GetIssuesResponse> loadIssue(String cid, Date date, boolean isFree, Service service, String issueNumber,
                                               boolean refresh) {
        return paymentManager.loadIssues(null, date, issueNumber, service, cid, refresh).map(response -> {
            response.isFree = response.isFree || isFree;
            return response;
        });
    }
}
