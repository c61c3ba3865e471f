package auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.GetIssuesResponse;

import java.util.Date;

import app.config.AppConfig;
import io.reactivex.disposables.CompositeDisposable;
import issues.IssueRepository;

/**
 * The state of the authorization screen, which a purchase or an issue's offer opens when the user
 * must authorize at a service first. The authorization's result (app.dispatch.ActionCallback, its
 * default kind) sends the user to register, opens the issue, loads the issue's offer again or ends
 * the flow; the screen follows {@link #navigationEvents} and shows {@link #progressVisible}.
 */
public class AuthorizationViewModel extends ViewModel {

    public final AppConfig configuration;
    public final IssueRepository issueRepository;
    public final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<AuthNavigation> navigationEvents = new MutableLiveData<>();
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** Open the issue as soon as the user may read it (false: just report the authorization). */
    public boolean openAfterAuthorization;
    private GetIssuesResponse issuesResponse;

    public AuthorizationViewModel(AppConfig configuration, IssueRepository issueRepository, GetIssuesResponse issuesResponse,
                                  boolean openAfterAuthorization) {
        this.configuration = configuration;
        this.issueRepository = issueRepository;
        this.issuesResponse = issuesResponse != null ? issuesResponse : new GetIssuesResponse();
        this.openAfterAuthorization = openAfterAuthorization;
    }

    /** The offer of the issue the flow is for (its cid is null when the flow is for no single issue). */
    public GetIssuesResponse getIssuesResponse() {
        return issuesResponse;
    }

    public void setIssuesResponse(GetIssuesResponse response) {
        if (response.service == null) {
            response.service = issuesResponse.service;
        }
        issuesResponse = response;
    }

    /** There is an issue to open. */
    public boolean canOpenIssue() {
        return issuesResponse.getIssueCid() != null;
    }

    /**
     * Asks the screen to open issue {@code cid} of {@code date} (null: the flow's issue) and ends the
     * flow; {@code authorized}: the user authorized on the way.
     */
    public void openIssue(String cid, Date date, boolean authorized) {
        progressVisible.setValue(Boolean.FALSE);
        if (cid != null) {
            issuesResponse.cid = cid;
        }
        if (date != null) {
            issuesResponse.issueDate = date;
        }
        navigationEvents.postValue(new AuthNavigation.OpenIssue(issuesResponse));
    }

    /** Ends the flow: RESULT_OK (-1) when the user authorized, RESULT_CANCELED (0) otherwise. */
    public void finishAuthorization(boolean authorized) {
        progressVisible.setValue(Boolean.FALSE);
        navigationEvents.postValue(new AuthNavigation.Finish(authorized ? -1 : 0));
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
    }
}
