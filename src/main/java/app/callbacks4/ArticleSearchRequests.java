/*
 * Builds the GET request for the article search endpoint from a saved query and from paging and
 * sort settings. Filters come from the query holder's JSON object, and only non-empty ones become
 * URL parameters. Search text, search scope, a date setting, order and paging are always sent. The
 * request's own Single is returned unsubscribed, so this method only builds the URL.
 */
package app.callbacks4;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.core.net.SearchSorting;

import org.json.JSONObject;

import app.data.QueryHolder;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import app.ui.callbacks.ServiceLocator;

public final class ArticleSearchRequests {

    /**
     * params and sorting must be non-null, and the request goes to the service that ServiceLocator
     * reports as current when this is called.
     */
    public static final Single<JsonElement> buildArticleSearch(final QueryHolder params, int pageSize, int page,
                                                                     final SearchSorting sorting) {
        Intrinsics.checkNotNull(params, "params");
        Intrinsics.checkNotNull(sorting, "sorting");
        Service service = ServiceLocator.getCurrent();
        ApiRequest request = new ApiRequest(service, "search/GetArticles");

        String query = params.getQuery();
        request.uriBuilder.appendQueryParameter("SearchText", query == null ? "" : query);
        // A missing "in" key sends "ALL" as the search scope.
        String in = ((JSONObject) params._super).optString("in", "ALL");
        request.uriBuilder.appendQueryParameter("SearchIn", in == null ? "" : in);

        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("author"))) {
            String author = ((JSONObject) params._super).optString("author");
            request.uriBuilder.appendQueryParameter("searchAuthor", author == null ? "" : author);
        }
        String languages = ((JSONObject) params._super).optString("languages");
        // A JSON null stored under "languages" reads back through optString as the text "null", so
        // that text is skipped just like an empty string.
        if (!TextUtils.isEmpty(languages) && !Intrinsics.areEqual(languages, "null")) {
            request.uriBuilder.appendQueryParameter("Languages", languages == null ? "" : languages);
        }
        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("newspapers"))) {
            String newspapers = ((JSONObject) params._super).optString("newspapers");
            request.uriBuilder.appendQueryParameter("Newspapers", newspapers == null ? "" : newspapers);
        }
        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("countries"))) {
            String countries = ((JSONObject) params._super).optString("countries");
            request.uriBuilder.appendQueryParameter("Countries", countries == null ? "" : countries);
        }
        // An explicit date range wins over the named range. If either "start" or "stop" is
        // non-empty, both StartDate and StopDate are sent, the absent one as an empty value, and
        // Range is left out.
        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("start"))
            || !TextUtils.isEmpty(((JSONObject) params._super).optString("stop"))) {
            String start = ((JSONObject) params._super).optString("start");
            request.uriBuilder.appendQueryParameter("StartDate", start == null ? "" : start);
            String stop = ((JSONObject) params._super).optString("stop");
            request.uriBuilder.appendQueryParameter("StopDate", stop == null ? "" : stop);
        } else {
            // When there is neither a start nor a stop, Range falls back to "Anytime" if "date" is
            // missing.
            String date = ((JSONObject) params._super).optString("date", "Anytime");
            request.uriBuilder.appendQueryParameter("Range", date == null ? "" : date);
        }
        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("hideSimilar"))) {
            String hideSimilar = ((JSONObject) params._super).optString("hideSimilar");
            request.uriBuilder.appendQueryParameter("HideSame", hideSimilar == null ? "" : hideSimilar);
        }
        if (!TextUtils.isEmpty(((JSONObject) params._super).optString("hideSnippets"))) {
            String hideSnippets = ((JSONObject) params._super).optString("hideSnippets");
            request.uriBuilder.appendQueryParameter("HideSnippets", hideSnippets == null ? "" : hideSnippets);
        }

        // Any sorting other than Relevance is sent as Date.
        String orderBy = sorting == SearchSorting.Relevance ? "Relevance" : "Date";
        request.uriBuilder.appendQueryParameter("OrderBy", orderBy);
        // RowNumber is the offset of the page's first row, found by multiplying pageSize by the
        // 0-based page. For example, pageSize 20 and page 2 give RowNumber 40.
        String rowNumber = String.valueOf(pageSize * page);
        request.uriBuilder.appendQueryParameter("RowNumber", rowNumber == null ? "" : rowNumber);
        String pageSizeStr = String.valueOf(pageSize);
        request.uriBuilder.appendQueryParameter("PageSize", pageSizeStr == null ? "" : pageSizeStr);

        return request.get();
    }

    /**
     * The article search of a search feed: page {@code page} (0-based) of {@code pageSize} results,
     * in the given order ({@link #buildArticleSearch}).
     */
    public static Single<JsonElement> searchArticles(QueryHolder params, int pageSize, int page,
                                                     com.evsanor.dravino.android.core.net.SortingOrder order) {
        // Relevance maps to Relevance, and every other order maps to Date.
        return buildArticleSearch(params, pageSize, page,
                order == com.evsanor.dravino.android.core.net.SortingOrder.Relevance ? SearchSorting.Relevance : SearchSorting.Date);
    }
}
