package requests;

import com.evsanor.dravino.android.core.Service;

/**
 * What a feed load asks for (feed.FeedLoader): the service, the feed's path on the content
 * server and the page. A builder is reused when the feed is loaded again (ActionCallback kind 8
 * reloads with the same builder once the subscription status changes).
 */
public class RequestBuilder {

    public Service service;
    public String path;
    public int offset;
    public int limit = 20;

    public RequestBuilder(Service service, String path) {
        this.service = service;
        this.path = path;
    }

    /** The request for the first page again (a reload starts from the top). */
    public RequestBuilder firstPage() {
        offset = 0;
        return this;
    }
}
