/*
 * Turns issue lists from a ContentSource into UI actions for an ArticleDetailsView. A loaded
 * response is shown through the view's issue actions in the view's context. An updated response
 * opens the issues screen on the view's parent router, with the flag passed as false.
 */
package app.articledetails;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import app.content.ContentSource;

public class IssuesResponseCallback implements ContentSource.IssuesCallback {
    public final ArticleDetailsView view;

    public IssuesResponseCallback(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override // content.ContentSource.IssuesCallback
    public void onIssuesLoaded(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView.getIssueActions(this.view).showIssues(this.view.getContext(), getIssuesResponse);
    }

    @Override // content.ContentSource.IssuesCallback
    public void onIssuesUpdated(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView.getIssueActions(this.view).openIssues(ArticleDetailsView.getParentRouter(this.view), getIssuesResponse, false);
    }
}
