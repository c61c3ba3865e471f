package analytics;

import android.os.Bundle;

import app.articles.Article;
import app.injection.AppContext;

/**
 * Reading analytics of the articles pager: which article the reader went to and from where, handed
 * to the app's analytics (AppContext.analytics, which hands them to the trackers).
 */
public class AnalyticsService {
    public AnalyticsService() {
    }

    /**
     * Reports a move to article from previousArticle (null when it is the first one read) in the
     * issue issueGuid of publisherTitle, as a plain event. fromSubset tells that the pager shows
     * only a part of the articles (a section or search results).
     */
    public void logArticleNavigation(String publisherTitle, String issueGuid, Article article, Article previousArticle, boolean fromSubset) {
        Bundle params = new Bundle();
        params.putString("publisher", publisherTitle);
        params.putString("issue", issueGuid);
        params.putString("article", article == null ? null : article.getId());
        params.putString("previous", previousArticle == null ? null : previousArticle.getId());
        params.putString("list", fromSubset ? "subset" : "all");
        AppContext.getInstance().analytics.logEvent("article_navigation", params);
    }

    /**
     * Reports a page change of the articles pager to the trackers (their stories navigation): how
     * ("swipe", or "navigate" with the toolbar's arrows or the tap that opened the article), the
     * direction ("left"/"right") and the article now shown.
     */
    public void logPageChange(String how, String direction, Article article) {
        AppContext.getInstance().analytics.trackStoriesNavigation(how, direction, article, null, false);
    }
}
