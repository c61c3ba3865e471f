package functions;

import app.events.EventBus;
import bookmarks.Bookmark;
import io.reactivex.functions.Action;
import messages.BookmarkChangedEvent;

/**
 * Runs once an article's collections were cleared on the server (CollectionsApi
 * .clearArticleCollections): the article, now in no collection, is posted as a changed bookmark,
 * so the bookmark lists drop its row.
 */
public final class CollectionsClearedAction implements Action {

    public final String articleId;

    public CollectionsClearedAction(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void run() {
        EventBus.instance.subject.onNext(new BookmarkChangedEvent(new Bookmark(articleId, null)));
    }
}
