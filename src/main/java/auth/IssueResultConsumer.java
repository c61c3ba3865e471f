package auth;

import com.evsanor.dravino.android.core.GetIssuesResponse;

import io.reactivex.functions.Consumer;

/**
 * Takes the issue's offer loaded again for the authorization flow (app.dispatch.ActionCallback's
 * authorization result subscribes it with kind 1: the user has authorized). When the issue can now be
 * read (free, or no longer for sale to this user) and the flow should open it, it is opened;
 * otherwise the flow ends, reporting whether the user authorized.
 */
public final class IssueResultConsumer implements Consumer<GetIssuesResponse> {

    /** 1: the offer was loaded after the user authorized. */
    public static final int AFTER_AUTHORIZATION = 1;

    private final AuthorizationViewModel viewModel;
    private final int kind;

    public IssueResultConsumer(AuthorizationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(GetIssuesResponse response) {
        boolean authorized = kind == AFTER_AUTHORIZATION;
        viewModel.setIssuesResponse(response);
        viewModel.progressVisible.setValue(Boolean.FALSE);
        if ((response.isFree || !response.purchasable) && viewModel.openAfterAuthorization && viewModel.canOpenIssue()) {
            viewModel.openIssue(null, null, authorized);
        } else {
            viewModel.finishAuthorization(authorized);
        }
    }
}
