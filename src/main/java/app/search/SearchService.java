package app.search;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import yd.PublicationRef;

/**
 * The publications search of the search screen: finds the publications of a service that match a
 * query, a page at a time, in the order the reader picked (the sorting row of the publications
 * results: SortingViewHolder).
 */
public final class SearchService {

    /** Publications asked for per page. */
    public static final int PAGE_SIZE = 20;

    public SearchService() {
    }

    /** Orders of the publications found; the first is the default. */
    public enum Sorting {
        /** Best match first. */
        Relevance,
        /** By title. */
        Alphabet,
        /** Latest issue first. */
        PublishingDate
    }

    /**
     * The page of publications of {@code service} matching {@code query} that starts at
     * {@code offset} (the number already loaded), in the order {@code sorting}: references by cid,
     * which the catalog resolves (CatalogTaskMapper kind 7). Asked as the service's "v2/search" with
     * publications as the documents' type (the article search's request, DocumentsType "0").
     */
    public Single<List<PublicationRef>> search(Service service, String query, int offset, Sorting sorting) {
        ApiRequest request = new ApiRequest(service, "v2/search");
        request.addParameter("Query", query == null ? "" : query);
        request.addParameter("DocumentsType", "0");
        request.addParameter("SortOrder", sortOrder(sorting));
        request.addParameter("ContinuationToken", String.valueOf(offset));
        request.addParameter("Limit", String.valueOf(PAGE_SIZE));
        return request.get().map(SearchService::toRefs);
    }

    static String sortOrder(Sorting sorting) {
        if (sorting == Sorting.Alphabet) {
            return "Title";
        }
        if (sorting == Sorting.PublishingDate) {
            return "Date";
        }
        return "Relevance";
    }

    /** The cids of the answer's items (an array, or an object's "items"); items without a cid are skipped. */
    static List<PublicationRef> toRefs(JsonElement json) {
        List<PublicationRef> refs = new ArrayList<>();
        JsonArray items = null;
        if (json != null && json.isJsonArray()) {
            items = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")
                && json.getAsJsonObject().get("items").isJsonArray()) {
            items = json.getAsJsonObject().getAsJsonArray("items");
        }
        if (items == null) {
            return refs;
        }
        for (JsonElement item : items) {
            if (item.isJsonPrimitive()) {
                refs.add(new PublicationRef(item.getAsString()));
            } else if (item.isJsonObject()) {
                JsonObject object = item.getAsJsonObject();
                JsonElement cid = object.has("cid") ? object.get("cid") : object.get("Cid");
                if (cid != null && cid.isJsonPrimitive()) {
                    refs.add(new PublicationRef(cid.getAsString()));
                }
            }
        }
        return refs;
    }
}
