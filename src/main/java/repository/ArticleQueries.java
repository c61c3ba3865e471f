package repository;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.articles.Article;
import app.ui.callbacks.ServiceLocator;
import articles.ArticleParser;

/**
 * The articles of a smart flow, queried from the current service by the flow's parameters
 * (app.tasks2.BackgroundTask kind 14, on a worker thread): each parameter is sent as a query
 * parameter of "articles/GetItems" and the answer is read by {@link ArticleParser}.
 */
public final class ArticleQueries {

    /** The matching articles, in the server's order; an empty list when no service is set. */
    public List<Article> query(Map<String, ?> params) {
        Service service = ServiceLocator.getCurrent();
        if (service == null) {
            return new ArrayList<>();
        }
        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    request.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        JsonElement answer = request.get().blockingGet();
        return new ArrayList<>(ArticleParser.INSTANCE.apply(answer));
    }
}
