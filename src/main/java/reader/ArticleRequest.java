package reader;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;

/**
 * A request to open one issue in the reader, as the screens hand it to ArticleLoader.load(host,
 * request, callback): the issue, and how it is to be fetched and opened.
 */
public final class ArticleRequest {

    private ArticleRequest() {
    }

    /** The issue to open and the caller's choices; ArticleLoader reads them. */
    public static final class ArticleRequestBuilder {
        /** The issue (title cid, date, service; where a downloaded copy lies). */
        public final NewspaperInfo issue;
        /** Open the issue in the reader once it is ordered/loaded. */
        public boolean openWhenDone = true;
        /** Download the whole issue for reading offline. */
        public boolean download;
        /** Keep what is loaded in the local cache. */
        public boolean cacheable;
        /** Fetch the issue's first pages ahead of opening. */
        public boolean prefetch;
        /** Open the reader as a new task. */
        public boolean newTask;
        /** Load from the server even when a copy is cached. */
        public boolean forceLoad;

        public ArticleRequestBuilder(NewspaperInfo issue) {
            this.issue = issue;
        }
    }
}
