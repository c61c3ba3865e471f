/*
 * Sends article requests to the API through ApiRequest and keeps a shared list of cached articles.
 * getArticle fetches one article and parses it into an Article on the computation scheduler.
 * getItems fetches several articles in one call and returns the raw JSON for the caller to map.
 * CachedArticle pairs an article id with its Article, and equals treats two entries as the same
 * when both the id and the article key match.
 */
package app.callbacks4;

import app.articles.Article;
import app.callbacks4.ArticleMapper;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ArticleRequests {

    /**
     * Static list shared by every caller. It starts out empty, and nothing in this class adds
     * entries or removes them.
     */
    public static List<CachedArticle> cachedArticles = null;

    static {
        cachedArticles = new ArrayList<ArticleRequests.CachedArticle>();
    }

    public static Single<Article> getArticle(Service service, String articleId) {
        ApiRequest request = new ApiRequest(service, "v1/articles/" + articleId);
        request.uriBuilder.appendQueryParameter("confirm", "true");
        // Integer.MAX_VALUE written in decimal, so articleFields is sent as "2147483647".
        String str = Integer.toString(Integer.MAX_VALUE);
        request.uriBuilder.appendQueryParameter("articleFields", str == null ? "" : str);

        Single<JsonElement> getResponse = request.get();

        // The response is mapped on the computation scheduler, so ARTICLE_PARSER runs off the
        // thread that received it.
        return getResponse.observeOn(Schedulers.computation()).map(ArticleMapper.ARTICLE_PARSER);
    }

    /**
     * Every id is followed by a comma, so ["a","b"] is sent as articles=a,b, and an empty
     * collection sends articles= with nothing after it.
     */
    public static Single<JsonElement> getItems(Service service, Collection<String> articleIds, String viewType, Map<String, String> queryParams) {
        StringBuilder buf = new StringBuilder();
        for(String id : articleIds){
            buf.append(id);
            buf.append(",");
        }

        ApiRequest request = new ApiRequest(service, "articles/GetItems");

        String str = buf.toString();
        request.uriBuilder.appendQueryParameter("articles", str == null ? "" : str);
        request.uriBuilder.appendQueryParameter("pages", "");
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll");
        request.uriBuilder.appendQueryParameter("viewType", viewType == null ? "" : viewType);

        // Caller parameters are added after the fixed query parameters. A null map adds nothing.
        if (queryParams != null) {
            for (String param : queryParams.keySet()) {
                request.addParameter(param, queryParams.get(param));
            }
        }

        return request.get();
    }

    /**
     * Immutable pair of an article id and the Article it was cached under.
     */
    public static class CachedArticle {
        public final String articleId;
        public final Article article;

        public CachedArticle(String id, Article article) {
            this.articleId = id;
            this.article = article;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;
            // Only the exact class matches, so an instance of a subclass never equals a
            // CachedArticle.
            if ((o == null) || (CachedArticle.class != o.getClass()))
                return false;
            final CachedArticle article1 = (CachedArticle)o;
            // Expects non-null ids and articles on both sides. The keys decide equality only when
            // the ids already match.
            if (article1.articleId.equals(articleId)) {
                if (!article1.article.getKey().equals(this.article.key))
                    return false;
                else
                    return true;
            } else {
                return false;
            }
        }
    }
}
