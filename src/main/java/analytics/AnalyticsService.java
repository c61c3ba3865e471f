package analytics;

import com.evsanor.dravino.android.core.utils.Logger;

import app.articles.Article;

/**
 * Reading analytics of the articles pager: which article the reader went to and from where.
 */
public class AnalyticsService {
    static final String TAG = "Analytics";

    public AnalyticsService() {
    }

    /**
     * Logs a move to article from previousArticle (null when it is the first one read) in the
     * issue issueGuid of publisherTitle. fromSubset tells that the pager shows only a part of the
     * articles (a section or search results).
     */
    public void logArticleNavigation(String publisherTitle, String issueGuid, Article article, Article previousArticle, boolean fromSubset) {
        StringBuilder event = new StringBuilder("article_navigation");
        event.append(" publisher=").append(publisherTitle);
        event.append(" issue=").append(issueGuid);
        event.append(" article=").append(article == null ? null : article.getId());
        event.append(" previous=").append(previousArticle == null ? null : previousArticle.getId());
        event.append(" list=").append(fromSubset ? "subset" : "all");
        Logger.log(TAG, event.toString());
    }

    /**
     * Logs a page change of the articles pager: how ("swipe" or "navigate" with the toolbar's
     * arrows), the direction ("left"/"right") and the article now shown.
     */
    public void logPageChange(String how, String direction, Article article) {
        Logger.log(TAG, "article_page_change how=" + how + " direction=" + direction
                + " article=" + (article == null ? null : article.getId()));
    }
}
