package app.data;

import org.json.JSONObject;

/**
 * A search as the search screen builds it: the text searched for and its filters (author, languages,
 * countries, start/stop dates or named period "date", hideSimilar), kept as a JSON object.
 */
public class QueryParams {
    private final String query;
    /** The filters (a JSONObject). */
    public final Object data;

    public QueryParams(String query, JSONObject data) {
        this.query = query;
        this.data = data != null ? data : new JSONObject();
    }

    public String getQuery() {
        return query;
    }
}
