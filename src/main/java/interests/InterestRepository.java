package interests;

import java.util.List;

import app.books.BookServiceClient;
import io.reactivex.Single;

/** Pages of the interest search: pageSize interests per page, later pages merged into the list shown. */
public class InterestRepository {
    /** Interests asked per page; a page that comes back full means more may follow. */
    public final int pageSize;
    public final BookServiceClient client;

    public InterestRepository(BookServiceClient client, int pageSize) {
        this.client = client;
        this.pageSize = pageSize;
    }

    /** The page of interests matching the query that starts at offset. */
    public Single<List<Object>> search(String query, int offset) {
        return client.searchInterests(query, offset, pageSize);
    }

    /** Appends the new interests to the list, skipping those already in it. */
    public void merge(List<Object> interests, List<?> newInterests) {
        for (Object interest : newInterests) {
            if (!interests.contains(interest)) {
                interests.add(interest);
            }
        }
    }
}
