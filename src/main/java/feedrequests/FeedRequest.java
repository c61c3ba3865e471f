package feedrequests;

/**
 * A request for a page of the home feed: from its start (cursor null) or after the page whose
 * cursor is given.
 */
public class FeedRequest {
    public final String cursor;

    public FeedRequest(String cursor) {
        this.cursor = cursor;
    }

    /** True when the request asks for the feed's first page. */
    public boolean isFirstPage() {
        return cursor == null;
    }
}
