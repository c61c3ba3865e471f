package app.books;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The search screen's client of one service's content server: book search pages
 * (v1/books/search, paged by continuation token, next to v1/books/licenses of the book service)
 * and interest search pages (v1/interests/search, paged by offset).
 */
public class BookServiceClient {
    public final Service service;

    public BookServiceClient(Service service) {
        this.service = service;
    }

    /** A page of the books matching the query; continuation null: the first page. */
    public Single<BookPagedResult> searchBooks(String query, String continuation) {
        ApiRequest request = new ApiRequest(service, "v1/books/search");
        request.addParameter("query", query);
        if (continuation != null) {
            request.addParameter("continuation", continuation);
        }
        return request.get().map(BookServiceClient::toBookPage);
    }

    /** count interests matching the query from offset on, each read from the server's object of it. */
    public Single<List<Object>> searchInterests(String query, int offset, int count) {
        ApiRequest request = new ApiRequest(service, "v1/interests/search");
        request.addParameter("query", query);
        request.addParameter("offset", String.valueOf(offset));
        request.addParameter("limit", String.valueOf(count));
        return request.get().map(json -> {
            List<Object> interests = new ArrayList<>();
            JsonArray items = itemsOf(json);
            for (JsonElement item : items) {
                if (item.isJsonObject()) {
                    JsonObject o = item.getAsJsonObject();
                    app.feed.FeedItem interest = new app.feed.FeedItem();
                    String id = string(o, "id");
                    interest.id = id == null ? 0 : Integer.parseInt(id);
                    interest.name = string(o, "name");
                    interest.image = string(o, "image");
                    interests.add(interest);
                }
            }
            return interests;
        });
    }

    static BookPagedResult toBookPage(JsonElement json) {
        List<Book> books = new ArrayList<>();
        for (JsonElement item : itemsOf(json)) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject o = item.getAsJsonObject();
            books.add(new Book(string(o, "id"), string(o, "productId"), string(o, "issueId"), string(o, "title")));
        }
        String continuation = json.isJsonObject() ? string(json.getAsJsonObject(), "continuation") : null;
        return new BookPagedResult(books, continuation, null);
    }

    /** The answer's "items" array (or the answer itself when it is an array). */
    static JsonArray itemsOf(JsonElement json) {
        if (json.isJsonArray()) {
            return json.getAsJsonArray();
        }
        if (json.isJsonObject() && json.getAsJsonObject().get("items") instanceof JsonArray) {
            return json.getAsJsonObject().getAsJsonArray("items");
        }
        return new JsonArray();
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
